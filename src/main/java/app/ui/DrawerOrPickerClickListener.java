/*
 * Handles two buttons on HomeFragment with one class, chosen by the action number. Action 0 opens
 * or closes MainActivity's navigation drawer. Any other value starts NeonPhotoChooserActivity in
 * START mode after logging an analytics event.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import analytics.AnalyticsTracker;

/**
 * Handles clicks on the drawer toggle and the "pic collage" start button.
 */
public final class DrawerOrPickerClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 is tested, and every other value opens the picker.
     */
    public final int action;
    public final HomeFragment host;

    public DrawerOrPickerClickListener(HomeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // host.activity is cast to MainActivity, and this branch has no catch, so the host
                // must be one.
                MainActivity mainActivity = (MainActivity) host.activity;
                RelativeLayout navigationView = mainActivity.navigationView;
                // Update the drawer state based on the currently open panel.
                if (mainActivity.drawerLayout.isDrawerOpen(navigationView)) {
                    mainActivity.drawerLayout.closeDrawer(mainActivity.navigationView);
                } else {
                    mainActivity.drawerLayout.openDrawer(mainActivity.navigationView);
                }
                return;
            default:

                try {
                    Intent to_photo_picker_intent = new Intent(host.rootView.getContext().getApplicationContext(), NeonPhotoChooserActivity.class);
                    // The event is logged before the launch, so a failure in tracking also keeps
                    // the picker from opening.
                    AnalyticsTracker.track(host.rootView.getContext().getApplicationContext(), PickerMode.START, "pic_collage");
                    to_photo_picker_intent.putExtra("PHOTOPICKERFOR", PickerMode.START);
                    host.startActivity(to_photo_picker_intent);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }

        }
    }

}
