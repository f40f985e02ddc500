package app.callbacks;

import android.content.Intent;

import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import app.navigation.NavigationListener;
import app.permissions.PermissionListener;

/**
 * Mode 1 opens language selection. Any other mode shows the main fragment and selects page 1 in
 * both the pager and the bottom bar.
 */
public final class MainActivityCallback implements NavigationListener, PermissionListener {
  public final int mode;
  public final MainActivity activity;

  public MainActivityCallback(MainActivity mainActivity, int mode) {
    this.mode = mode;
    activity = mainActivity;
  }

  @Override
  public void onNavigate() {
    if(mode == 1) {
      try {
        Intent i = new Intent(activity.getApplicationContext(), LanguageSelectionActivity.class);
        i.putExtra("fromSplash", false);
        // The result comes back under request code 143.
        activity.startActivityForResult(i, 143);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        activity.fragmentSwitcher.show(activity.mainFragment);
        activity.tabPager.selectPage(1);
        activity.bottomBar.setCurrentActiveItem(1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

}
