/*
 * Stand-in for Cloud Firestore (QueryDocumentSnapshot): a document of a query result; it always
 * exists.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
