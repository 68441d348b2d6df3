/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key given to
 * the constructor and an IV built from a constant. encrypt turns UTF-8 text into ciphertext
 * written as lowercase hex, and decrypt parses that hex, deciphers it and reads the bytes back as
 * UTF-8, so the two undo each other. A fresh Cipher is built on every call, so calls share no
 * cipher state.
 */
package com.ju.lib.datacommunication.network.http.dns;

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

/**
 * 加密/解密 Util 的具体实现
 */
class Secret {
    public Secret(byte[] secretKey) {
		mKey = secretKey;
	}
	private static final char[] HEX = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String byteArrayToHexString(byte[] bytes) {
    	int length = bytes.length;
        final char[] buf = new char[length * 2];
        int c = 0;
        for (byte b : bytes) {
            // The right shift on a signed byte drags in sign bits, so the mask keeps only the high
            // nibble; byte 0xA5 gives 'a' then '5'.
            buf[c++] = HEX[(b >> 4) & 0x0f];
            buf[c++] = HEX[b & 0x0f];
        }
        return new String(buf);
    }
    
    private final byte[] mKey;
    
    private Cipher getCipher(int mode) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException {
    	final SecretKeySpec skeySpec = new SecretKeySpec(mKey, "AES");
		// The same key and IV are used on every call, so equal plaintexts always give equal hex
		// output.
		final IvParameterSpec iv = new IvParameterSpec("eefd3f6980a10330".getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, skeySpec, iv);
		return cipher;
	}
    
    public String decrypt(String encrypted) throws NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException {
		byte[] bytes = hexStringToByteArray(encrypted);
		// doFinal throws BadPaddingException when the key does not match or the ciphertext length
		// or content is off.
		bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(bytes);
		return new String(bytes, "UTF-8");
	}

    private static byte[] hexStringToByteArray(String encrypted) {
		char[] data = encrypted.toCharArray();
		// An odd trailing character is ignored; Character.digit returns -1 for a non-hex
		// character, and the byte is still built from it without an error.
		int len = encrypted.length() / 2;
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			out[i] = (byte) ((Character.digit(data[pos], 16) << 4) | Character
					.digit(data[pos + 1], 16));
		}
		return out;
	}
    
	public String encrypt(String src) throws NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException {
    	byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"));
		return byteArrayToHexString(bytes);
	}



}
