/*
 * Immutable pair of an image path and its IndexedLabel item.
 */
package app.frame;

public final class PathItemPair {
    public final String path;
    public final IndexedLabel photoItem;

    public PathItemPair(String path, IndexedLabel indexedLabel) {
        this.path = path;
        this.photoItem = indexedLabel;
    }
}
