/*
 * Sets a field declared on cls itself, private ones too, through setAccessible. An inherited field
 * is not found and throws NoSuchFieldException.
 */
package com.ju.lib.datacommunication.network.http.utils;

import java.lang.reflect.Field;

public final class ReflectUtil {
    public static void setField(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
