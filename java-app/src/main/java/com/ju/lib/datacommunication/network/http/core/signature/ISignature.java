/*
 * Checks a signature on a source string, with an overload that also takes signedKeys; failures
 * throw SignatureException.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

public interface ISignature {
    String verifySigner(String src) throws SignatureException;

    String verifySigner(String src, String signedKeys) throws SignatureException;
}
