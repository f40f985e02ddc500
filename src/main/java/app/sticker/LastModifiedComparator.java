package app.sticker;

import java.io.File;
import java.io.Serializable;

/**
 * Orders files by modification time, oldest first.
 */
public final class LastModifiedComparator extends BaseFileComparator implements Serializable {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both times are non-negative, so the subtraction cannot overflow. Only its sign is
        // returned.
        long jLastModified = ((File) obj).lastModified() - ((File) obj2).lastModified();
        if (jLastModified < 0) {
            return -1;
        }
        return jLastModified > 0 ? 1 : 0;
    }
}
