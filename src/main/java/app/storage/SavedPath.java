/*
 * Serializable holder of a single path string, kept for storage.
 */
package app.storage;

import java.io.Serializable;

public final class SavedPath implements Serializable
{
    public String path;
}
