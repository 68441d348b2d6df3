/*
 * Builds an RSA public key from a Base64 X.509 key held in the code. It uses that key to encrypt
 * the MD5 digest of a string, and the Base64 output serves as the "sign" value in SdkUtils.
 */
package com.ju.component.rights.gamesdk.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 签名工具
 *
 */
public class RsaSigner {

    /**
     * RSA公钥
     */
    private static PublicKey publicKey = null;

    private static PrivateKey privateKey;


    public static PublicKey getPublicKey() {

        // Double-checked lazy load. If loading throws, null is returned and the next call tries
        // again.
        if (publicKey == null) {
            synchronized (RsaSigner.class) {
                if (publicKey == null) {
                    try {
                        publicKey = loadPublicKey();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return publicKey;
    }


    private static PublicKey loadPublicKey() throws Exception {
        String string = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==";
        // The decoded bytes are an X.509 SubjectPublicKeyInfo encoding, the form
        // X509EncodedKeySpec expects.
        byte[] encodeByte = Base64.decode(string, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pk2 = keyFactory.generatePublic(new X509EncodedKeySpec(encodeByte));
        return pk2;
    }


    /**
     * 签名
     *
     * @param src 待签名的字符串
     * @param key 密钥
     * @return 签名后的字符串
     * @throws Exception
     */
    public static String encryptSign(String src, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();
        // The 16-byte MD5 of src, taken in the platform default charset, is RSA-encrypted with
        // PKCS#1 padding and then Base64-encoded without line breaks.
        return Base64.encodeToString(cipher.doFinal(md.digest(src.getBytes())), Base64.NO_WRAP);
    }


}
