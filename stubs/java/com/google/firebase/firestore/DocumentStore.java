/*
 * Stand-in for Cloud Firestore: the in-process document table behind FirebaseFirestore. Every
 * operation is applied at once, in call order, and its Task completes on the main thread. After
 * each change the whole table is written to its file, as JSON: document path -> fields.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

final class DocumentStore {
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final File file;

    DocumentStore(File file) {
        this.file = file;
    }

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

    /** Takes in the documents of a JSON object (document path -> fields) without writing the file. */
    synchronized void load(JSONObject json) throws JSONException {
        for (Iterator<String> paths = json.keys(); paths.hasNext(); ) {
            String path = paths.next();
            documents.put(Paths.normalize(path), (Map<String, Object>) Values.fromJson(json.getJSONObject(path)));
        }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                json.put(entry.getKey(), Values.toJson(entry.getValue()));
            }
            // slashes unescaped, as one writes them by hand
            Files.write(file.toPath(), json.toString(2).replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Firestore stand-in: documents not written to " + file, e);
        }
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : Values.copyMap(data);
    }

    synchronized void set(String path, Map<String, Object> data) {
        documents.put(path, Values.resolve(data));
        save();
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
        save();
    }

    synchronized void delete(String path) {
        documents.remove(path);
        save();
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
