// Stand-in for commons-io's package-private AbstractFileComparator, the base of app.sticker.LastModifiedComparator.
package app.sticker;

import java.util.Comparator;

public abstract class BaseFileComparator implements Comparator {
}
