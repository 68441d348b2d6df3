package com.alvilor.auxiliaryclass;

/** Decrypts data the app keeps encrypted; its key is not part of this build, so every call throws. */
public class RSASignDecryptUtils {
    public static String decrypt(String data, String privateKey) throws Exception {
        throw new java.security.InvalidKeyException("no private key in this build");
    }
}
