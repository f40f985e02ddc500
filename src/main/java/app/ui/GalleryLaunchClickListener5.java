/*
 * On click, launches GalleryActivity through the host fragment's activityLauncher, with a
 * MultiCallback in mode 5 as its result handler.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;

import app.callbacks.MultiCallback;

/**
 * Opens the gallery (mode 5).
 */
public final class GalleryLaunchClickListener5 implements View.OnClickListener {

    public final HomeFragment fragment;
    public GalleryLaunchClickListener5(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

            HomeFragment f = fragment;
            // The intent's context comes from rootView, so rootView must already be set when the
            // click arrives.
            Intent nl = new Intent(f.rootView.getContext().getApplicationContext(), GalleryActivity.class);
            MultiCallback multiCallback = new MultiCallback(this, 5);
            f.activityLauncher.launch(nl, multiCallback);
    }

}
