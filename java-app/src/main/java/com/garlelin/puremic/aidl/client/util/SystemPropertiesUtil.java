/*
 * Reads an Android system property by reflection on the hidden android.os.SystemProperties class.
 * Any failure, such as the class or method being unavailable, returns def.
 */
package com.garlelin.puremic.aidl.client.util;

public class SystemPropertiesUtil {
    public static String get(String key, String def) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
