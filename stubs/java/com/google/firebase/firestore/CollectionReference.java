/*
 * Stand-in for Cloud Firestore (CollectionReference): a collection of the in-process store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return Paths.lastSegment(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document() {
        return document(DocumentStore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + Paths.normalize(documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        return reference.set(data).continueWith(task -> {
            task.getResult();
            return reference;
        });
    }
}
