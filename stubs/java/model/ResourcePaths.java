// Stand-in for Firestore's ResourcePath.fromString as app.storage2.CollageUtils reads a reference: the path's segments.
package model;

import java.util.ArrayList;
import java.util.List;

public final class ResourcePaths {
    private final List<String> segments;

    private ResourcePaths(List<String> segments) {
        this.segments = segments;
    }

    /** "projects/p/databases/d/documents/c/id" has seven segments; empty segments are dropped. */
    public static ResourcePaths parse(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new ResourcePaths(segments);
    }

    public int length() {
        return segments.size();
    }

    public String segmentAt(int index) {
        return segments.get(index);
    }
}
