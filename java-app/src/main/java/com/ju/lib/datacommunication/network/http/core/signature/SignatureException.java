/*
 * Checked exception with a message and an optional cause, thrown by ISignature checks.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }

    public SignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
