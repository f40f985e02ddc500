/*
 * Receives the results that the neon editor gets back from other screens and from the image
 * segmentation task, and applies them to the NeonBackgroundChangerActivity it holds. A picker
 * result adds a sticker built from a bundled resource or from a file path, and an edit result
 * swaps the foreground bitmap shared through AnalyticsTracker. A successful segmentation stores
 * the cut-out foreground in that same shared field and sets the neon layers for the current
 * category. It then dismisses the loading dialog and binds the text and sticker tool views, their
 * listeners and the text-entry dialog. A failure only reports an error and dismisses the dialog.
 */
package app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import analytics.AnalyticsTracker;
import app.auth.CallbackDispatcher;
import app.callbacks.EnterKeyClickListener;
import app.callbacks.MaxLengthTextWatcher;
import app.frame.ToggleListener;
import app.stickers.ImageItem;
import app.media.ResultCallback;
import app.sessions.ColorChangeListener;
import app.sessions.MultiTaskHandler;
import app.stickers.StickerResources;

import java.util.Objects;

/**
 * Handles activity results and segmentation callbacks for the neon editor. `kind` picks the branch
 * in onActivityResult; onSuccess and onFailure ignore it.
 */
public final class ResultHandler implements ResultCallback, OnSuccessListener, OnFailureListener {
    /**
     * Selects the branch of onActivityResult: 5 handles an edit result, while 4 and every other
     * value handle a sticker or image pick.
     */
    public final int kind;
    /**
     * Activity whose views and shared fields every callback reads and writes; the handler keeps no
     * state of its own.
     */
    public final NeonBackgroundChangerActivity activity;

