package sorting;

import java.io.File;
import java.util.Comparator;

import model.PhotoItem;

/**
 * Orders picker entries: kind 0 by name, 1 newest first, 2 by size (photo count for albums, file
 * length for photos, largest first); kind 17 is the albums' first order, by name.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        PhotoItem a = (PhotoItem) first;
        PhotoItem b = (PhotoItem) second;
        switch (kind) {
            case 1:
                return Long.compare(b.modified, a.modified);
            case 2:
                return Long.compare(size(b), size(a));
            default:
                return String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name);
        }
    }

    public static long size(PhotoItem item) {
        return item.count > 0 ? item.count : new File(item.path).length();
    }
}
