// Stand-in for the Xiaomi TV pay SDK's string helper.
package com.xiaomi.mitv.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
