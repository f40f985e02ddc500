/*
 * Stand-in for Cloud Firestore (FirebaseFirestore): a small in-process document database in
 * place of the Firestore server. Collections and documents live in memory for the life of the
 * process; reads and writes return Tasks that complete on the main thread, as the real API's do.
 * The database starts with the documents the project keeps on its server for the app to read
 * (the abusive-word list), from the app's asset firestore.json: document path -> fields
 * (strings, numbers, booleans).
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final String SEED = "firestore.json";
    private static FirebaseFirestore instance;
    final DocumentStore store = new DocumentStore();

    private FirebaseFirestore() {
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getAssets().open(SEED)) {
            JSONObject documents = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> paths = documents.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject fields = documents.getJSONObject(path);
                Map<String, Object> data = new LinkedHashMap<>();
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = fields.get(key);
                    data.put(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
                }
                store.set(Paths.normalize(path), data);
            }
        } catch (java.io.FileNotFoundException e) {
            // no seed documents
        } catch (Exception e) {
            throw new IllegalStateException("Firestore stand-in: unreadable seed documents", e);
        }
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
