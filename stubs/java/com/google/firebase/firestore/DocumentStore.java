/*
 * Stand-in for Cloud Firestore: the in-process document table behind FirebaseFirestore. Every
 * operation is applied at once, in call order, and its Task completes on the main thread.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

final class DocumentStore {
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    /** Runs the operation now; its result or failure completes the returned Task on the main thread. */
    static <T> Task<T> completeLater(Callable<T> operation) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        T result = null;
        Exception failure = null;
        try {
            result = operation.call();
        } catch (Exception e) {
            failure = e;
        }
        T value = result;
        Exception error = failure;
        TaskExecutors.MAIN_THREAD.execute(() -> {
            if (error == null) source.setResult(value);
            else source.setException(error);
        });
        return source.getTask();
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copyMap(data);
    }

    synchronized void set(String path, Map<String, Object> data) {
        documents.put(path, Values.resolve(data));
    }

    synchronized void update(String path, Map<String, Object> fields) throws FirebaseFirestoreException {
        Map<String, Object> data = documents.get(path);
        if (data == null) {
            throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String field = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof FieldValue) {
                value = ((FieldValue) value).apply(Values.getField(data, field));
            } else if (value instanceof Map) {
                value = Values.resolve((Map<String, Object>) value);
            }
            Values.setField(data, field, value);
        }
    }

    synchronized void delete(String path) {
        documents.remove(path);
    }

    /** The documents directly in the collection, in document-id order, as copies. */
    synchronized List<Map.Entry<String, Map<String, Object>>> list(String collectionPath) {
        List<Map.Entry<String, Map<String, Object>>> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) break;
            if (path.indexOf('/', prefix.length()) >= 0) continue;
            result.add(new java.util.AbstractMap.SimpleEntry<>(path, Values.copyMap(entry.getValue())));
        }
        return result;
    }
}
