/*
 * Observer that builds PhotoFrameActivity's editing screen in stages driven by an Rx stream.
 * onStart shows a non-cancelable loading spinner. onNext receives an Integer size: it sizes the
 * photo card to that square, binds the photo and frame views, loads the frame image through Glide,
 * and wires the text tool panels. onComplete sets up the frame, filter and category lists, the
 * touch helper and the banner ad. onComplete relies on frameImage, which onNext looks up; Rx
 * delivers items before completion. The listeners created here receive this object and reach the
 * activity through its fields.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;

import app.ads.AdHolder;
import app.sessions.ColorChangeListener;
import app.sessions.MultiTaskHandler;
import app.dispatch.MultiActionHandler;
import gesture.ViewTransformHelper;
import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.FrameAdapter;
import templates.TemplateAdapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class PhotoFrameCallback2 extends DisposableObserver<Object> {
    public final PhotoFrameActivity photoFrameActivity;
    /** The same activity as photoFrameActivity, under the name the image-load callbacks read. */
    public final PhotoFrameActivity associatedActivity;
    /**
     * The card holding the photo; onNext resizes it to a square of the emitted size.
     */
    public final CardView cardView;

    public PhotoFrameCallback2(PhotoFrameActivity photoFrameActivity, CardView cardView) {
        this.photoFrameActivity = photoFrameActivity;
        this.associatedActivity = photoFrameActivity;
        this.cardView = cardView;
    }

    /**
     * Everything runs inside one try block, so the first exception skips every later step,
     * including the ad setup and setupTextDialog.
     */
    @Override
    public final void onComplete() {
        PhotoFrameActivity o = this.photoFrameActivity;
        try {
            o.frameList = o.findViewById(R.id.framesRecycler);
            o.filterList = o.findViewById(R.id.filtersRecycler);
            RecyclerView category = o.findViewById(R.id.categoryRecyclerView);
            o.framePanel = o.findViewById(R.id.frameLayout);
            // A single helper is both stored in shareHelper and attached as frameImage's touch
            // listener, so later changes to shareHelper affect touch handling.
            ViewTransformHelper viewTransformHelper =o.shareHelper = new ViewTransformHelper();
            o.frameImage.setOnTouchListener(viewTransformHelper);
            o.frameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The helper starts with rotation off, so the photo is only moved and scaled.
            o.shareHelper.enabled = false;
            FrameAdapter frameAdapter = new FrameAdapter(o.selectedCategory, o.getApplicationContext(), o.pendingPosition);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in normal
            // order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(o.getApplicationContext(), 0, false);
            o.frameList.setLayoutManager(linearLayoutManager);
            o.frameList.setItemAnimator(new DefaultItemAnimator());
            o.frameList.setAdapter(frameAdapter);
            // Frame taps go to PhotoFrameCallback in mode 0 and filter tile taps to mode 1. Both
            // receive this object.
            PhotoFrameCallback PhotoFrameCallback = new PhotoFrameCallback(this,0);
            frameAdapter.clickListener = PhotoFrameCallback;
            TemplateAdapter tileAdapter = new TemplateAdapter(0, o.getApplicationContext(), o.stickerList);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(o.getApplicationContext(), 0, false);
            o.filterList.setLayoutManager(linearLayoutManager1);
            o.filterList.setItemAnimator(new DefaultItemAnimator());
            o.filterList.setAdapter(tileAdapter);
            CategoryAdapter categoryAdapter = new CategoryAdapter(o.getApplicationContext(), o.categoryDataList, o.selectedIndex,0);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(o.getApplicationContext(), RecyclerView.HORIZONTAL, false);
            category.setLayoutManager(linearLayoutManager2);
            category.setAdapter(categoryAdapter);
            // The handler is given the frame list's layout manager, not the category list's layout
            // manager.
            categoryAdapter.itemClickListener = new MultiActionHandler(18, this,linearLayoutManager);

            PhotoFrameCallback filterClickCallback = new PhotoFrameCallback(this,1);
            tileAdapter.listener = filterClickCallback;
            o.findViewById(R.id.down).setOnClickListener(new PhotoFrameClickListener(this, 0));
            ((ConstraintLayout) o.findViewById(R.id.photo_frames_layout)).setOnClickListener(new PhotoFrameClickListener(this, 1));

            // AdSlideInListener in mode 3 reads adContainer and bannerAdView from this activity,
            // so both are set before loadAd is called.
            o.adContainer = (FrameLayout) o.findViewById(R.id.adContainerView);

            // With no ad size available, the container is hidden and no ad view is created or
            // requested.
            AdSize adSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            if (adSize != null) {

                // The cast requires the container's parent to be a ConstraintLayout. Otherwise
                // ClassCastException is thrown, caught below, and the rest of setup is skipped.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) o.adContainer.getLayoutParams();
                // The container's height is set to the ad's pixel height for this device, so it
                // reserves space before the ad arrives.
                layoutParams.height = adSize.getHeightInPixels(o.getApplicationContext());

                o.adContainer.setLayoutParams(layoutParams);
                o.bannerAdView = new AdView(o.getApplicationContext());
                o.bannerAdView.setAdUnitId(o.getString(R.string.banner_id));
                o.bannerAdView.setAdSize(adSize);
                // Mode 3 matches the PhotoFrameCallback2 cast in AdSlideInListener.
                o.bannerAdView.setAdListener(new AdSlideInListener(this,3));
                AdRequest adRequest = new AdRequest.Builder().build();
                o.bannerAdView.loadAd(adRequest);

            } else {
                o.adContainer.setVisibility(View.GONE);
            }

            PhotoFrameActivity.setupTextDialog(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the spinner; exceptions from dismissing it are caught.
     */
    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        PhotoFrameActivity o = this.photoFrameActivity;
        try {
            if (o.loadingDialog != null && o.loadingDialog.isShowing()) {
                o.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onComplete, this method has no try block, so a failed cast or view lookup throws out
     * of it.
     */
    @Override
    public final void onNext(Object obj) {
        Integer num = (Integer) obj;

        PhotoFrameActivity o =this.photoFrameActivity;
        o.frameImage = o.findViewById(R.id.photoView);
        o.backgroundImage =  o.findViewById(R.id.frameView);
        o.frameContainer = (FrameLayout) o.findViewById(R.id.photo_layout);
        // The emitted number sets both sides of the card. For example, 1080 gives a 1080×1080 card
        // centred in its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(num.intValue(), num.intValue());
        layoutParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardView.setLayoutParams(layoutParams11);
        // -1 is MATCH_PARENT for width and height, inset by the activity's four margins.
        ViewGroup.MarginLayoutParams layoutParams111 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams111.setMargins(o.marginLeft, o.marginTop, o.marginRight, o.marginBottom);
        o.frameContainer.setLayoutParams(layoutParams111);

        // A source bitmap that is already loaded is shown at once; otherwise the photo view is
        // left unchanged.
        if (o.sourceBitmap!=null){
            o.frameImage.setImageBitmap(o.sourceBitmap);
        }
        // In edit mode the stored frame URL is reused and the image goes to ImageLoadCallback mode
        // 2. Otherwise the URL is rebuilt from the category and a 1-based index, so photoPosition
        // 0 loads 1.png in that category's folder, and the image goes to mode 3.
        if (o.isMelbeRaEdit){
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> animRes1 = com.bumptech.glide.Glide.with(o.getApplicationContext()).load(o.frameCategory.url);
            ImageLoadCallback imageLoadPrototype = new ImageLoadCallback(this, 2);
            animRes1.into(imageLoadPrototype);

        }else{
            o.frameCategory.url = "https://storage.googleapis.com/demo-bucket/frames/" + o.selectedCategory + "/" + (o.photoPosition+1 ) + ".png";
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> animRes1 = com.bumptech.glide.Glide.with(o.getApplicationContext()).load(o.frameCategory.url);
            ImageLoadCallback imageLoadPrototype = new ImageLoadCallback(this, 3);
            animRes1.into(imageLoadPrototype);
        }

        o.filterPanel = o.findViewById(R.id.bottom_layout);
        o.brightnessBar =  o.findViewById(R.id.text_color_seek_bar);
        o.saturationBar =  o.findViewById(R.id.shadow_color_seek_bar);
        o.opacityBar =  o.findViewById(R.id.shadow_seek_bar);
        o.fontList =  o.findViewById(R.id.font_recycler_view);
        o.stickerView =  o.findViewById(R.id.text_sticker_view);
        o.stickerView.setControlsVisible(false);
        o.textEditPanel =  o.findViewById(R.id.text_options);
        o.mainPanel =  o.findViewById(R.id.text_whole_layout);
        o.colorPanel =  o.findViewById(R.id.text_color_layout);
        o.opacityPanel =  o.findViewById(R.id.text_size_layout);
        o.extraPanel =  o.findViewById(R.id.keyboard_layout);
        // These three panels are needed only to attach click listeners, so they are not stored on
        // the activity.
        View outlinePanel =  (ConstraintLayout) o.findViewById(R.id.color_layout);
        View shadowPanel =  (ConstraintLayout) o.findViewById(R.id.size_layout);
        View alphaPanel =  (ConstraintLayout) o.findViewById(R.id.font_layout);
        o.toolIconPhoto =  o.findViewById(R.id.keyboard);
        o.toolIconFrame =  o.findViewById(R.id.color_options_image_view);
        o.toolIconFilters =  o.findViewById(R.id.size_options_image_view);
        o.toolIconText =  o.findViewById(R.id.font_options_image_view);
        o.toolbarCard =  o.findViewById(R.id.text_decorate_card_view);
        o.previewText =  o.findViewById(R.id.preview_text_view);
        // The text and sticker buttons and the four option panels use PhotoFrameClickListener
        // modes 2 to 7; modes 0 and 1 are attached in onComplete.
        o.findViewById(R.id.text).setOnClickListener(new PhotoFrameClickListener(this, 2));
        o.findViewById(R.id.sticker).setOnClickListener(new PhotoFrameClickListener(this, 3));
        o.extraPanel.setOnClickListener(new PhotoFrameClickListener(this, 4));
        outlinePanel.setOnClickListener(new PhotoFrameClickListener(this, 5));
        shadowPanel.setOnClickListener(new PhotoFrameClickListener(this, 6));
        alphaPanel.setOnClickListener(new PhotoFrameClickListener(this, 7));
        o.brightnessBar.setOnColorSeekbarChangeListener(new MultiTaskHandler(this,12));
        o.saturationBar.setOnColorSeekbarChangeListener(new ColorChangeListener(this,12));
        o.opacityBar.setOnProgressChangeListener(new AdHolder(this,9));
       o.backgroundImage.setOnTouchListener(new ViewTouchHandler(this,3));


    }

    /**
     * The dialog is built on the context held by contextRef and cannot be cancelled by the user.
     * It is closed by onError here or by PhotoFrameProgressCallback.
     */
    @Override
    public final void onStart( ) {

        PhotoFrameActivity o = this.photoFrameActivity;
        try {
            o.loadingDialog = new ProgressDialog((Context) o.contextRef.get());
            o.loadingDialog.setMessage(o.getString(R.string.loading_text));
            o.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            o.loadingDialog.setCancelable(false);
            o.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
