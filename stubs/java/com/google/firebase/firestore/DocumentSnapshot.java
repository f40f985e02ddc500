/*
 * Stand-in for Cloud Firestore (DocumentSnapshot): a document's data as read from the
 * in-process store.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public Object get(String field) {
        return data == null ? null : Values.copy(Values.getField(data, field));
    }

    public String getString(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ValueMapper.decode(data, valueType);
    }
}
