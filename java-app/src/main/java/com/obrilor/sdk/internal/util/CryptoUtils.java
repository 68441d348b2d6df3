/*
 * Converts between byte arrays and hex text and performs AES decryption. BaseTask calls fromHex
 * and then aesDecrypt to read encrypted server replies.
 */
package com.obrilor.sdk.internal.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so every
            // byte gives exactly two upper-case digits: 0x0A becomes 0x10A, then "10a", then "0A".
            result.append(Integer.toHexString(0x100 + (buf[i] & 0xff)).substring(1).toUpperCase());
        }

        return result.toString();
    }

    public static byte[] fromHex(String hex) {
        if (hex.length() <= 0) {
            return null;
        }

        // Each pair of characters becomes one byte. An odd final character is ignored, and a
        // non-hex character throws NumberFormatException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; ++i) {
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            // For example, "7F" gives 7*16+15 = 127, and "FF" gives 255, which the byte cast
            // stores as -1.
            result[i] = (byte)((high * 16) + low);
        }
        return result;
    }

    // 解密cipherBytes
    public static byte[] aesDecrypt(byte[] content, String key) {
        try {
            // A non-null key's bytes in the platform default charset become the AES key, so their
            // length must be 16, 24 or 32.
            byte[] keyBytes = new byte[24];
            if (key != null) keyBytes = key.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            // ECB with PKCS5 padding takes no IV. The content must be a multiple of 16 bytes, or
            // doFinal throws and null is returned.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
