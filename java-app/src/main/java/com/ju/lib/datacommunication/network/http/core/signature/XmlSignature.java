/*
 * Verifies XML responses against one RSA public key, which is decoded once when the class loads.
 * verifySigner(src) takes the last <signatureServer> element and hashes the text without that
 * element with MD5. It then decrypts the element's content with the key, compares both as
 * getString renderings and on success returns the text without the element. verifySigner(src,
 * signature) applies the same comparison to the whole of src with a separately delivered signature
 * and returns src unchanged. Every failure reaches the caller as a SignatureException with the
 * cause attached.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class XmlSignature implements ISignature {
    // 签名校验公钥
    private static final byte[] KEY = Base64.decode(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w"
                    + "+hURR6W4oINsI4o5CEMCAwEAAQ==", 0);

    /*
     *  用公钥解密数字签名，返回解密结果的字节串
     */
    private static final String ALOGRITHM = "RSA/ECB/PKCS1Padding";
    /**
     * Base64-decodes the signature text in the first argument, RSA-decrypts it under PKCS#1
     * padding and renders the bytes with getString for comparison with a digest string.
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
     * Builds the public key from KEY on every call; a malformed key throws
     * InvalidKeySpecException, which verifySigner wraps.
     */
    private PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec spec = new X509EncodedKeySpec(KEY);
    
        return factory.generatePublic(spec);
    }

    /**
     * Joins signed decimal bytes without separators, so 0x0A and 0xFF give "10-1".
     */
    private String getString(byte[] dataBytes) {
        String target = "";
        StringBuilder builder  = new StringBuilder();

        for (int i = 0; i < dataBytes.length; i++) {
            builder.append(dataBytes[i]);
        }

        target = builder.toString();
        return target;
    }

    /**
     * signature is the full matched element and signatureContent its inner text. String.replace
     * removes every occurrence of the element before hashing, so
     * <r><a>1</a><signatureServer>XYZ</signatureServer></r> is hashed as <r><a>1</a></r>.
     */
    private boolean verifySignature(
            PublicKey publicKey, String originXml, String signature, String signatureContent)
            throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        String contentTmp = originXml.replace(signature, "");

        java.security.MessageDigest sha;
        sha = java.security.MessageDigest.getInstance("MD5");
        sha.reset();

        byte[] d = sha.digest(contentTmp.getBytes("UTF-8"));

        String content = getString(d);

        String decryptXml = decypt(signatureContent, publicKey);
        if (!decryptXml.equals(content)) {
            return false;
        }

        return true;
    }

    @Override
    public String verifySigner(String src, String signature)
            throws SignatureException {
        // Only null is rejected up front; an empty signature is not rejected here.
        if (null == src) {
            throw new SignatureException("src is empty! ");
        }

        if (null == signature) {
            throw new SignatureException("Signature is empty! ");
        }

        String originXml = null;

        try {
            PublicKey publicKey = getPublicKey();
            if (verifySignature(publicKey, src, signature)) {
                originXml = src;
            } else {
               // This SignatureException is caught just below and rethrown wrapped.
               throw new SignatureException("Signature verify error! ");
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }

        return originXml;
    }

    private boolean verifySignature(PublicKey publicKey, String originXml,
                                    String signatureContent) throws NoSuchAlgorithmException,
            InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        // Unlike the four-argument form, nothing is removed: the digest covers src exactly as
        // given.
        String contentTmp = originXml;

        java.security.MessageDigest sha;
        sha = java.security.MessageDigest.getInstance("MD5");
        sha.reset();

        byte[] d = sha.digest(contentTmp.getBytes("UTF-8"));

        String content = getString(d);

        String decryptXml = decypt(signatureContent, publicKey);
        if (!decryptXml.equals(content)) {
            return false;
        }

        return true;
    }

    @Override
    public String verifySigner(String src) throws SignatureException {
        // Without DOTALL the lazy group cannot span a line break, so a signature split over lines
        // is not found and ends in "Signature is empty".
        Pattern pattern = Pattern.compile("<signatureServer>(.*?)</signatureServer>");
        Matcher matcher = pattern.matcher(src);
    
        String signatureContent = null;
        String signature = null;
    
        // Keeps the last element found; signature holds the whole element text and
        // signatureContent its body.
        while (matcher.find()) {
            signature = matcher.group();
            signatureContent = matcher.group(1);
        }
    
        // An empty element gives an empty, non-null body, which passes this check and is left to
        // the decryption or the comparison.
        if (null == signatureContent) {
            throw new SignatureException("Signature is empty! ");
        }
    
        String originXml = null;
    
        try {
            PublicKey publicKey = getPublicKey();
            if (verifySignature(publicKey, src, signature, signatureContent)) {
                // Removes every copy of the element, matching the text that was hashed.
                originXml = src.replace(signature, "");
            } else {
                throw new SignatureException("Signature verify error! ");
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }
    
        return originXml;
    }
}
