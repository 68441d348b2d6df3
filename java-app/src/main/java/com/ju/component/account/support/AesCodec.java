/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as unwrapped Base64 text. Both directions go through run, which builds a fresh Cipher for each
 * call.
 */
package com.ju.component.account.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Values kept on the device are stored AES-encrypted as Base64; "" when they can't be read. */
public final class AesCodec {
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes();

    private static byte[] run(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }

    public static String encrypt(String text) {
        try {
            // A null text throws NullPointerException at getBytes, which the catch below also
            // turns into "".
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            // A damaged Base64 string, a wrong key, bad padding or a null argument all yield ""
            // here. That is the same result as decrypting an encrypted empty string.
            return "";
        }
    }
}
