package collage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The photos decoded for the collage screen, kept while it is open so that a template change or a
 * swap does not read the same files again. Leaving the screen clears it.
 */
public final class SessionManager {
    private static SessionManager instance;
    private final LruCache<String, Bitmap> bitmaps;

    private SessionManager() {
        // An eighth of the heap, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.bitmaps = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : this.bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            this.bitmaps.put(key, bitmap);
        }
    }

    public void clear() {
        this.bitmaps.evictAll();
    }
}
