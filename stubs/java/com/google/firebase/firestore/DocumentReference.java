/*
 * Stand-in for Cloud Firestore (DocumentReference): one document of the in-process store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + Paths.normalize(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = firestore.store.read(path);
        return DocumentStore.completeLater(() -> new DocumentSnapshot(path, data));
    }

    public Task<Void> set(Object data) {
        Object encoded = ValueMapper.encode(data);
        // Null data also fails here, with this IllegalArgumentException, whereas Firestore's set
        // throws a NullPointerException for null data.
        if (!(encoded instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        return DocumentStore.completeLater(() -> {
            firestore.store.set(path, (Map<String, Object>) encoded);
            return null;
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> encoded = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            encoded.put(entry.getKey(), ValueMapper.encode(entry.getValue()));
        }
        return DocumentStore.completeLater(() -> {
            firestore.store.update(path, encoded);
            return null;
        });
    }

    public Task<Void> delete() {
        return DocumentStore.completeLater(() -> {
            firestore.store.delete(path);
            return null;
        });
    }

    @Override
    public boolean equals(Object other) {
        // Equality rests on the path alone in this stub, while Firestore's DocumentReference also
        // requires the same FirebaseFirestore instance.
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
