/*
 * Encrypts and decrypts strings with Blowfish in CBC mode with PKCS5 padding, returning and
 * accepting Base64 text. encrypt Base64-encodes the plaintext, encrypts those Base64 bytes, and
 * Base64-encodes the ciphertext; decrypt undoes the same three steps in reverse. Both methods
 * build the key from the key string's bytes in the platform default charset and use the same
 * constant IV, so a value only decrypts with the key it was encrypted with.
 */
package com.evvivik.evvivik.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {
	
	private static final String ALGORITHM = "Blowfish";
	private static final String IV = "abcdefgh";
	private static final String MODE = "Blowfish/CBC/PKCS5Padding";
	
	public static String encrypt(String unencrypted, String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
	InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException{
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
		Cipher cipher = Cipher.getInstance(MODE);
		// Blowfish works on 8-byte blocks, so CBC needs an 8-byte IV; the eight ASCII characters
		// of the constant give exactly that.
		IvParameterSpec ivParameterSpec = new IvParameterSpec(IV.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
		// Because the plaintext is Base64-encoded before encryption, the ciphertext covers ASCII
		// text, not the raw string bytes.
		return Base64.encodeToString(cipher.doFinal(Base64.encodeToString(unencrypted.getBytes(), Base64.DEFAULT).getBytes()), Base64.DEFAULT);        
	}

	public static String decrypt(String encrypted, String key) throws NoSuchPaddingException, NoSuchAlgorithmException,
	InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException{
		byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
		SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
		Cipher cipher = Cipher.getInstance(MODE);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(IV.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		// The decrypted bytes are Base64 text, so they are decoded once more to recover the
		// original string bytes.
		return new String(Base64.decode(new String(cipher.doFinal(encryptedBytes)), Base64.DEFAULT));
	}
}
