/*
 * Turns text into an instance of the given class and throws DeserializeException on failure.
 */
package com.ju.lib.datacommunication.network.http.core.deserialization;

public interface IDeserializer {
    <T> T transform(String data, Class<T> cls) throws DeserializeException;
}
