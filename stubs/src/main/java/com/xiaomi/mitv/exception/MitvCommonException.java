// Stand-in for the Xiaomi TV pay SDK's error.
package com.xiaomi.mitv.exception;

public class MitvCommonException extends Exception {
    public MitvCommonException(String message) {
        super(message);
    }
}
