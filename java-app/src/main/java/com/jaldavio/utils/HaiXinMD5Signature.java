/*
 * Computes an MD5 digest of UTF-8 text as lower-case hex.
 */
package com.jaldavio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HaiXinMD5Signature {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff and formatting with %02x gives two digits per byte, so byte -1
            // becomes ff. The 16 digest bytes give 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including one from null text, yields an empty string.
            return "";
        }
    }
}
