/*
 * Stand-in for Cloud Firestore (CollectionReference): a collection of the in-process store.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + Paths.normalize(documentPath));
    }
}
