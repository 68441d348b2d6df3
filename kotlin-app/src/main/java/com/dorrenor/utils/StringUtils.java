/*
 * Small string helpers that accept null: null and empty checks, defaults, a random UUID without
 * dashes, an integer test and a byte-to-megabyte formatter, several of them built on isEmpty.
 */
package com.dorrenor.utils;

import java.util.Locale;
import java.util.UUID;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getNotNullParam(String s) {
        return s == null ? "" : s;
    }

    /** The value, or {@code def} when it is null or empty. */
    public static String getNotNullParam(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    public static String getNotNullTrimParam(String s, String def) {
        // Blank text such as "  " also yields def; any other value comes back trimmed, so " a "
        // gives "a".
        return isEmpty(s) || s.trim().isEmpty() ? def : s.trim();
    }

    public static StringBuilder getStringBuilder() {
        return new StringBuilder();
    }

    public static String getRandomUUID() {
        // Dropping the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isInteger(String s) {
        // Only an optional sign followed by digits passes, so "+12" and "-3" pass while "1.5"
        // fails. Length isn't checked, so digits too long for an int still pass.
        return !isEmpty(s) && s.matches("^[-+]?\\d+$");
    }

    /** Bytes as megabytes with two decimals, e.g. 1572864 -> "1.50MB". */
    public static String byteToMB(long size) {
        return String.format(Locale.US, "%.2fMB", size / 1048576f);
    }
}
