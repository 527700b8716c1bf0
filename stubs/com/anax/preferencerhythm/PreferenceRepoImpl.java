// Stands in for PreferenceRepoImpl of the preference-rhythm library (com.anax.preferencerhythm),
// which no package registry serves: keeps one object as Gson JSON in SharedPreferences, encrypted
// with AES when the subclass asks for it.
package com.anax.preferencerhythm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each subclass stores one entry in the shared "preference_rhythm" file, keyed by its own class
 * name. When encryptData() is true, the stored text is Base64 of a random 16-byte IV followed by
 * the AES-CBC ciphertext, with the first 16 bytes of the SHA-256 of encryptionKey() as the key.
 * getObject() gives null on any read failure, while saveObject() throws IllegalStateException.
 */
public abstract class PreferenceRepoImpl<T> {

    private static final String PREFS_NAME = "preference_rhythm";
    private static final int IV_SIZE = 16;

    private final SharedPreferences preferences;
    private final Class<? super T> type;
    private final String key;
    private final Gson gson = new Gson();

    public PreferenceRepoImpl(Context context, Class<? super T> type) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.type = type;
        this.key = getClass().getName();
    }

    /** Whether the stored JSON is encrypted with encryptionKey(). */
    public abstract boolean encryptData();

    public abstract String encryptionKey();

    /** The stored object, or null when none is stored or it cannot be read. */
    @SuppressWarnings("unchecked")
    public T getObject() {
        String stored = preferences.getString(key, null);
        if (stored == null) return null;
        try {
            String json = encryptData() ? decrypt(stored) : stored;
            return (T) gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveObject(T object) {
        String json = gson.toJson(object);
        try {
            preferences.edit().putString(key, encryptData() ? encrypt(json) : json).apply();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot store " + key, e);
        }
    }

    public void clear() {
        preferences.edit().remove(key).apply();
    }

    private SecretKeySpec secretKey() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(encryptionKey().getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private String encrypt(String plain) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private String decrypt(String stored) throws Exception {
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(data, 0, IV_SIZE));
        return new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
    }
}
