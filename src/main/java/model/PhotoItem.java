package model;

/**
 * One entry of the multi-photo picker: a photo (name, path, thumbnail path), or an album (folder
 * name, folder path, newest photo as thumbnail, number of photos).
 */
public class PhotoItem {
    public final String name;
    public final String path;
    public final String thumb;
    public long count;
    public long modified;

    public PhotoItem(String name, String path, String thumb) {
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}
