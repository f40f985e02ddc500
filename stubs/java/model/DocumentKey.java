// Stand-in for Firestore's internal DocumentKey: a document path, equal when the paths are equal
// (app.dispatch.MultiActionHandler matches mutations to documents by key).
package model;

public final class DocumentKey {
    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && ((DocumentKey) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
