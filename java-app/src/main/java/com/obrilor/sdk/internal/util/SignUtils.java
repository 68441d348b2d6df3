/*
 * Produces a signature string by hashing the UTF-8 bytes of text, so its 16 digest bytes become 32
 * hex characters.
 */
package com.obrilor.sdk.internal.util;

import java.security.MessageDigest;

public final class SignUtils {

    /** MD5 of the text as lower-case hex. */
    public static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including one from a null text, returns an empty string.
            return "";
        }
    }
}
