/*
 * Rounds a decimal string to two places half-up, e.g. "2.345" to "2.35"; unparsable text is
 * returned as given.
 */
package com.pc.chbase.utils;

import java.math.BigDecimal;

public class NumberUtils {
    public static String formatDouble2Scale(String value) {
        try {
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
