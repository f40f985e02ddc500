/*
 * Stand-in for Cloud Firestore (DocumentSnapshot): a document's data as read from the
 * in-process store.
 */
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    public Map<String, Object> getData() {
        return data == null ? null : Values.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && Values.hasField(data, field);
    }

    public Object get(String field) {
        return data == null ? null : Values.copy(Values.getField(data, field));
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.longValue();
    }

    public Double getDouble(String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.doubleValue();
    }

    public Date getDate(String field) {
        return typed(field, Date.class);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ValueMapper.decode(data, valueType);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value == null) return null;
        if (!type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
