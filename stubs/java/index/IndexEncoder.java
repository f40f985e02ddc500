// Stand-in for Firestore's DirectionalIndexByteEncoder as app.storage2.CollageUtils' encodeFirestoreValue writes to it: the labels and contents, in order.
package index;

import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class IndexEncoder {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void writeLong(long value) {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeDouble(double value) {
        try {
            out.writeDouble(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Because writeUTF takes a two-byte length, a string over 65535 encoded bytes fails here as an
     * UncheckedIOException; Firestore's encoder sets no such limit.
     */
    public void writeString(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBytes(ByteString value) {
        writeLong(value.size());
        bytes.write(value.toByteArray(), 0, value.size());
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
