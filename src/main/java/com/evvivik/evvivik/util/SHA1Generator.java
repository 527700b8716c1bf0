/*
 * Computes the SHA-1 digest of a string and returns it as a lowercase hexadecimal string of 40
 * characters.
 */
package com.evvivik.evvivik.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Generator {
  
  
  private static String convertToHex(byte[] data) { 
    StringBuilder buf =  new StringBuilder();  
        

    for (byte element : data)  
    {   int halfbyte = (element >>> 4) & 0x0F;
        int two_halfs = 0;
        do  { 
            if ((0 <= halfbyte) && (halfbyte <= 9))  
                buf.append((char) ('0' + halfbyte));  
            else buf.append((char) ('a' + halfbyte - 10)); 
             halfbyte = element & 0x0F; 
        } while(two_halfs++ < 1);  
    }  
    return buf.toString();  
  }
  
  public static String SHA1(String text) 
  throws NoSuchAlgorithmException, UnsupportedEncodingException  { 
    MessageDigest md;  
    md = MessageDigest.getInstance("SHA-1");  

    byte[] sha1hash;  
    // ISO-8859-1 maps each character to one byte; characters outside it are encoded as "?", so
    // different inputs can hash alike.
    byte[] bytes = text.getBytes("iso-8859-1");
    md.update(bytes, 0, bytes.length);  
    sha1hash = md.digest();  

    return convertToHex(sha1hash);  
  } 
 
}
