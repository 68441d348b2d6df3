/*
 * Turns an HTTP response body into a typed result for a callback. parse reads the whole body as a
 * string and passes it, with the target class given at construction, to a pluggable deserializer
 * that defaults to JSON. Deserializer failures are rethrown as HttpException code 1002. parse is
 * final, so subclasses cannot change how the body is converted.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

public abstract class DeserializationCallback<T> extends AbstractCallback<T> {
    private static final String TAG = "HTTP2." + DeserializationCallback.class.getSimpleName();
    /**
     * Target type passed to every transform call; it is not null-checked here.
     */
    private Class<T> mCls;
    private IDeserializer mDeserializer;

    public DeserializationCallback(Class<T> cls){
        // Each instance built this way gets its own new JsonDeserializer.
        this(cls, getDefaultDeserializer());
    }

    public DeserializationCallback(Class<T> cls, IDeserializer deserializer) {
        // A null deserializer does not fail construction; it falls back to JSON and logs an error.
        if (null == deserializer) {
            deserializer = getDefaultDeserializer();
            HttpLog.e(TAG, "DeserializationCallback: Deserializer is null! use default Deserializer");
        }

        mCls = cls;
        mDeserializer = deserializer;
    }

    private static final IDeserializer getDefaultDeserializer(){
        return new JsonDeserializer();
    }

    @Override
    public final T parse(HiResponse hiResponse) throws HttpException {
        try {
            // The entire body is read into memory as one string before conversion starts.
            String string = hiResponse.getBody().string();
            // Only DeserializeException becomes 1002. Other exceptions, such as a body read
            // failure, propagate, and response() reports them as -1.
            return mDeserializer.transform(string, mCls);
        } catch(DeserializeException e){
            // The original exception is kept as the cause, so its detail stays visible to callers.
            throw new HttpException(1002, "Parse response error! ", e);
        }
    }
}
