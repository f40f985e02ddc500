package media;

import java.util.Arrays;
import java.util.List;

/**
 * File name endings the picker takes for images (the match is case-sensitive).
 */
public final class ImageExtensions {
    public static final List<String> EXTENSIONS = Arrays.asList(
            ".jpg", ".jpeg", ".png", ".webp", ".bmp", ".JPG", ".JPEG", ".PNG", ".WEBP", ".BMP");

    private ImageExtensions() {
    }
}
