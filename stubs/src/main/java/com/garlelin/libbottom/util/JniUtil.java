// Stand-in for the mic vendor's native log-masking library (libbottom JniUtil, outside code, can't be had):
// the text is masked, not encrypted.
package com.garlelin.libbottom.util;

public class JniUtil {
    public static String encryption(String value, int index) {
        return value == null ? null : value.replaceAll(".", "*");
    }
}
