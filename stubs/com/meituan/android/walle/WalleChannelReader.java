// Stand-in for Walle's (Meituan) com.meituan.android.walle.WalleChannelReader: reads the channel
// that the installed APK carries in its APK Signing Block (pair id 0x71777777, JSON {"channel": ...}).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final int CHANNEL_ID = 0x71777777;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel of the installed APK, or null when the file is missing or carries none. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long length = apk.length();
            int tail = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer end = read(apk, length - tail, tail);
            // The end-of-central-directory record: searched from the back, its comment must reach the file's end.
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) != EOCD_MAGIC || (end.getShort(i + 20) & 0xFFFF) != tail - i - 22) {
                    continue;
                }
                long cdOffset = end.getInt(i + 16) & 0xFFFFFFFFL;
                if (cdOffset < 32) {
                    return null;
                }
                // Block footer just before the central directory: 8-byte block size, then the 16-byte magic.
                ByteBuffer footer = read(apk, cdOffset - 24, 24);
                if (!SIG_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                    return null;
                }
                long size = footer.getLong(0);
                if (size < 24 || size > cdOffset - 8) {
                    return null;
                }
                // Id-value pairs: 8-byte length (of id + value), 4-byte id, value.
                ByteBuffer pairs = read(apk, cdOffset - size, (int) (size - 24));
                while (pairs.remaining() >= 12) {
                    int valueLength = (int) pairs.getLong() - 4;
                    int id = pairs.getInt();
                    if (valueLength < 0 || valueLength > pairs.remaining()) {
                        return null;
                    }
                    if (id == CHANNEL_ID) {
                        byte[] value = new byte[valueLength];
                        pairs.get(value);
                        return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                    }
                    pairs.position(pairs.position() + valueLength);
                }
                return null;
            }
        } catch (Exception e) {
            // A missing or unreadable file carries no channel.
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
