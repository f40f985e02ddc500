/*
 * Shows the media items passed in the "media_list" extra in a looping pager with a page indicator
 * and a preview image, and lets the user share the current item, return to MainActivity or delete
 * it. Each card and frame sends its own code to CreationShareClickListener; shareMedia then acts
 * on whatever shareType holds. A result for request code 10063 deletes selectedMedia, drops it
 * from the pager and records it in deletedMedia, which goes back to the caller when the screen
 * closes. Pager positions run one above list indices, so each lookup subtracts one and clamps at
 * zero. A native ad fills a placeholder, either from the application's shared holder or from a new
 * load.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velradex.neonbackgroundchanger.drip.LoopingViewPager;
import com.velradex.neonbackgroundchanger.drip.PageIndicatorView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.media.MediaUtils;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.ads.AdHolder;

import indicators.PreviewIndicatorListener;

import app.media.MediaPagerAdapter;
import app.media.MediaScanner;

import app.callbacks.CreationShareClickListener;
import app.callbacks.BaseLocaleActivity;

import app.tasks.UiUpdateRunnable;

import app.dispatch.MultiActionHandler;

import network.NetworkUtils;

public class CreationShareActivity extends BaseLocaleActivity {
    public static final int NO_VALUE = 0;
    /**
     * Chooses the branch in shareMedia: 1 to 4 each target one app package, 6 opens a general
     * chooser, 7 goes home and 8 shows the delete dialog; any other value, 5 included, does
     * nothing.
     */
    public int shareType;
    public NativeAd nativeAd;
    /**
     * Destroyed in onDestroy, unlike nativeAd, which is only dropped.
     */
    public NativeAd pendingNativeAd;
    public FrameLayout expandLayout;
    public RelativeLayout previewLayout;
    public LoopingViewPager viewPager;
    public PageIndicatorView pageIndicator;
    public MediaPagerAdapter mediaPagerAdapter;
    public String backStackName;
    public Media selectedMedia;
    /**
     * Index into mediaList of the item to show first, read from the intent; the pager shows it at
     * imagePosition + 1.
     */
    public int imagePosition;
    public Dialog deleteDialog;
    public AdHolder adHolder;
    public NativeAdView adView;
    public ArrayList mediaList = new ArrayList<>();
    /**
     * Items removed in this session; sent back under "deleted_list" when the screen closes.
     */
    public final ArrayList deletedMedia = new ArrayList<>();

    // Height that keeps the image's aspect ratio at the given width.
    public static int getScaledHeight(CreationShareActivity activity, String uriString, int width) {
        // Decoding happens only through the file descriptor, so the string must be a URI the
        // content resolver can open.
        Uri uri = Uri.parse(uriString);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        ParcelFileDescriptor descriptor;
        try {
            descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            descriptor = null;
        }
        if (descriptor != null) {
            // A new empty Rect is passed as the padding argument; only the options' size fields
            // are read afterwards.
            BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), new Rect(), options);
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Multiplying before dividing keeps integer precision: width 1080 on a 2000-wide,
        // 1500-high image gives 1080 * 1500 / 2000 = 810.
        int height = width * options.outHeight / options.outWidth;
        options.inJustDecodeBounds = false;
        return height;
    }

    public final void loadPreviewImage(ImageView previewImage) {
        try {
            // Pager item 3 maps to list index 2; item 0 would give -1, which the clamp turns into
            // 0.
            int position = viewPager.getCurrentItem() - 1;
            if (position < 0) position = 0;
            Uri uri = Uri.parse(((Media) mediaList.get(position)).uri);
            // Picasso loads the image asynchronously into the view; exceptions thrown here, such
            // as a bad index, are only printed.
            Picasso.get().load(uri).into(previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareMedia()
    {
        switch (shareType)
        {
            case 1:
                try
                {
                    // Each app-specific branch first checks that the package is installed, and
                    // shows a toast instead of starting an activity when it is not.
                    if (isPackageInstalled("com.facebook.katana"))
                    {
                        try
                        {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The stream is the image on the current pager page, resolved by
                            // getCurrentMediaUri.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getCurrentMediaUri());
                            shareIntent.setType("image/*");
                            shareIntent.setPackage("com.facebook.katana");
                            // Even with a fixed package, the intent is wrapped in a chooser titled
                            // with the share_image string.
                            startActivity(Intent.createChooser(shareIntent,
                                    getString(R.string.share_image)));
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.facebook_not_installed),
                            Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e2)
                {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                if (isPackageInstalled("com.whatsapp"))
                {
                    try
                    {
                        Uri uri =getCurrentMediaUri();
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        whatsappIntent.setType("image/*");
                        // This grants the receiving app read access to the content URI; the case 1
                        // and case 3 intents do not add this flag.
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(whatsappIntent);
                        return;
                    } catch (Exception e22)
                    {
                        e22.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.whatsapp_not_installed),
                        Toast.LENGTH_LONG).show();
                return;
            case 3:
                if (isPackageInstalled("com.twitter.android"))
                {
                    try
                    {
                        Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, getCurrentMediaUri());
                        shareIntent2.setType("image/*");
                        shareIntent2.setPackage("com.twitter.android");
                        startActivity(shareIntent2);
                        return;
                    } catch (Exception e222)
                    {
                        e222.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.twitter_not_installed),
                        Toast.LENGTH_LONG).show();
                return;
            case 4:
                if (isPackageInstalled("com.instagram.android"))
                {
                    try
                    {
                        Uri uri2 = getCurrentMediaUri();
                        Intent igIntent = new Intent();
                        igIntent.setAction(Intent.ACTION_SEND);
                        igIntent.setPackage("com.instagram.android");
                        igIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                        igIntent.setType("image/*");
                        igIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(igIntent);
                        return;
                    } catch (Exception e2222)
                    {
                        e2222.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.instagram_not_installed),
                        Toast.LENGTH_LONG).show();
                return;
            case 6:
                try
                {
                    Uri uri3 = getCurrentMediaUri();
                    Intent shareIntent3 = new Intent();
                    shareIntent3.setAction(Intent.ACTION_SEND);
                    shareIntent3.putExtra(Intent.EXTRA_STREAM, uri3);
                    shareIntent3.setType("image/*");
                    shareIntent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // No package is set here, so the chooser lists every app that accepts an image
                    // send.
                    startActivity(Intent.createChooser(shareIntent3,
                            getString(R.string.share_using)));
                    return;
                } catch (Exception e22222)
                {
                    e22222.printStackTrace();
                    return;
                }
            case 7:
                try
                {
                    Intent intent = new Intent(getApplicationContext(),
                            MainActivity.class);
                    // The flags value is passed as a raw number; MainActivity is started with it
                    // and this screen then finishes.
                    intent.addFlags(603979776);
                    startActivity(intent);
                    finish();
                    return;
                } catch (Exception e222222)
                {
                    e222222.printStackTrace();
                    return;
                }
            case 8:
                try
                {
                    // Shows the dialog only if onCreate built it and it is not already on screen,
                    // so repeated taps do not stack it.
                    if (deleteDialog != null && !deleteDialog
                            .isShowing())
                    {
                        deleteDialog.show();
                        return;
                    }
                    return;
                } catch (Exception e2222222)
                {
                    e2222222.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int itemIndex = 0;
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10063 with result -1 leads to deletion; any other result leaves the
        // list untouched.
        if (requestCode == 10063 && resultCode == -1) {
            try {
                // The local list changes only when deleteMedia returns null; any other return
                // value skips the whole block.
                if (MediaUtils.deleteMedia(this, selectedMedia) == null) {
                    try {
                        deletedMedia.add(selectedMedia);
                        // The index is looked up before removal so the item's uri can be read for
                        // the MediaScanner call that follows.
                        int index = mediaList.indexOf(selectedMedia);
                        String path = ((Media) mediaList.get(index)).uri;
                        mediaList.remove(index);
                        new MediaScanner(this, path);
                        selectedMedia = null;
                        Toast.makeText(getApplicationContext(), getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                        // This uses the same pager-to-list offset. Example: with three items and
                        // the last one shown, pager item 3 gives page 2; after removal the size is
                        // 2, so 2 < 2 fails and the pager jumps to item 0. Deleting from page 0 of
                        // three keeps the position, because 0 < 2.
                        int pageNumber = viewPager.getCurrentItem() - 1;
                        if (pageNumber < 0) pageNumber = 0;
                        boolean resetPosition = true;
                        if (pageNumber < mediaList.size()) {
                            itemIndex = pageNumber;
                            resetPosition = false;
                        }

                        // The adapter gets the shortened list before the position and indicator
                        // count are updated, so both reflect the new size.
                        mediaPagerAdapter.setItems(mediaList);
                        if (resetPosition) viewPager.setCurrentItem(itemIndex);
                        pageIndicator.setCount(viewPager.getIndicatorCount());
                        // When nothing is left to show, the screen closes and returns the deleted
                        // items.
                        if (mediaList.size() == 0) {
                            finishWithDeletedMedia();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // nativeAd and adHolder come from the application's shared holder and are only
            // dereferenced here, while pendingNativeAd and adView are destroyed as well.
            if (nativeAd != null) {
                nativeAd = null;
            }
            if (adHolder != null) {
                adHolder = null;
            }
            if (pendingNativeAd != null) {
                pendingNativeAd.destroy();
                pendingNativeAd = null;
            }
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishWithDeletedMedia() {
        try {
            Intent intent = new Intent();
            // The list goes back under "deleted_list" with result code -1 so the caller can drop
            // these items too.
            intent.putExtra("deleted_list", deletedMedia);
            setResult(-1, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Uri getCurrentMediaUri() {
        // The position is clamped the same way as in loadPreviewImage. The list index is not
        // checked against the list size, so an empty mediaList throws here, and each caller's
        // catch prints it.
        int position = viewPager.getCurrentItem() - 1;
        if (position < 0) position = 0;
        Media media = (Media) mediaList.get(position);
        return Uri.parse(media.uri);
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With fragments on the back stack, it pops down to the entry named backStackName and
        // still falls through to super.onBackPressed. The deleted-items result is returned only
        // when the stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(backStackName, 0);
        } else if (deletedMedia.size() > 0) {
            finishWithDeletedMedia();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_creation_share);
        try {
            final ImageView previewImage = (ImageView) findViewById(R.id.preview_image);
            expandLayout = (FrameLayout) findViewById(R.id.expand_layout);
            previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
            viewPager = (LoopingViewPager) findViewById(R.id.viewpager);
            pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);
            // Defaults to 0 when the caller gave no position.
            imagePosition = getIntent().getIntExtra("imagePosition", NO_VALUE);
            mediaList = getIntent().getParcelableArrayListExtra("media_list");
            // Without a media list there is nothing to page through, so the screen closes before
            // any view is wired.
            if (mediaList == null) {
                finish();
                return;
            }
            adHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
            final FrameLayout popupAdPlaceholder = (FrameLayout) findViewById(R.id.popup_ad_placeholder);
            // A holder already kept by the application is shown at once. Otherwise a new ad is
            // requested only when the network is available, with MultiActionHandler code 12
            // receiving it for this placeholder. With no network, the placeholder is hidden.
            if (adHolder != null) {
                nativeAd = (NativeAd) adHolder.nativeAd;
                // The ad layout is inflated without a parent and added to the placeholder only
                // after populateNativeAdView succeeds; a failure leaves the placeholder unchanged.
                View inflatedAd = getLayoutInflater().inflate(R.layout.ad_unified, null);
                adView = (NativeAdView) inflatedAd.findViewById(R.id.ad);
                try {
                    NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, adView);
                    popupAdPlaceholder.removeAllViews();
                    popupAdPlaceholder.addView(inflatedAd);
                    popupAdPlaceholder.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                NeonBackgroundChangerApplication.instance.adsManager.loadNativeAdWithId(getString(R.string.native_ad_frames), new MultiActionHandler(12, this, popupAdPlaceholder));
            } else {
                popupAdPlaceholder.setVisibility(View.GONE);
            }
            CardView faceBookCard = (CardView) findViewById(R.id.face_book_card);
            final CardView whatsAppCard = (CardView) findViewById(R.id.whats_app_card);
            CardView instaCard = (CardView) findViewById(R.id.insta_card);
            CardView twitterCard = (CardView) findViewById(R.id.twitter_card);
            CardView moreCard = (CardView) findViewById(R.id.more_card);
            final FrameLayout deleteFrame = (FrameLayout) findViewById(R.id.delete_frame_layout);
            final FrameLayout homeFrame = (FrameLayout) findViewById(R.id.home_frame_layout);


            // Each control passes its own code (0 to 10 in total, counting the dialog buttons
            // below) to the shared click listener class.
            faceBookCard.setOnClickListener(new CreationShareClickListener(this, 3));
            whatsAppCard.setOnClickListener(new CreationShareClickListener(this, 4));
            twitterCard.setOnClickListener(new CreationShareClickListener(this, 5));
            instaCard.setOnClickListener(new CreationShareClickListener(this, 6));
            moreCard.setOnClickListener(new CreationShareClickListener(this, 7));
            homeFrame.setOnClickListener(new CreationShareClickListener(this, 8));
            deleteFrame.setOnClickListener(new CreationShareClickListener(this, 9));
            expandLayout.setOnClickListener(new CreationShareClickListener(this, 10));
            mediaPagerAdapter = new MediaPagerAdapter(this, mediaList);
            viewPager.setAdapter(mediaPagerAdapter);
            // The pager is set one above imagePosition, while the indicator takes imagePosition as
            // is. Every list lookup relies on this offset.
            viewPager.setCurrentItem(imagePosition + 1);
            pageIndicator.setCount(viewPager.getIndicatorCount());
            pageIndicator.setSelection(imagePosition);
            // Page changes reach PreviewIndicatorListener, which holds the same preview image
            // view.
            viewPager.setIndicatorPageChangeListener(new PreviewIndicatorListener(this, previewImage));
            ((RelativeLayout) findViewById(R.id.root)).post(new UiUpdateRunnable(6, this, previewImage));
            // The dialog is built once here and only shown by shareMedia case 8; its cancel, yes
            // and no buttons report codes 0, 1 and 2.
            deleteDialog = new Dialog(this);
            deleteDialog.requestWindowFeature(1);
            deleteDialog.getWindow().setBackgroundDrawableResource(17170445);
            deleteDialog.setContentView(R.layout.delete_conformation_dialog);
            // The layout's delete_layout section is hidden, and the text is replaced with the
            // delete_selected_images string.
            deleteDialog.findViewById(R.id.delete_layout).setVisibility(View.GONE);
            ((TextView) deleteDialog.findViewById(R.id.text)).setText(getString(R.string.delete_selected_images));
            ((AppCompatImageView) deleteDialog.findViewById(R.id.cancel_conformationDialog)).setOnClickListener(new CreationShareClickListener(this, 0));
            deleteDialog.findViewById(R.id.yes).setOnClickListener(new CreationShareClickListener(this, 1));
            deleteDialog.findViewById(R.id.no).setOnClickListener(new CreationShareClickListener(this, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Only imagePosition, the starting index from the intent, is saved under "position".
            outState.putInt("position", imagePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean found;
        try {
            // getPackageInfo throws when the package is absent. Any exception is treated as not
            // installed, so false can also mean the lookup failed.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            found = true;
        } catch (Exception e) {
            found = false;
        }
        return found;
    }
}
