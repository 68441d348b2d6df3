/*
 * Encrypts strings to lower-case hex and decrypts such hex back, using AES in CBC mode with PKCS5
 * padding under the key given at construction. Each call builds a fresh Cipher through getCipher
 * with the same fixed IV, so the same text and key always give the same hex.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Secret {

    /**
     * Kept by reference; its length must be a valid AES key length, or Cipher.init throws
     * InvalidKeyException.
     */
    private final byte[] mKey;

    public Secret(byte[] key) {
        this.mKey = key;
    }
    public String decrypt(String hexValue) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
        // The hex is turned into bytes before decryption; a wrong key or altered input can fail
        // the padding check with BadPaddingException.
        final byte[] encrypted = getCipher(Cipher.DECRYPT_MODE).doFinal( hexStringToByteArray(hexValue) );
        return new String(encrypted, "UTF-8");
    }

    public String encrypt(String src) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
        final byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"));
        return byteArrayToHexString(encrypted);
    }



    private Cipher getCipher(int opmode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
        final SecretKeySpec mSecretKeySpec = new SecretKeySpec(mKey, "AES");
        // The 16 UTF-8 bytes of this string form the IV, one AES block as CBC requires.
        final IvParameterSpec mIvParameterSpec = new IvParameterSpec("eefd3f6980a10330".getBytes("UTF-8"));

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opmode, mSecretKeySpec, mIvParameterSpec);

        return cipher;
    }


    /**
     * hex char set.
     */
    private static final char[] HEX =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * convert a byte array to a hex string.
     *
     * @param data array to convert
     * @return hex converted
     */
    private static String byteArrayToHexString(byte[] data) {
        char out[] = new char[data.length * 2];

        for (int i = 0; i < data.length; i++) {
            // 高 4 位
            out[i * 2] = HEX[(HEX.length - 1) & data[i] >> 4];
            // 低 4 位
            out[i * 2 + 1] = HEX[(HEX.length - 1) & data[i]];
        }

        return new String(out);
    }

    /**
     * convert a hex string to byte array.
     *
     * @param hex char to transfer
     * @return byte value of hex
     */
    private static byte[] hexStringToByteArray(String hex) {
        char[] hexChars = hex.toCharArray();
        // An odd trailing character is ignored, and both cases of hex digits are accepted, so "a7"
        // gives 0xA0 | 7, which is byte -89; a non-hex character gives -1 from Character.digit and
        // is not rejected.
        byte[] bytes = new byte[hex.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hexChars[i * 2], 16)) << 4 | Character
                    .digit(hexChars[i * 2 + 1], 16));
        }

        return bytes;
    }
}
