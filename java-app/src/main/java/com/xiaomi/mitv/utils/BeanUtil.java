/*
 * Builds a property map from an object by reflectively calling each parameterless method whose
 * name contains "get" and keying the value by the part of the name after it.
 */
package com.xiaomi.mitv.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BeanUtil {

    /**
     * 将对象装换为map
     *
     * @param isSuperClass 为true时只取本类声明的方法，否则取所有public方法（含父类）
     */
    public static Map<String, Object> convert2map(Object bean, boolean isSuperClass)
            throws InvocationTargetException, IllegalAccessException {
        Map<String, Object> outMap = new HashMap<String, Object>();
        // 获取实体类的方法，返回Method数组
        Method[] methods = null;
        if (isSuperClass) {
            methods = bean.getClass().getDeclaredMethods();
        } else {
            methods = bean.getClass().getMethods();
        }
        int len = methods.length;
        for (int i = 0; i < len; i++) {
            Method method = methods[i];
            String methodName = method.getName();
            // Any parameterless method whose name contains "get" anywhere qualifies and is invoked.
            if (methodName.contains("get") && method.getParameterTypes().length == 0) {
                method.setAccessible(true);
                // Exceptions thrown by the invoked method reach the caller wrapped in
                // InvocationTargetException.
                Object value = method.invoke(bean);
                // The key is whatever follows the first "get", so getUserName gives UserName, and
                // the getClass method inherited from Object gives Class, which is skipped.
                String key = methodName.substring(methodName.indexOf("get") + 3);
                if(!"Class".equals(key)){
                    // Lowercasing the first letter turns UserName into userName; if two methods
                    // produce the same key, the later one overwrites the earlier value.
                    key = key.substring(0,1).toString().toLowerCase()+key.substring(1);
                    outMap.put(key, value);
                }

            }
        }

        return outMap;
    }

}
