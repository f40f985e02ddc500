/*
 * Opens GalleryActivity through HomeFragment's activityLauncher when clicked, passing a
 * MultiCallback in mode 3 to receive the result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import app.callbacks.MultiCallback;

public final class GalleryLaunchClickListener3 implements View.OnClickListener {

    public final HomeFragment fragment;
    public GalleryLaunchClickListener3(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Gallery click: open the gallery activity and hand its result to the callback.
        HomeFragment f = fragment;
        Intent nl = new Intent(f.rootView.getContext().getApplicationContext(), GalleryActivity.class);
        // The callback is given this listener and mode 3; the sibling gallery listeners differ
        // only in this number.
        MultiCallback multiCallback = new MultiCallback(this, 3);
        f.activityLauncher.launch(nl, multiCallback);
    }

}
