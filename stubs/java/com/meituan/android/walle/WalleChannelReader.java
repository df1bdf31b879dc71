// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader: reads the channel JSON that the packager put
// in the installed APK's signing block (id 0x71777777); null when the APK has none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {}

    public static ChannelInfo getChannelInfo(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            byte[] value = findBlock(apk);
            if (value == null) return null;
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            String channel = (String) json.remove("channel");
            Map<String, String> extra = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) { String k = keys.next(); extra.put(k, json.optString(k)); }
            return new ChannelInfo(channel, extra);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] findBlock(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        int tailSize = (int) Math.min(length, 65535 + 22);
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(length - tailSize);
        apk.readFully(tail.array());
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0 && eocd < 0; i--) if (tail.getInt(i) == 0x06054b50) eocd = i;
        if (eocd < 0) return null;
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32) return null;
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > cdOffset - 8) return null;
        // This stub never reads the size copy at the start of the block (cdOffset - blockSize - 8)
        // or compares it with the footer's, whereas Walle gives no channel when the two differ.
        ByteBuffer pairs = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - blockSize);
        apk.readFully(pairs.array());
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            if (pairLength < 4 || pairLength - 4 > pairs.remaining()) return null;
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) return value;
        }
        return null;
    }
}
