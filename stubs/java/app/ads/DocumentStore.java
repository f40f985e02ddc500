// Stand-in for Firestore's internal RemoteDocumentCache: only the members
// app.dispatch.MultiActionHandler calls.
package app.ads;

import app.model.MutableDocument;

import model.DocumentKey;
import model.SnapshotVersion;

public interface DocumentStore {
    MutableDocument getDocument(DocumentKey key);

    void updateDocument(MutableDocument document, SnapshotVersion readTime);
}
