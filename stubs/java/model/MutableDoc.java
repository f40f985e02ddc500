// Stand-in for Firestore's internal MutableDocument as app.ads.QueryPlanner reads it: key, version, state (2: saved with pending writes) and local changes.
package model;

public final class MutableDoc implements StoredDoc {
    public final DocumentKey key;
    public final DocVersion version;
    public final int state;
    public final boolean localChanges;
    /** The document's fields, field name to value. */
    public final java.util.Map<String, Object> fields;

    public MutableDoc(DocumentKey key, DocVersion version, int state, boolean localChanges, java.util.Map<String, Object> fields) {
        this.key = key;
        this.version = version;
        this.state = state;
        this.localChanges = localChanges;
        this.fields = fields;
    }

    public boolean hasLocalChanges() {
        return localChanges;
    }
}
