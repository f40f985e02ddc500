/*
 * Stand-in for Firebase Storage (StorageMetadata): the stored object's name, path and size.
 */
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;
    private final long sizeBytes;

    StorageMetadata(StorageReference reference, long sizeBytes) {
        this.reference = reference;
        this.sizeBytes = sizeBytes;
    }

    public StorageReference getReference() {
        return reference;
    }

    public String getName() {
        return reference.getName();
    }

    public String getPath() {
        return reference.getPath().substring(1);
    }

    public String getBucket() {
        return reference.getBucket();
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
