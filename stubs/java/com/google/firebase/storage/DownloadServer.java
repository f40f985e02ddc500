/*
 * Stand-in for Cloud Storage's download endpoint (https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<object>,
 * the download URLs StorageReference gives out; no real counterpart class). Runs in the app's JVM
 * (LocalHttpsEndpoint), started by the start command and the tests: a GET of a download URL answers
 * the stored file's bytes, an unknown object 404 with Storage's JSON error.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.LocalHttpsEndpoint;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class DownloadServer {
    static final String HOST = "firebasestorage.googleapis.com";

    private DownloadServer() {
    }

    /** Starts the endpoint once per process and points it at the app's current files folder. */
    public static void start(Context appContext) throws Exception {
        FirebaseStorage storage = new FirebaseStorage(appContext);
        LocalHttpsEndpoint.serve(HOST, "/v0/b/", exchange -> handle(storage, exchange));
    }

    private static void handle(FirebaseStorage storage, HttpExchange exchange) throws IOException {
        File file = null;
        try {
            file = storage.getReferenceFromUrl("https://" + HOST + exchange.getRequestURI().getRawPath()).file();
        } catch (IllegalArgumentException notAnObject) {
            // answered as unknown
        }
        if ("GET".equals(exchange.getRequestMethod()) && file != null && file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            LocalHttpsEndpoint.answer(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } else {
            LocalHttpsEndpoint.answer(exchange, 404, "application/json; charset=UTF-8",
                    "{\"error\":{\"code\":404,\"message\":\"Not Found.\"}}".getBytes(StandardCharsets.UTF_8));
        }
    }
}
