package files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Lists the image files of the collage editor's cache folders (filtered, edited and cropped
 * photos). Every kind (4 to 9, one per folder listing) accepts the same names: those ending in
 * .jpg, .jpeg, .png or .webp, in any letter case.
 */
public final class ImageFileFilter implements FilenameFilter {
    public final int kind;

    public ImageFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp");
    }
}
