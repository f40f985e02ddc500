// Stand-in for the unidentified library record that app.transport.DbTaskRunnable decodes into a shared map, keyed by its metadata.
package app.records;

public final class DecodedRecord {
    public final Metadata metadata;
    public final byte[] body;

    public DecodedRecord(Metadata metadata, byte[] body) {
        this.metadata = metadata;
        this.body = body;
    }

    /** What names a record: its key and its index in the batch. */
    public static final class Metadata {
        public final String key;
        public final int index;

        public Metadata(String key, int index) {
            this.key = key;
            this.index = index;
        }
    }
}
