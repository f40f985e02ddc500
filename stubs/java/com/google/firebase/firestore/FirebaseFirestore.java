/*
 * Stand-in for Cloud Firestore (FirebaseFirestore): a small in-process document database in
 * place of the Firestore server. As the server's documents outlast the app, collections and
 * documents are kept in memory and in one JSON file in the app's files folder
 * (firebase-firestore.json, beside the Storage stand-in's folder), written on each change and
 * read at start. Reads and writes return Tasks that complete on the main thread, as the real
 * API's do. Without that file the database starts with the documents the project keeps on its
 * server for the app to read (the abusive-word list), from the app's asset firestore.json. Both
 * in one form: document path -> fields (JSON values; whole numbers are read as longs).
 */
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseFirestore {
    private static final String SEED = "firestore.json";
    private static final String FILE = "firebase-firestore.json";
    private static FirebaseFirestore instance;
    final DocumentStore store;

    private FirebaseFirestore() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        File file = new File(context.getFilesDir(), FILE);
        store = new DocumentStore(file);
        try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(SEED)) {
            store.load(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (java.io.FileNotFoundException e) {
            // no seed documents
        } catch (Exception e) {
            throw new IllegalStateException("Firestore stand-in: unreadable documents in " + (file.exists() ? file : SEED), e);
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
