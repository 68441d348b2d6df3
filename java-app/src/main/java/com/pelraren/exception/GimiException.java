/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.pelraren.exception;

public class GimiException extends RuntimeException {
    public GimiException(String message) {
        super(message);
    }
}
