// Stand-in for the OTT SDK's relink interceptor: hands each call on to the native API.
package tv.newtv.ottsdk.common;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeApiRelinkInterceptor implements InvocationHandler {
    private final Object target;

    public NativeApiRelinkInterceptor(NativeApiClass target, Context context) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
