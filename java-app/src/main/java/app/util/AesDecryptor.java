/*
 * Decrypts a hex-encoded AES ciphertext into a String, using a key and IV built from PMConfig
 * values plus characters taken from the ends of a second string; any failure yields an empty
 * string.
 */
package app.util;

import com.garlelin.libserver.version1.entity.PMConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String buildKey(String str){
        String key;
        String sessionKeyFour;
        // Null or strings of 10 characters or fewer add nothing around the configured key; a
        // 12-character "abcdefghijkl" gives "abcd" + key + "ijkl".
        if(str != null && str.length() > 10){
            key = str.substring(0,4);
            sessionKeyFour = str.substring(str.length()-4);
        }else {
            key  = "";
            sessionKeyFour  = "";
        }
        return key+PMConfig.getKey()+sessionKeyFour;
    }

    public static String buildIv(String str){
        String iv = "";
        if(str != null && str.length() > 10){
            // For the same "abcdefghijkl" the IV suffix is "ghijkl", appended after the configured
            // IV.
            iv = str.substring(str.length()-6);
        }
        return PMConfig.getIv()+iv;
    }

    public static String decrypt(String data, String str) {
        String result = "";
        String iv = buildIv(str);
        String key = buildKey(str);
        if(data == null || data.length() == 0) {
            return result;
        }
        IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
        SecretKeySpec skeyspec=new SecretKeySpec(key.getBytes(),"AES");
        byte[] decryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec,zeroIv);
            int len = data.length();
            byte[] encrypt = null;
            // hex string to bytes
            if (len >= 2) {
                // Each pair of hex digits becomes one byte, so "0aff" gives {0x0a, -1}; an odd
                // trailing digit is dropped.
                encrypt = new byte[len/2];
                for(int i=0;i< encrypt.length;i++) {
                    encrypt[i] = (byte)Integer.parseInt(data.substring(i*2, i*2+2), 16);
                }
            }

            decryptedData = cipher.doFinal(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(decryptedData == null){
            return result;
        }
        result = new String(decryptedData);
        return result;
    }
}
