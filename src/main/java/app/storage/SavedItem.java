/*
 * Serializable record of a count and four strings, kept for storage.
 */
package app.storage;

import java.io.Serializable;

public final class SavedItem implements Serializable
{
    public int count;
    public String path;
    public String label;
    public String title;
    public String note;
}
