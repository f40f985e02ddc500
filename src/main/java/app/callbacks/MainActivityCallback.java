package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;

import app.navigation.NavigationListener;
import app.permission.PermissionRequestCallback;

/**
 * Mode 0 follows the bottom bar: the pager shows the tapped page. Once storage access is granted,
 * mode 1 opens language selection and any other mode closes the drawer and selects page 1 in both
 * the pager and the bottom bar.
 */
public final class MainActivityCallback implements NavigationListener, PermissionRequestCallback {
  public final int mode;
  public final MainActivity activity;

  public MainActivityCallback(MainActivity mainActivity, int mode) {
    this.mode = mode;
    activity = mainActivity;
  }

  @Override
  public void onNavigationChanged(View view, int position) {
    try {
      activity.viewPager.setCurrentItem(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onGranted() {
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
        activity.drawerLayout.closeDrawer(activity.navigationView);
        activity.viewPager.setCurrentItem(1);
        activity.bottomNavigation.setCurrentActiveItem(1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

}
