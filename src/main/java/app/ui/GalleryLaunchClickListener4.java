/*
 * Starts GalleryActivity with the application context and hands its result to a mode-4
 * MultiCallback via HomeFragment's activityLauncher.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import app.callbacks.MultiCallback;

/**
 * Opens the gallery (mode 4).
 */
public final class GalleryLaunchClickListener4 implements View.OnClickListener {

    public final HomeFragment fragment;
    public GalleryLaunchClickListener4(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

            HomeFragment f = fragment;
            Intent nl = new Intent(f.rootView.getContext().getApplicationContext(), GalleryActivity.class);
            // Mode 4 is the only value that differs from the other gallery listeners; the callback
            // also keeps this listener.
            MultiCallback multiCallback = new MultiCallback(this, 4);
            f.activityLauncher.launch(nl, multiCallback);
    }

}
