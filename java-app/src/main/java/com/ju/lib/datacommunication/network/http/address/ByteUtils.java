package com.ju.lib.datacommunication.network.http.address;

public final class ByteUtils {
    /** Hex text to bytes: "0aff" gives {0x0a, 0xff}. */
    public static byte[] string2ByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
