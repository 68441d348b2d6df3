/*
 * Decrypts bytes with AES in CBC mode with PKCS5 padding, using the key and IV stored by init, so
 * init must run first.
 */
package com.ju.lib.datacommunication.network.http.address;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptAES {
    private byte[] mKey;
    private byte[] mIv;

    public void init(byte[] key, byte[] iv) {
        mKey = key;
        mIv = iv;
    }

    public byte[] decrypt(byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A fresh Cipher is built on each call. A key or IV still null because init never ran
        // throws here.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(mIv));
        return cipher.doFinal(content);
    }
}
