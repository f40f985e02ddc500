/*
 * Drawer listener for MainActivity that keeps the activity but overrides none of
 * SimpleDrawerListener's empty callbacks.
 */
package app.callbacks;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

public final class MainActivityListener extends DrawerLayout.SimpleDrawerListener {
  public final MainActivity activity;

  public MainActivityListener(MainActivity mainActivity) {
    activity = mainActivity;
  }


}
