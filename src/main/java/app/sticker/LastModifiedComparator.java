/*
 * Orders File objects by last modification time, oldest first, returning only the sign of the
 * difference.
 */
package app.sticker;

import java.io.File;
import java.io.Serializable;

public final class LastModifiedComparator extends BaseFileComparator implements Serializable {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Missing files report 0 and sort first; returning -1, 0 or 1 avoids narrowing the long
        // difference to int, which could flip its sign.
        long difference = ((File) first).lastModified() - ((File) second).lastModified();
        if (difference < 0) {
            return -1;
        }
        return difference > 0 ? 1 : 0;
    }
}
