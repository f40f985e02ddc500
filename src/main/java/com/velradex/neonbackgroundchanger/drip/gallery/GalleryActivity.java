/*
 * Gallery screen that hosts a GalleryController built over the root layout and keeps it on the
 * same album and scroll positions across recreation and permission changes. onCreate restores
 * saved positions, decides whether the extra-photo-access layout shows, then calls initPresenter;
 * onSaveInstanceState writes the positions back under the same keys. On Android 13 and above that
 * layout stays visible until READ_MEDIA_IMAGES is granted, and answers to requests 33 and 34 can
 * hide it and rebuild the controller.
 */
package com.velradex.neonbackgroundchanger.drip.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velradex.neonbackgroundchanger.drip.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.callbacks.BaseLocaleActivity;

import gallery.ActionClickListener;
import gallery.GalleryController;
import gallery.GalleryResultCallback;

import utils.CoroutineUtils;

public class GalleryActivity extends BaseLocaleActivity implements GalleryResultCallback {

    /**
     * Scroll states restored from the saved bundle and handed to each new controller; null on a
     * fresh start.
     */
    public Parcelable gridPositionState, folderRecyclerState;
    public int albumPosition;
    /**
     * Null for the first build; later builds copy the old controller's bucketId here so a rebuild
     * stays on the same album.
     */
    public String albumName = null;
    public GalleryController galleryPresenter;
    public ConstraintLayout rootLayout;
    public WeakReference<GalleryActivity> activityRef;
    public ConstraintLayout moreLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        try {
            activityRef = new WeakReference<>(GalleryActivity.this);
            ImageButton btn_er = findViewById(R.id.image_tb);
            btn_er.setOnClickListener(new ActionClickListener(this, 0));
            // Keys match those written in onSaveInstanceState; on a fresh start the fields keep
            // null and 0.
            if (savedInstanceState != null) {
                gridPositionState = savedInstanceState.getParcelable("gridPosition");
                folderRecyclerState = savedInstanceState.getParcelable("folderRecyclerViewState");
                albumPosition = savedInstanceState.getInt("albumPosition");
            }

            CardView select_more = findViewById(R.id.select_more_photos);
            CardView allow_all = findViewById(R.id.allow_all_photos);
            moreLayout = findViewById(R.id.more_layout);
            // Below Android 13 the layout is always hidden; on 13 and above it is hidden only when
            // READ_MEDIA_IMAGES is already granted, otherwise it keeps the visibility the layout
            // file gives it.
            if (CoroutineUtils.isAndroid13OrAbove()) {
                boolean isGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    moreLayout.setVisibility(View.GONE);
                }
            } else {
                moreLayout.setVisibility(View.GONE);
            }

            select_more.setOnClickListener(new ActionClickListener(this, 1));
            allow_all.setOnClickListener(new ActionClickListener(this, 2));

            rootLayout = findViewById(R.id.root_layout);
            // initPresenter needs rootLayout, so it must run after the lookup above.
            initPresenter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPresenter() {
        // Reads the album before the old controller is replaced; on the first call albumName keeps
        // its current value.
        if (galleryPresenter != null) albumName = galleryPresenter.bucketId;
        galleryPresenter = new GalleryController(rootLayout, gridPositionState, folderRecyclerState, albumPosition, albumName);
        galleryPresenter.listener = activityRef.get();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }

            if (galleryPresenter != null) {
                // Disposes and nulls the controller's disposables, so a repeated call skips them.
                if (galleryPresenter.disposables != null) {
                    galleryPresenter.disposables.dispose();
                    galleryPresenter.disposables = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            // A layout manager's state is saved only when it is non-null. A missing layout manager
            // makes requireNonNull throw, which the catch prints, and every later put is skipped,
            // albumPosition included.
            galleryPresenter.imageState = Objects.requireNonNull(galleryPresenter.imageList.getLayoutManager()).onSaveInstanceState();
            if (galleryPresenter.imageState != null) {
                galleryPresenter.imageState = Objects.requireNonNull(galleryPresenter.imageList.getLayoutManager()).onSaveInstanceState();
                savedInstanceState.putParcelable("gridPosition", galleryPresenter.imageState);
            }

            galleryPresenter.folderState = Objects.requireNonNull(galleryPresenter.folderList.getLayoutManager()).onSaveInstanceState();
            if (galleryPresenter.folderState != null) {
                galleryPresenter.folderState = Objects.requireNonNull(galleryPresenter.folderList.getLayoutManager()).onSaveInstanceState();
                savedInstanceState.putParcelable("folderRecyclerViewState", galleryPresenter.folderState);
            }
            // Written whenever both state reads succeed, even if both states came back null.
            savedInstanceState.putInt("albumPosition", galleryPresenter.folderPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 34 re-checks READ_MEDIA_IMAGES directly instead of reading resultCode or data;
        // when it is granted the prompt is hidden and the controller rebuilt on its current album.
        if (requestCode == 34) {
            boolean isGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                try {
                    moreLayout.setVisibility(View.GONE);
                    initPresenter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 33 with one result rebuilds on a grant. With two: first granted rebuilds and
        // hides the prompt only if the second is granted too; first denied but second granted
        // hides and rebuilds; both denied changes nothing. Example: {GRANTED, DENIED} rebuilds and
        // leaves the prompt visible.
        if (requestCode == 33) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPresenter();
                }

            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPresenter();
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        moreLayout.setVisibility(View.GONE);

                    }
                } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    moreLayout.setVisibility(View.GONE);
                    initPresenter();
                }
            }
        }
    }
}
