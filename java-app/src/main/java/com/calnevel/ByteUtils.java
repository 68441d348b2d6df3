/*
 * Static helpers for little-endian byte conversion: one reads a 4-byte int at an offset, and the
 * others pack or unpack 16-bit values, two bytes per value with the low byte first.
 */
package com.calnevel;

public class ByteUtils {

    public static int byte2int(byte[] res, int offset) {
        // 小字节序：offset处为最低位字节
        int targets = (res[offset + 3] & 0xff) << 24
                | (res[offset + 2] & 0xff) << 16 | (res[offset + 1] & 0xff) << 8
                | (res[offset] & 0xff);
        return targets;
    }

    /**
     * Each float is truncated to a short before packing, so 1.9f becomes 1 and out-of-range values
     * wrap; the output is twice the input length.
     */
    public static byte[] floats2bytes(float[] arg) {
        byte[] result = new byte[arg.length * 2];
        for (int i = 0; i < arg.length; i++) {
            short a = (short) arg[i];
            result[i * 2] = (byte) (a & 0xff);
            result[i * 2 + 1] = (byte) ((a >> 8) & 0xff);
        }
        return result;
    }


    public static float[] bytes2floats(byte[] arg) {
        float[] res;
        int length = (arg.length + 1) / 2;
        res = new float[length];
        for (int i = 0; i < arg.length / 2; i++) {
            // The high byte is not masked, so it keeps its sign: bytes 0x34, 0xF2 give 52 + (-14
            // << 8) = -3532.
            res[i] = (arg[2 * i] & 0xff) + (arg[2 * i + 1] << 8);
        }
        if (arg.length % 2 != 0) {
            // An odd trailing byte becomes the last value on its own, sign-extended, with no high
            // byte.
            res[--length] = arg[arg.length-1];
        }
        return res;
    }

    public static short[] bytes2shorts(byte[] arg) {
        short[] res;
        int length = (arg.length + 1) / 2;
        res = new short[length];
        for (int i = 0; i < arg.length / 2; i++) {
            res[i] = (short)((arg[2 * i] & 0xff) | ((arg[2 * i + 1] & 0xff) << 8));
        }
        if (arg.length % 2 != 0) {
            res[--length] = arg[arg.length-1];
        }
        return res;
    }
}
