// Stand-in for the static view map of androidx ViewCompat that Material's icon helper reads (R8 kept the read).
package core;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
