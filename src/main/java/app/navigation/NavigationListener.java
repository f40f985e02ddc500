package app.navigation;

import android.view.View;

/**
 * Told when the bottom bar's active item changes.
 */
public interface NavigationListener {
    void onNavigationChanged(View view, int position);
}
