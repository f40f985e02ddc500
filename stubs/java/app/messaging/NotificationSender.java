// Stand-in for the unidentified library decoder behind app.transport.DbTaskRunnable's second kind (not app.notifications.NotificationSender).
package app.messaging;

import app.records.DecodedRecord;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class NotificationSender {
    /** A record is its key in UTF-8, a newline, then its body. */
    public DecodedRecord decodeRecord(int index, byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != '\n') {
            end++;
        }
        String key = new String(bytes, 0, end, StandardCharsets.UTF_8);
        byte[] body = end < bytes.length ? Arrays.copyOfRange(bytes, end + 1, bytes.length) : new byte[0];
        return new DecodedRecord(new DecodedRecord.Metadata(key, index), body);
    }
}