    public ResultHandler(NeonBackgroundChangerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object arg) {
        // Bundled sticker drawables; clickPosition indexes into this array when the pick came from
        // the sticker tab.
        final int[] STICKER_IDS_ARRAY = StickerResources.stickerIds;
        int clickPos = 0;
        NeonBackgroundChangerActivity activity = this.activity;
        switch (this.kind) {
            // Arrow cases do not fall through, so only one branch runs per result; the kind-4
            // branch and the default branch do the same work.
            case 4 -> {
                ActivityResult it = (ActivityResult)arg;
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the sticker view unchanged.
                if (it.getResultCode() == -1) {
                    Intent intent = it.getData();

                    // A null Intent, or a position outside the sticker array, throws inside this
                    // block and is only logged, so no sticker is added.
                    try {
                        String path = null;
                        String fromWhichTab = null;
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            fromWhichTab = extras.getString("fromWhichTab");
                            // Bundle.getInt returns 0 for a missing key, so a sticker-tab result
                            // without clickPosition uses the first sticker.
                            clickPos = extras.getInt("clickPosition");
                            path = extras.getString("path");
                        }

                        // Both keys are required even for the sticker tab, where path itself is
                        // not read. Any tab name other than stickerTab is treated as a file path
                        // to decode.
                        if (path != null && fromWhichTab != null) {
                            ImageItem item;
                            if (fromWhichTab.equals("stickerTab")) {
                                item = new ImageItem(BitmapFactory.decodeResource(activity.getResources(), STICKER_IDS_ARRAY[clickPos]));
                            } else {
                                item = new ImageItem(BitmapFactory.decodeFile(path));
                            }

                            activity.stickerView.addSticker(item);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            // Mirrors the kind-4 branch for every kind other than 4 and 5.
            default -> {
                ActivityResult it = (ActivityResult)arg;
                if (it.getResultCode() == -1) {
                    Intent intent = it.getData();

                    try {
                        String path = null;
                        String fromWhichTab = null;
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            fromWhichTab = extras.getString("fromWhichTab");
                            clickPos = extras.getInt("clickPosition");
                            path = extras.getString("path");
                        }

                        if (path != null && fromWhichTab != null) {
                            ImageItem item;
                            if (fromWhichTab.equals("stickerTab")) {
                                item = new ImageItem(BitmapFactory.decodeResource(activity.getResources(), STICKER_IDS_ARRAY[clickPos]));
                            } else {
                                item = new ImageItem(BitmapFactory.decodeFile(path));
                            }

                            activity.stickerView.addSticker(item);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            case 5 -> {
                ActivityResult it = (ActivityResult)arg;
                // Only an OK result with isEdit true changes anything: the bitmap in
                // AnalyticsTracker.resultBitmap becomes both the shared original and the displayed
                // foreground. getBooleanExtra defaults to false when the flag is absent.
                if (it.getResultCode() == -1 && it.getData().getBooleanExtra("isEdit", false)) {
                    AnalyticsTracker.originalBitmap = AnalyticsTracker.resultBitmap;
                    activity.foregroundImage.setImageBitmap(AnalyticsTracker.originalBitmap);
                    AnalyticsTracker.originalBitmap = AnalyticsTracker.resultBitmap;
                }
            }
        }

    }

    @Override
    public final void onFailure(Exception e) {
        // Segmentation failed: report a generic error and release the loading dialog.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();

        try {
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                // Dismissal is skipped while the activity is finishing or destroyed, since its
                // window may already be gone; any remaining exception is logged rather than
                // rethrown.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.loadingDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final void onSuccess(Object arg) {
        // The task delivers the segmentation result as an Object. A null result skips the bitmap
        // and category updates but still runs the dialog dismissal and view binding below.
        MLImageSegmentation it = (MLImageSegmentation)arg;
        if (it != null) {
            // The old shared foreground is recycled before the new one replaces it, freeing its
            // pixel memory; nothing may use the old bitmap afterwards.
            if (AnalyticsTracker.originalBitmap != null) {
                AnalyticsTracker.originalBitmap.recycle();
            }

            AnalyticsTracker.originalBitmap = it.getForeground();
            this.activity.foregroundImage.setImageBitmap(AnalyticsTracker.originalBitmap);
            // categoryName must be non-null, because switching on a null String throws
            // NullPointerException. Unknown names leave the neon layers untouched.
            String originalString = this.activity.categoryName;

            switch (originalString) {
                case "Neon_Frames" -> {
                    // photoPosition indexes this category's parallel background and foreground
                    // resource arrays, so both must be at least that long. performClick then opens
                    // the frames tab as if it had been tapped.
                    this.activity.neonImageOne.setImageResource(this.activity.frameBgIds[this.activity.photoPosition]);
                    this.activity.neonImageTwo.setImageResource(this.activity.frameFgIds[this.activity.photoPosition]);
                    this.activity.framesTab.performClick();
                }
                case "Neon_Wings" -> {
                    // Wings use a single layer, so the second image is hidden and its bitmap
                    // cleared.
                    this.activity.neonImageTwo.setVisibility(View.GONE);
                    this.activity.neonImageTwo.setImageBitmap(null);
                    this.activity.neonImageOne.setImageResource(this.activity.wingBgIds[this.activity.photoPosition]);
                    this.activity.wingsTab.performClick();
                }
                case "Neon_Spiral" -> {
                    // Spiral fills both layers but clicks no tab.
                    this.activity.neonImageOne.setImageResource(this.activity.backIds[this.activity.photoPosition]);
                    this.activity.neonImageTwo.setImageResource(this.activity.frontIds[this.activity.photoPosition]);
                }
            }
        }

        try {
            // Same guarded dismissal as in onFailure.
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This binding runs on every success, including a null result, so repeated segmentations
        // look up the same views again and install fresh listener objects over the old ones.
        this.activity.toolsLayout = this.activity.findViewById(R.id.bottom_layout);
        this.activity.colorSeekBarFirst = this.activity.findViewById(R.id.text_color_seek_bar);
        this.activity.colorSeekBarSecond = this.activity.findViewById(R.id.shadow_color_seek_bar);
        this.activity.opacitySeekBar = this.activity.findViewById(R.id.shadow_seek_bar);
        this.activity.filterRecycler = this.activity.findViewById(R.id.font_recycler_view);
        this.activity.stickerView = this.activity.findViewById(R.id.text_sticker_view);
        // Sticker handles start hidden.
        this.activity.stickerView.setControlsVisible(false);
        this.activity.textPanel = this.activity.findViewById(R.id.text_options);
        this.activity.optionsPanel = this.activity.findViewById(R.id.text_whole_layout);
        this.activity.colorPanel = this.activity.findViewById(R.id.text_color_layout);
        this.activity.opacityPanel = this.activity.findViewById(R.id.text_size_layout);
        this.activity.contentLayout = this.activity.findViewById(R.id.keyboard_layout);
        ConstraintLayout colorLayout = this.activity.findViewById(R.id.color_layout);
        ConstraintLayout sizeLayout = this.activity.findViewById(R.id.size_layout);
        ConstraintLayout fontLayout = this.activity.findViewById(R.id.font_layout);
        this.activity.toolIconOne = this.activity.findViewById(R.id.keyboard);
        this.activity.toolIconTwo = this.activity.findViewById(R.id.color_options_image_view);
        this.activity.toolIconThree = this.activity.findViewById(R.id.size_options_image_view);
        this.activity.toolIconFour = this.activity.findViewById(R.id.font_options_image_view);
        this.activity.cardContainer = this.activity.findViewById(R.id.text_decorate_card_view);
        this.activity.previewText = this.activity.findViewById(R.id.preview_text_view);
        // Each loadAnimation call inflates a separate Animation, so the three slide-down
        // animations can carry different listeners even though they share one resource.
        this.activity.fadeInAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.text_slide_up);
        this.activity.fadeOutAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.text_slide_down);
        this.activity.frameHideAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.text_slide_down);
        this.activity.toolsShowAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.text_slide_down);
        // Each listener is built with the activity and an integer kind. ClickListener receives
        // kinds 6 to 14 across these views and the two dialog buttons, one kind per view.
        this.activity.findViewById(R.id.text).setOnClickListener(new ClickListener(this.activity, 6));
        this.activity.findViewById(R.id.sticker).setOnClickListener(new ClickListener(this.activity, 7));
        this.activity.contentLayout.setOnClickListener(new ClickListener(this.activity, 8));
        colorLayout.setOnClickListener(new ClickListener(this.activity, 9));
        sizeLayout.setOnClickListener(new ClickListener(this.activity, 10));
        fontLayout.setOnClickListener(new ClickListener(this.activity, 11));
        this.activity.colorSeekBarFirst.setOnColorSeekbarChangeListener(new MultiTaskHandler(this.activity, 15));
        this.activity.colorSeekBarSecond.setOnColorSeekbarChangeListener(new ColorChangeListener(this.activity, 15));
        this.activity.opacitySeekBar.setOnProgressChangeListener(new CallbackDispatcher(this.activity, 14));
        this.activity.backgroundImage.setOnClickListener(new ClickListener(this.activity, 12));

        // A failure anywhere in building the text dialog is logged, and setup stops at the failing
        // step; the bindings above remain in place.
        try {
            this.activity.inputDialog = new Dialog((Context) this.activity.dialogContextRef.get());
            this.activity.inputDialog.requestWindowFeature(1);
            View dialogLayout = this.activity.getLayoutInflater().inflate(R.layout.text_dialog, null);
            this.activity.inputDialog.setContentView(dialogLayout);
            // The window fills the screen with a transparent background, so only the inflated
            // layout shows. requireNonNull fails fast if the dialog has no window.
            Objects.requireNonNull(this.activity.inputDialog.getWindow()).getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            this.activity.inputDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            this.activity.inputDialog.getWindow().setGravity(16);
            this.activity.inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView closeDialogButton = dialogLayout.findViewById(R.id.close_text_dialog);
            ImageView doneDialogButton = dialogLayout.findViewById(R.id.done_text_dialog);
            this.activity.textInput = dialogLayout.findViewById(R.id.edit_text_text_dialog);
            this.activity.textInput.requestFocus();
            this.activity.textInput.setKeyEvent((ToggleListener) this.activity.activityRef.get());
            this.activity.textInput.setCursorVisible(true);
            this.activity.textInput.setOnEditorActionListener(new EnterKeyClickListener(doneDialogButton, 4));
            this.activity.textInput.addTextChangedListener(new MaxLengthTextWatcher(this.activity, 4));
            closeDialogButton.setOnClickListener(new ClickListener(this.activity, 13));
            doneDialogButton.setOnClickListener(new ClickListener(this.activity, 14));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
