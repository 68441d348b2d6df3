/*
 * Parses JSON with a new Gson for each call. Gson's runtime errors, such as a syntax error or a
 * type mismatch, come back as DeserializeException.
 */
package com.ju.lib.datacommunication.network.http.core.deserialization;

import com.google.gson.Gson;

public class JsonDeserializer implements IDeserializer {
    @Override
    public <T> T transform(String data, Class<T> cls) throws DeserializeException {
        try {
            return new Gson().fromJson(data, cls);
        } catch (RuntimeException e) {
            throw new DeserializeException(e);
        }
    }
}
