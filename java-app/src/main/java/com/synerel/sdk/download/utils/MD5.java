/*
 * Computes MD5 digests of byte arrays, strings and files and renders them as hex. Both md5String
 * variants format each byte themselves and produce lowercase hex. md5sum goes through toHexString,
 * which uses an uppercase table, so the same data yields differently cased strings. Each method
 * falls back differently when MD5 is unavailable or input fails.
 */
package com.synerel.sdk.download.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

    /**
     * Uppercase digits, indexed by a 4-bit value from 0 to 15.
     */
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F' };

    /**
     * 计算byte[]的md5值
     * 
     * @param bytes
     * @return md5字符串
     */
    public static String md5String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        MessageDigest alga;
        try {
            // 使用MD5创建MessageDigest对象
            alga = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // The fallback is the array's default toString (type and identity hash), not a digest.
            return bytes.toString();
        }
        alga.reset();
        alga.update(bytes);
        byte[] digesta = alga.digest();
        StringBuffer hs = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < digesta.length; n++) {
            // Masking with 0xFF turns a signed byte into 0 to 255. For example, byte -1 becomes
            // "ff", and 0x0A gives "a", padded below to "0a".
            stmp = (Long.toString(digesta[n] & 0XFF, 16));
            if (stmp.length() == 1) {
                hs = hs.append("0").append(stmp);
            } else {
                hs = hs.append(stmp);
            }
        }
        return hs.toString();
    }

    public static String md5String(String s) {
        // Uses the platform default charset, so non-ASCII text can hash differently across
        // devices; a null string throws NullPointerException.
        byte[] bytes = s.getBytes();
        MessageDigest alga;
        try {
            // 使用MD5创建MessageDigest对象
            alga = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // Returns the input unchanged when no MD5 digest is available.
            return s;
        }

        alga.reset();
        alga.update(bytes);
        byte[] digesta = alga.digest();
        StringBuffer hs = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < digesta.length; n++) {
            stmp = (Long.toString(digesta[n] & 0XFF, 16));
            if (stmp.length() == 1) {
                hs = hs.append("0").append(stmp);
            } else {
                hs = hs.append(stmp);
            }
        }

        s = hs.toString();
        return s;
    }

    public static String md5sum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            // Any failure, such as a missing file, yields null.
            return null;
        }
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The high nibble comes first. For example, 0x3C appends '3' then 'C'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
