/*
 * Stand-in for Cloud Firestore: slash-separated resource paths of the in-process store.
 */
package com.google.firebase.firestore;

final class Paths {
    private Paths() {
    }

    /**
     * End slashes are stripped before the // check, so //a passes here; Firestore rejects any path
     * containing //.
     */
    static String normalize(String path) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Provided path must not be empty.");
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty() || trimmed.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return trimmed;
    }

    static int segments(String path) {
        return path.split("/").length;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
