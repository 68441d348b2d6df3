// Stand-in for Walle (com.meituan.android.walle): reads the channel JSON Walle writes into the APK Signing Block (id 0x71777777).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    /** The channel, or null when the APK carries none or can't be read. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            FileChannel file = apk.getChannel();
            int tail = (int) Math.min(file.size(), 0xFFFF + 22);
            ByteBuffer end = read(file, file.size() - tail, tail);
            int eocd = tail - 22;
            while (eocd >= 0 && end.getInt(eocd) != 0x06054b50) eocd--;
            if (eocd < 0) return null;
            long centralDir = end.getInt(eocd + 16) & 0xFFFFFFFFL;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            long blockSize = footer.getLong(0);
            // Reading from centralDir - blockSize skips the block's leading size field, so this
            // stub never compares it with the trailing size, unlike Walle, which rejects a signing
            // block whose two size fields differ.
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong() - 4;
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[length];
                    pairs.get(value);
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
                pairs.position(pairs.position() + length);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(FileChannel file, long position, int size) throws java.io.IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        file.read(buffer, position);
        buffer.flip();
        return buffer;
    }
}
