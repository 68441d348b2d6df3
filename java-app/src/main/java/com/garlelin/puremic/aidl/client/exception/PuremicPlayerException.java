/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.garlelin.puremic.aidl.client.exception;

public class PuremicPlayerException extends RuntimeException {
    public PuremicPlayerException(String message) {
        super(message);
    }
}
