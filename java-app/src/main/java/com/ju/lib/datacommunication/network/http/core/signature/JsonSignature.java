/*
 * Checks the signature that comes with a JSON response text and, on success, returns the text the
 * signature covers. verifySigner uses the app-secret path when appSecret is non-null and the
 * public-key path otherwise. The one-argument forms first pull the signature value out of the text
 * with a regular expression and strip it. The two-argument forms take the signature separately and
 * return the text unchanged. The public-key path either runs an MD5withRSA check through doCheck
 * or, with verifyType 0, RSA-decrypts the signature and compares it with an MD5 digest, both
 * rendered as strings by getString. Every failure reaches the caller as a SignatureException
 * carrying the cause.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.text.TextUtils;
import android.util.Base64;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class JsonSignature implements ISignature {
    // 应用商店签名公钥
    private static final String COMMON_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==";
    // 教育平台签名公钥
    private final static String EDUCATION_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC84rAAUNyDJsGC4fP81oDLNnl0\nAgKEGCc0YNj5b/F4yh/yFKDGpJggSiwRJaU04FvN99lb+J3LljqnjsCE+V3/s9af\n6kqvDFm3rhNSxvtrzPkmtU6Vulvbw8VFkAyyZ7IFUTtNyePU4KMRWqR82nMuhr5b\nisU0Hgx0yWqBd6/0kQIDAQAB";

    /**
     * Algorithm name passed to java.security.Signature.getInstance in doCheck, which is the
     * verifyType 1 path.
     */
    public static final String SIGN_ALGORITHMS = "MD5withRSA";

    /**
     * Log tag such as "HTTP2.JsonSignature", written only when HttpLog.isHttpStackLogAble()
     * allows.
     */
    private static final String TAG = "HTTP2." + JsonSignature.class.getSimpleName();

    /**
     * X.509 编码的 RSA 公钥
     */
    private final byte[] key;

    /**
     * Name of the JSON field holding the signature; it is put into the extraction regex as given,
     * so any regex metacharacters in it keep their regex meaning.
     */
    private final String mJsonKey;

    /**
     * With 1 the extraction pattern takes the field plus the comma after it; any other value takes
     * the comma before it, just as 0 does.
     */
    private int keyPos = 0; //签名字段在Json数据中的位置：0表示在其他字段之后，1表示在其他字段之前

   /**
    * 0:用公钥解密签名，与内容的MD5摘要比较
    * 1:用MD5withRSA校验签名
    */
    private int verifyType = 0;

    /**
     * A non-null value selects the MD5 app-secret check in both verifySigner forms; only the
     * five-argument constructor sets it.
     */
    private String appSecret = null;
    /**
     * Rejects a null or empty key or field name with IllegalArgumentException, then stores the
     * Base64-decoded key bytes; they are parsed as an X.509 key only when a public-key check runs,
     * so a malformed key fails later as a SignatureException.
     */
    public JsonSignature(String keyBase64, String signName, int keyPos, int verifyTpe) {
        if (TextUtils.isEmpty(keyBase64)) throw new IllegalArgumentException("SecretKey is empty! ");
        if (TextUtils.isEmpty(signName)) throw new IllegalArgumentException("JsonKey is empty! ");

        this.key = Base64.decode(keyBase64, Base64.DEFAULT);
        this.mJsonKey = signName;
        this.keyPos = keyPos;
        this.verifyType = verifyTpe;
    }

    /**
     * Same checks as the four-argument constructor; a key is still required even though a non-null
     * appSecret routes verification away from it.
     */
    public JsonSignature(String keyBase64, String signName, int keyPos, int verifyTpe,String appSecret) {
        if (TextUtils.isEmpty(keyBase64)) throw new IllegalArgumentException("SecretKey is empty! ");
        if (TextUtils.isEmpty(signName)) throw new IllegalArgumentException("JsonKey is empty! ");

        this.key = Base64.decode(keyBase64, Base64.DEFAULT);
        this.mJsonKey = signName;
        this.keyPos = keyPos;
        this.verifyType = verifyTpe;
        this.appSecret = appSecret;
    }
    public static final JsonSignature createAppStoreSignature() {
        // Field "signature" placed before the other fields (keyPos 1), verified by decrypting the
        // signature and comparing digests.
        return new JsonSignature(COMMON_KEY, "signature", 1, 0);
    }

    @Deprecated
    public static final JsonSignature crerateEducationSignature() {
        // Builds exactly the same instance as createEducationSignature.
        return new JsonSignature(EDUCATION_KEY, "signature", 0, 0);
    }

    // 创建教育版签名
    public static final JsonSignature createEducationSignature() {
        // Education key, field "signature" after the other fields, decrypt-and-compare check.
        return new JsonSignature(EDUCATION_KEY, "signature", 0, 0);
    }

    // 创建goSDK签名
    public static final JsonSignature createGoSignature() {
        // Field "signatureServer" after the other fields, checked with MD5withRSA through doCheck.
        return new JsonSignature(COMMON_KEY, "signatureServer", 0, 1);
    }

    public static final JsonSignature createJsonSignature() {
        // Same key and field as createGoSignature, but with the decrypt-and-compare check.
        return new JsonSignature(COMMON_KEY, "signatureServer", 0, 0);
    }

    public static final JsonSignature createJsonSignature(String appSecret) {
        // A null appSecret gives an instance identical to createJsonSignature(); any non-null
        // value, even an empty one, selects the MD5 app-secret check.
        return new JsonSignature(COMMON_KEY, "signatureServer", 0, 0,appSecret);
    }
    /*
     *  用公钥解密数字签名，返回解密结果的字节串
     */
    private static final String ALOGRITHM = "RSA/ECB/PKCS1Padding";
    /**
     * Base64-decodes the signature text passed as the first argument and decrypts it with the
     * public key under RSA/ECB/PKCS1Padding. The recovered bytes are rendered with getString so
     * they can be compared with a digest rendered the same way. A wrong key or bad padding throws,
     * and callers wrap that in a SignatureException.
     */
    private String decypt(String publicKeyStr, Key publicKey) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        String result = "";
        Cipher cipher = Cipher.getInstance(ALOGRITHM);
        cipher.init(Cipher.DECRYPT_MODE,publicKey);
        byte[] bytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        byte[] cipherData = cipher.doFinal(bytes);
        result = getString(cipherData);
        return result;
    }

    /**
     * Verifies a Base64 signature over content encoded in input_charset with MD5withRSA; any
     * exception, such as malformed Base64 or an unknown charset, is printed and reported as false
     * rather than thrown.
     */
    public static boolean doCheck(String content, String sign, PublicKey publicKey, String input_charset)
    {
        try
        {
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(publicKey);
            signature.update( content.getBytes(input_charset) );
            // 验证签名是否正常
            boolean bverify = signature.verify( Base64.decode(sign, Base64.DEFAULT) );
            if (HttpLog.isHttpStackLogAble()) {
                HttpLog.i(TAG, "doCheck(), doCheck = ", bverify, " , ----- sign = ", sign);
            }
            return bverify;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends each byte as its signed decimal value with no separator, so bytes 0x0A and 0xFF
     * become "10-1"; both sides of a comparison go through it, so only equality of the results
     * matters.
     */
    private String getString(byte[] data) {
        String target = "";
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            builder.append(data[i]);
        }

        target = builder.toString();
        return target;
    }
    /**
     * Extracts the signature value, removes the field from the text, checks the rest against the
     * app secret and returns the stripped text. The SignatureExceptions thrown inside the try are
     * caught by its catch and reach the caller wrapped again.
     */
    private String verifySignerWithMD5(String src) throws SignatureException {
        String originJson = null;

        try {
            // For keyPos 0 and {"a":1, "signatureServer":"XYZ"}, the match is ,
            // "signatureServer":"XYZ", group 1 is XYZ and the stripped text is {"a":1}; the lazy
            // group stops at the first quote.
            String patternStr = ",\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\"";
            if (keyPos == 1) {
                // For keyPos 1 and {"signature":"XYZ","a":1}, the match takes the field and its
                // trailing comma, leaving {"a":1}; a signature field with no comma after it is not
                // found.
                patternStr = "\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\",";
            }
            // 创建 Pattern 对象
            final Pattern pattern = Pattern.compile(patternStr);
            // 现在创建 matcher 对象
            final Matcher matcher = pattern.matcher(src);

            String signature = null;
            // If the field occurs more than once the last value is kept, yet replaceAll below
            // removes every occurrence.
            while (matcher.find()) {
                signature = matcher.group(1);
            }

            if (TextUtils.isEmpty(signature)) {
                throw new SignatureException("Signature verify error ! " + mJsonKey + " is null");
            }

            // replaceAll resets the matcher and scans src from the start, so it still works after
            // the loop above has used up the matcher.
            originJson = matcher.replaceAll("");

            if (!checkWithAppSecret(originJson, signature)) {
                throw new SignatureException("Signature verify error! ");
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }

        return originJson;
    }

    /**
     * Computes MD5 over originJson followed by appSecret in UTF-8, Base64-encodes it without line
     * breaks and compares it exactly with sign; if the digest cannot be computed, encodeString
     * stays null and the result is false.
     */
    private boolean checkWithAppSecret(String originJson, String sign) {
        String appKey = appSecret;
        java.security.MessageDigest sha;
        String md5Code = originJson + appKey;
        String encodeString = null;
        try {
            sha = java.security.MessageDigest.getInstance("MD5");
            sha.reset();
            byte[] d = sha.digest(md5Code.getBytes("UTF-8"));
            encodeString = android.util.Base64.encodeToString(d, android.util.Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!sign.equals(encodeString)){
            if (HttpLog.isHttpStackLogAble()) {
                HttpLog.i(TAG, "checkWithAppSecret(), sign = ",originJson, "  , ----- encodeString = ", encodeString);
            }
            return false;
        }
        return true;
    }
    /**
     * Parses the X.509 public key on every call and extracts and strips the signature field as
     * verifySignerWithMD5 does. It then verifies the stripped text in the mode set by verifyType
     * and returns that text.
     */
    private String verifySignerWithRSA(String src) throws SignatureException {
        PublicKey publicKey = null;
        String originJson = null;

        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
            publicKey = factory.generatePublic(spec);

            if (publicKey == null) {
                throw new SignatureException("PublicKey is null! ");
            }

            String patternStr = ",\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\"";
            if (keyPos == 1) {
                patternStr = "\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\",";
            }
            // 创建 Pattern 对象
            final Pattern pattern = Pattern.compile(patternStr);
            // 现在创建 matcher 对象
            final Matcher matcher = pattern.matcher(src);

            String signature = null;
            while (matcher.find()) {
                signature = matcher.group(1);
            }

            if (TextUtils.isEmpty(signature)) {
                throw new SignatureException("Signature verify error ! " + mJsonKey + " is null");
            }

            originJson = matcher.replaceAll("");

            // Mode 1 checks the Base64 signature over the stripped UTF-8 text; any other value
            // goes to the decrypt-and-compare branch.
            if (verifyType == 1) {
                boolean verify = doCheck(originJson, signature, publicKey, "utf-8");
                if (!verify) {
                    throw new SignatureException("Signature verify error! ");
                }
            } else {
                java.security.MessageDigest sha;
                sha = java.security.MessageDigest.getInstance("MD5");
                sha.reset();
                // The digest and the decrypted signature are both rendered by getString, so the
                // signature must decrypt to exactly the 16 MD5 bytes of the stripped text.
                byte[] d = sha.digest(originJson.getBytes("UTF-8"));
                String content = getString(d);

                String decryptSrc = decypt(signature, publicKey);
                if (!decryptSrc.equals(content)) {
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.i(TAG, "verifySignerWithRSA(), signature = ", signature);
                    }
                    throw new SignatureException("Signature verify error! ");
                }
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }

        return originJson;
    }




    /**
     * Entry for responses that carry the signature inside the JSON; the returned text lacks the
     * signature field.
     */
    @Override
    public final String verifySigner(String src) throws SignatureException {
        if (appSecret != null) {
            return verifySignerWithMD5(src);
        } else {
            return verifySignerWithRSA(src);
        }
    }

    /**
     * Entry for a signature delivered apart from the body; src is verified as a whole and returned
     * unchanged.
     */
    @Override
    public String verifySigner(String src, String signature) throws SignatureException {
        if (appSecret != null) {
            return verifySignerWithMD5(src,signature);
        } else {
            return verifySignerWithRSA(src,signature);
        }
    }

    /**
     * Rejects only a null or empty signature before the app-secret comparison; the
     * SignatureException thrown here is wrapped again by the catch.
     */
    private String verifySignerWithMD5(String src, String signature) throws SignatureException {
        String originJson = null;

        try {
            if (TextUtils.isEmpty(signature)) {
                throw new SignatureException("Signature verify error ! sign is null");
            }

            originJson = src;
            if (!checkWithAppSecret(originJson, signature)) {
                throw new SignatureException("Signature verify error! ");
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }

        return originJson;
    }

    /**
     * Same key parsing and the same two verifyType modes as the one-argument form, applied to the
     * whole of src with the given sign.
     */
    private String verifySignerWithRSA(String src, String sign) throws SignatureException {
        PublicKey publicKey = null;
        String originJson = null;

        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
            publicKey = factory.generatePublic(spec);

            if (publicKey == null) {
                throw new SignatureException("PublicKey is null! ");
            }

            if (TextUtils.isEmpty(sign)) {
                throw new SignatureException("Signature verify error ! sign is null");
            }
            originJson = src;
            if (verifyType == 1) {
                boolean verify = doCheck(originJson, sign, publicKey, "utf-8");
                if (!verify) {
                    throw new SignatureException("Signature verify error! ");
                }
            } else {
                java.security.MessageDigest sha;
                sha = java.security.MessageDigest.getInstance("MD5");
                sha.reset();
                byte[] d = sha.digest(originJson.getBytes("UTF-8"));
                String content = getString(d);

                String decryptSrc = decypt(sign, publicKey);
                if (!decryptSrc.equals(content)) {
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.i(TAG, "verifySignerWithRSA(), sign = ", sign);
                    }
                    throw new SignatureException("Signature verify error! ");
                }
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }

        return originJson;
    }

}
