/*
 * Reads an Android system property by reflection on SystemProperties.get, which returns "unknown"
 * for an unset key.
 */
package com.obrilor.sdk.internal.util;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {

    public static String getProperty(String key) {
        // A single space is returned when the reflective lookup or the call throws.
        String value = " ";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", new Class[]{String.class, String.class});
            value = (String)method.invoke(null, new Object[]{ key, "unknown"});
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // other throwables are ignored silently
        }

        return value;
    }
}
