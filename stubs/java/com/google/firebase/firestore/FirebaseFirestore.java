/*
 * Stand-in for Cloud Firestore (FirebaseFirestore): a small in-process document database in
 * place of the Firestore server. Collections and documents live in memory for the life of the
 * process; reads and writes return Tasks that complete on the main thread, as the real API's do.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final DocumentStore store = new DocumentStore();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        String path = Paths.normalize(collectionPath);
        if (Paths.segments(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + Paths.segments(path));
        }
        return new CollectionReference(this, path);
    }

    DocumentReference document(String documentPath) {
        String path = Paths.normalize(documentPath);
        if (Paths.segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + Paths.segments(path));
        }
        return new DocumentReference(this, path);
    }
}
