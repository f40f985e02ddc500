/*
 * Serializable record of a sticker's path, title and nullable order, with public fields and no
 * behavior.
 */
package app.sticker;

import java.io.Serializable;

public final class StickerData implements Serializable {
    public String path;
    public String title;
    public Integer order;
}
