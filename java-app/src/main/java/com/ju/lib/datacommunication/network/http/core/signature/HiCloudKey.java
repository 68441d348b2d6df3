/*
 * Produces request signatures from parameter maps and plain strings. getSignData turns a map into
 * a canonical string: keys sorted, entries with empty values dropped, pairs joined as key=value
 * with &. The MD5 methods append an app secret, by default the one returned by getMD5KEY, and
 * Base64-encode the MD5 digest of the result. The RSA methods encrypt the MD5 digest of that
 * canonical string with a caller-supplied key. Two RSA public keys are parsed lazily from embedded
 * Base64 X.509 text and cached in volatile fields.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 对网络请求参数进行加密
 */
public class HiCloudKey {

    // 加密后的MD5签名密钥, 由 KEYS 的MD5摘要解密得到
    private static final String MD5KEy = "222701ff322c96519c5fe52098741caba88b81f77a7d00ab80a7ed09b9b4116b559725c3c88819d3d0d81da5502ca08b";
    private static final String publicKeyString = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==";
    private static final String publicKeyString_edu = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC84rAAUNyDJsGC4fP81oDLNnl0\nAgKEGCc0YNj5b/F4yh/yFKDGpJggSiwRJaU04FvN99lb+J3LljqnjsCE+V3/s9af\n6kqvDFm3rhNSxvtrzPkmtU6Vulvbw8VFkAyyZ7IFUTtNyePU4KMRWqR82nMuhr5b\nisU0Hgx0yWqBd6/0kQIDAQAB";
    private static final byte[] KEYS = new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y'};
    /**
     * Volatile so that the double-checked locking in the getters publishes a fully built key; both
     * getters share the class lock.
     */
    private static volatile PublicKey publicKey = null;
    private static volatile PublicKey publicKey_edu = null;


    public static PublicKey getPublicKey() {
        if (publicKey == null) {
            synchronized (HiCloudKey.class) {
                if (publicKey == null) {
                    try {
                        publicKey = getPublic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return publicKey;
    }

    public static PublicKey getPublicKey_edu() {
        if (publicKey_edu == null) {
            synchronized (HiCloudKey.class) {
                if (publicKey_edu == null) {
                    try {
                        publicKey_edu = getPublic_edu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return publicKey_edu;
    }

    private static PublicKey getPublic() throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The decoded bytes are treated as an X.509 SubjectPublicKeyInfo structure and turned into
        // an RSA public key.
        EncodedKeySpec keysp = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keysp);
    }

    private static PublicKey getPublic_edu() throws Exception {
        byte[] keyBytes;
        // The embedded line breaks in this string are not Base64 alphabet characters, and the
        // decoder skips them.
        keyBytes = Base64.decode(publicKeyString_edu, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        EncodedKeySpec keysp = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keysp);
    }


    public static String encyptMapMD5(Map<String, String> map) {
        // The default secret comes from getMD5KEY, which is decrypted again on every call.
        return encyptMapMD5WithAppSecret(map, getMD5KEY());
    }

    public static Map<String, String> encyptMapMD5(Map<String, String> map, String key) {
        return encyptMapMD5WithAppSecret(map, key, getMD5KEY());
    }

    public static String encyptStringMD5(String value) {
        return encyptMapMD5WithAppSecret(value, getMD5KEY());
    }

    public static String encyptMapMD5WithAppSecret(Map<String, String> map, String appSecret) {
        // A null or empty map yields null, not a signature.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The map is copied before signing, so the caller's map is never modified.
        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.putAll(map);
        String signStr = getSignData(mapValues);
        try {
            signStr += appSecret;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            String signText = Base64.encodeToString(
                    digest.digest(signStr.getBytes("UTF-8")), Base64.NO_WRAP);
            return signText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new map holding the input entries plus the signature stored under encyptKey; an
     * empty or null input map is returned as is.
     */
    public static Map<String, String> encyptMapMD5WithAppSecret(Map<String, String> map, String encyptKey, String appSecret) {
        if (map == null || map.isEmpty()) {
            return map;
        }
        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.putAll(map);
        // Any existing entry under the signature key is removed first, so an old signature is
        // never part of the signed text.
        mapValues.remove(encyptKey);
        String signStr = getSignData(mapValues);
        try {
            signStr += appSecret;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            String signText = Base64.encodeToString(
                    digest.digest(signStr.getBytes("UTF-8")), Base64.NO_WRAP);
            mapValues.put(encyptKey, signText);
            return mapValues;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller's original map comes back without a signature entry.
            return map;
        }
    }

    public static String encyptMapMD5WithAppSecret(String url, String appSecret) {
        // Here the whole string is signed as given, with no sorting or filtering; a null or empty
        // string is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url += appSecret;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            String signText = Base64.encodeToString(
                    digest.digest(url.getBytes("UTF-8")), Base64.NO_WRAP);
            return signText;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }


    public static String encyptMapRSA(Map<String, String> map, Key key) {
        // A null key also yields null, as does any exception thrown during encryption.
        if (map == null || map.isEmpty() || key == null) {
            return null;
        }
        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.putAll(map);
        String signStr = getSignData(mapValues);
        try {
            String sign = encyptRSA(signStr, key);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static Map<String, String> encyptMapRSA(Map<String, String> map, Key key, String encyptKey) {
        if (map == null || map.isEmpty() || key == null) {
            return map;
        }
        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.putAll(map);
        // As with the MD5 variant, the signature key is removed before signing, and the original
        // map is returned if encryption throws.
        mapValues.remove(encyptKey);
        String signStr = getSignData(mapValues);
        String sign;
        try {
            sign = encyptRSA(signStr, key);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        mapValues.put(encyptKey, sign);
        return mapValues;
    }

    public static String encyptRSA(String data, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Encrypt the MD5 digest of the data
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] signData = digest.digest(data.getBytes("UTF-8"));
            byte[] newData = cipher.doFinal(signData);
            String base64 = Base64.encodeToString(newData, Base64.NO_WRAP);
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Unlike encyptRSA, failures here propagate to the caller as exceptions.
     */
    public static String decyptRSA(String base64, Key key) throws Exception {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        byte[] cipherData = cipher.doFinal(data);
        String new_info = getString(cipherData);
        return new_info;

    }

    public static String getSignData(Map<String, String> paramsMap) {
        StringBuffer sb = new StringBuffer();
        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        // Keys are sorted in String natural order, which is case-sensitive, so "B" sorts before
        // "a".
        Collections.sort(keys);
        String key = null;
        String value = null;
        for (int i = 0; i < keys.size(); i++) {
            key = keys.get(i);
            value = paramsMap.get(key);
            // Null and empty values are skipped. Example: {b=2, a=1, c=""} gives "a=1&b=2".
            if (!TextUtils.isEmpty(value)) {
                sb.append("&" + key + "=" + value);
            }
        }
        String signData = sb.toString();
        // Every kept pair is prefixed with &, so only the leading one is removed; an all-empty map
        // yields "".
        if (signData.startsWith("&")) {
            signData = signData.replaceFirst("&", "");
        }
        return signData;
    }

    public static String getMD5KEY() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The MD5 digest of KEYS is the key handed to Secret, which decrypts the stored MD5KEy
            // string.
            md5.update(KEYS);
            return new Secret(md5.digest()).decrypt(MD5KEy);
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm is rethrown unchecked, while every other crypto or encoding
            // failure is printed and leads to a null return.
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }


}
