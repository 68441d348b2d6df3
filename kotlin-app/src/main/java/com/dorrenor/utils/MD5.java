/*
 * Hashes text to a hex MD5 string; ParameterUtils builds its "sign" with it.
 */
package com.dorrenor.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private MD5() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5String(String text) {
        try {
            // A null text is hashed as the empty string instead of throwing.
            byte[] d = MessageDigest.getInstance("MD5").digest(StringUtils.getNotNullParam(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking gives 0 to 255 and %02x pads it, so byte -1 becomes "ff", 10 becomes "0a",
            // and the 16 digest bytes always make 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
