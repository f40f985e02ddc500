// Stand-in for Firestore's internal MutableDocument: only the members the library cases in
// app.dispatch.MultiActionHandler and app.dispatch2.CallbackDispatcher use. state is the document
// type as R8 unboxed it (value = ordinal + 1): 1 invalid, 2 found, 3 no document, 4 unknown.
package app.model;

import model.DocumentKey;
import model.SnapshotVersion;

public final class MutableDocument {
    public final DocumentKey key;
    public SnapshotVersion version;
    public int state;

    public MutableDocument(DocumentKey key, SnapshotVersion version, int state) {
        this.key = key;
        this.version = version;
        this.state = state;
    }

    public boolean isFound() {
        return state == 2;
    }
}
