/*
 * Encrypts and decrypts byte arrays through one shared helper, which builds a fresh cipher on each
 * call from the stored key and IV.
 */
package com.ju.lib.datareport;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with a fixed key and IV; null when the key or data are not usable. */
class AES {
    private final byte[] mKey;
    private final byte[] mIv;

    AES(String key, String iv) {
        // The key bytes come from the platform default charset; AES accepts only 16, 24 or 32 byte
        // keys, and any other length makes init fail, so null is returned.
        mKey = key.getBytes();
        mIv = iv.getBytes();
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(mIv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }
}
