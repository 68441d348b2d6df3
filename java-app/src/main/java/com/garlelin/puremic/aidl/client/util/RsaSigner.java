/*
 * Produces a Base64 RSA signature of a string. sign decodes a Base64 PKCS#8 private key and signs
 * the string's bytes with the algorithm named by signAlgorithm. It returns the encoded signature,
 * or null after printing the stack trace if any step fails. Checked failures in either step are
 * rethrown as plain Exceptions with short messages, which sign then catches.
 */
package com.garlelin.puremic.aidl.client.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 *
 */
public class RsaSigner {

    private static String keyAlgorithm = "RSA";
    /**
     * Public and non-final, so assigning it changes the algorithm used by every later signData
     * call.
     */
    public static String signAlgorithm = "SHA1WithRSA";

    public static String sign(String src, String key) {
        try {
            return signData(src, parsePrivateKey(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String signData(String dataStr, PrivateKey privateKey) throws Exception {
        String ret;
        try {
            // getBytes uses the platform default charset, so non-ASCII input is signed as whatever
            // bytes that charset produces.
            byte[] data = dataStr.getBytes();
            /**
             * 创建签名，使用signAlgorithm签名算法
             */
            Signature signature = Signature.getInstance(signAlgorithm);
            /**
             * 完成签名的初始化，privateKey的类型是PrivateKey。
             */
            signature.initSign(privateKey);
            /**完成签名使用的数据源*/
            signature.update(data);
            /**
             * 生成签名
             */
            ret = Base64.encodeToString(signature.sign(), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("Unknown signature algorithm " + signAlgorithm);
        } catch (InvalidKeyException e) {
            throw new Exception("Invalid key");
        } catch (SignatureException e) {
            throw new Exception("Signing failed: " + e.toString());
        }
        // Base64.DEFAULT output wraps long lines and ends with a newline, so the returned string
        // contains those characters.
        return ret;
    }

    public static PrivateKey parsePrivateKey(String key) throws Exception {
        PrivateKey privateKey;
        try {
            /**解码*/
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            // Malformed Base64 throws IllegalArgumentException, which is not caught here and
            // propagates to sign, which then returns null.
            PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance(keyAlgorithm);
            privateKey = (RSAPrivateKey) kf.generatePrivate(pKCS8EncodedKeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            // Reached for a null key, because decoding a null string throws NullPointerException.
            throw new Exception("私钥数据为空");
        }
        return privateKey;
    }

}
