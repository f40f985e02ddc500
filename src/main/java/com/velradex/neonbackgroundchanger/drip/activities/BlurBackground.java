/*
 * Shows one photo as a background and foreground pair, lets the user blur it, add text and
 * stickers, and save the composed layout to the gallery, with banner, native and interstitial ads.
 * onCreate reads the photo URI and blur data from the intent or saved state and loads a
 * screen-sized bitmap through Glide into a BitmapTarget. blurBitmap runs a two-pass stack blur on
 * a 40% copy of a bitmap. The text and sticker tools open other activities through resultLauncher,
 * and the text edit panel is shown or hidden by showEditPanel, setEditMode and hideToolPanel.
 * These methods share panelState (1 while the bottom toolbar is shown, 3 while the edit panel is
 * open), which onBackPressed reads to decide between closing the panel, showing the exit sheet and
 * leaving.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.photogallery.EditTextBackEvent;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import analytics.AnalyticsTracker;
import compat.ColorResources;
import app.storage.GallerySaver;
import app.tasks.ActivityTask;
import app.dispatch2.CallbackDispatcher;
import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;
import app.dispatch.MultiActionHandler;
import app.ads.AdHolder;
import app.media.ActivityLauncher;
import app.frame.ToggleListener;
import seekbar.ClickListener;
import app.stickers.FrameStateItem;
import app.sticker.ShadowSettings;
import tasks.MediaClickTask;
import app.callbacks.AdSlideInListener;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.BitmapTarget;
import app.callbacks.BlurAnimationListener;
import app.callbacks.BlurBackgroundCallback;
import app.callbacks.BlurBackgroundClickListener;
import util.FlagUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * Receives onToggled from ToggleListener and onFontSelected from FontSelectListener; both
 * callbacks first dismiss or update UI that the text tools put on screen.
 */
public class BlurBackground
        extends BaseLocaleActivity
        implements ToggleListener,
        FontSelectListener {

    public static final int defaultState = 0;
    /**
     * restoreToolbar passes this to FlagUtils.ordinal and brings the toolbar back only when that
     * returns 0.
     */
    public int stateCode = 1;
    
    public WeakReference contextRef;
    public Bitmap sourceBitmap;
    public ImageView backgroundView;
    public ImageView foregroundView;
    public Uri photoUri;
    public WeakReference dialogWeakRef;
    public ProgressDialog loadingDialog;
    public RelativeLayout captureLayout;
    public SeekBar blurSeekBar;
    public AutoBlurCategoryData blurData;
    /**
     * 1 means the bottom toolbar is showing and 3 means the text edit panel is open; showEditPanel
     * skips its work when the value is already 3.
     */
    public int panelState = 1;
    public ConstraintLayout mainPanel;
    public ConstraintLayout editPanel;
    public LinearLayout bottomToolbar;
    public FrameLayout adContainer;
    public AdView bannerAdView;
    public Dialog keyboardDialog;
    public NativeAdView nativeAdView;
    public Animation seekBarSlideOut;
    public Animation toolbarSlideOut;
    public Animation slideInAnim;
    public Animation slideOutAnim;
    public AutoBlurCategoryData blurCategoryData;
    /**
     * Set when the intent carried "photo_blur_data", and kept across recreation under
     * "is_photo_lab_edit".
     */
    public boolean isMelbeRaEdit;
    public TextStickerView textStickerView;
    public FontPickerAdapter fontAdapter;
    public ConstraintLayout topPanel;
    public ConstraintLayout opacityPanel;
    public ConstraintLayout colorPanel;
    public RecyclerView fontList;
    public ColorPickerSeekBar alphaSeekBar;
    public DiscreteSeekBar opacitySeekBar;
    public ColorPickerSeekBar hueSeekBar;
    public EditTextBackEvent editText;
    public TextView previewText;
    public CardView toolCard;
    public AppCompatImageView textToolIcon;
    public AppCompatImageView stickerToolIcon;
    public AppCompatImageView saveToolIcon;
    public ActivityLauncher resultLauncher;
    public ShadowSettings stickerState;
    public FrameStateItem textSticker;
    public boolean isTextMode;
    public boolean isBlurPending;
    /**
     * Once set by the save button, a back press leaves at once instead of opening the exit sheet.
     */
    public boolean isSaving;
    public AppCompatImageView blurToolIcon;
    /**
     * Supplies the Context for the exit sheet and the loading dialog; onDestroy clears it, so
     * those uses must happen while the activity is alive.
     */
    public WeakReference contextWeakRef;
    public WeakReference launcherWeakRef;
    public NativeAd nativeAd;
    public BottomSheetDialog exitSheet2;
    public AdHolder adHolder;

    // Leaves the page without showing the exit sheet.
    public static void exitPage(BlurBackground background) {
        background.superOnBackPressed();
    }

    // Hides the toolbar and opens the text editing panel for actions 1 and 2.
    public static void showEditPanel(BlurBackground background, int action) {
        try {
            // Action 0 throws into the outer catch, so it only prints a stack trace and changes
            // nothing.
            if (action == 0) {
                throw new NullPointerException();
            }
            // Maps actions 1 and 2 to indexes 0 and 1; any other action returns without touching
            // the UI.
            int index = action - 1;
            if (index != 0 && index != 1) {
                return;
            }
            // Guards against replaying the slide animations while the edit panel is already open.
            if (background.panelState != 3) {
                background.bottomToolbar.startAnimation(background.toolbarSlideOut);
                if (background.blurSeekBar.getVisibility() == View.VISIBLE) {
                    background.blurSeekBar.startAnimation(background.toolbarSlideOut);
                }
                // The listener is attached after startAnimation; it still receives the end event
                // because the animation runs on later frames.
                background.toolbarSlideOut.setAnimationListener(new BlurAnimationListener(background, 0));
                try {
                    background.editPanel.setVisibility(View.VISIBLE);
                    // Making the panel INVISIBLE before starting slideInAnim and VISIBLE
                    // afterwards lets the slide-in play on a panel that was hidden.
                    background.mainPanel.setVisibility(View.INVISIBLE);
                    background.mainPanel.startAnimation(background.slideInAnim);
                    background.mainPanel.setVisibility(View.VISIBLE);
                    // Recording 3 here is what makes onBackPressed close this panel instead of
                    // opening the exit sheet.
                    background.panelState = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved sticker style back into whichever controls are on screen (font list, colour
     * bars, opacity bar), so a panel reopened later shows the current values.
     */
    public static void restoreSeekBarStates(BlurBackground background) {
        try {
            if (background.fontList.getVisibility() == View.VISIBLE && background.fontAdapter != null) {
                background.fontAdapter.select(background.stickerState.fontIndex);
            }
            if (background.colorPanel.getVisibility() == View.VISIBLE) {
                background.hueSeekBar.setProgress(background.stickerState.textColorProgress);
                background.alphaSeekBar.setProgress(background.stickerState.shadowColorProgress);
            }
            if (background.opacityPanel.getVisibility() == View.VISIBLE) {
                // The opacity bar works in tenths: a shadowOffset of 2.5 becomes progress 25, and
                // the int cast drops any finer part, so 2.57 also gives 25.
                background.opacitySeekBar.setProgress((int) (background.stickerState.shadowOffset * 10.0f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies text, shadow, colour and font from cfg into the item, then puts the item on the
     * sticker view with cfg's alpha; any failure along the way leaves the view as it was before
     * clearStickers.
     */
    public final void applyTextSticker(FrameStateItem item, ShadowSettings cfg) {
        try {
            item.settings = cfg;
            item.text = cfg.text;
            item.setShadow(cfg.shadowRadius, cfg.shadowDx, cfg.shadowDy, cfg.shadowColor);
            item.setTextColor(cfg.textColor);
            // fontIndex must be within AnalyticsTracker.fontFiles; otherwise the catch below runs
            // and the sticker is not added.
            item.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[cfg.fontIndex]));
            // Runs before addSticker, so the new item is added to an emptied view rather than
            // stacked on earlier text.
            textStickerView.clearStickers();
            textStickerView.setAlpha(cfg.alpha);
            item.refresh();
            textStickerView.stickerListener = new AdHolder(this, 7);
            textStickerView.addSticker(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the text, sticker and save icons the same items_color tint with SRC_ATOP; blurToolIcon
     * is not tinted here.
     */
    public final void tintToolIcons() {
        try {
            textToolIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            stickerToolIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
            saveToolIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With show true opens the edit panel and hides the tool card; with false it hands over to
     * hideToolPanel. Either way an open keyboard dialog is closed first.
     */
    public final void setEditMode(boolean show) {
        try {
            // Dismissing the dialog alone can leave the soft keyboard up, so the input method is
            // toggled right after.
            if (keyboardDialog != null && keyboardDialog.isShowing()) {
                keyboardDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
            // The blur bar slides out only if it was on screen; listener 2 receives the end of
            // that animation.
            if (show) {
                if (blurSeekBar.getVisibility() == View.VISIBLE) {
                    blurSeekBar.startAnimation(seekBarSlideOut);
                    seekBarSlideOut.setAnimationListener(new BlurAnimationListener(this, 2));
                }
                editPanel.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.INVISIBLE);
                mainPanel.startAnimation(slideInAnim);
                mainPanel.setVisibility(View.VISIBLE);
                // The tool card is hidden while the edit panel is up; hideToolPanel hides it again
                // on the way out.
                toolCard.setVisibility(View.GONE);
                panelState = 3;
                return;
            }
            hideToolPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the start of every onClick, so tapping any tool drops the selected text sticker
     * and its controls.
     */
    public final void clearTextSelection() {
        textStickerView.setControlsVisible(false);
        textStickerView.currentSticker = null;
    }

    // Stack blur on a copy scaled to 40%, scaled back to the source bitmap's size.
    public final Bitmap blurBitmap(Bitmap source, int radius) {
        // Blurring a 40% copy cuts the pixel work to about 16% of the full image; for example
        // 1000×800 becomes 400×320 (128000 pixels instead of 800000).
        int width = Math.round(source.getWidth() * 0.4f);
        int height = Math.round(source.getHeight() * 0.4f);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, false);
        Bitmap copy = scaled.copy(scaled.getConfig(), true);
        // A radius below 1 returns null, so callers must handle a null bitmap; the scaled copies
        // made above are not used in that case.
        if (radius < 1) {
            return null;
        }
        int w = copy.getWidth();
        int h = copy.getHeight();
        int pixelCount = w * h;
        int[] pixels = new int[pixelCount];
        Log.e("pix", w + " " + h + " " + pixelCount);
        // The window holds 2·radius+1 pixels; for radius 2 that is 5.
        int divisor = radius + radius + 1;
        copy.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int[] redTemp = new int[pixelCount];
        int[] greenTemp = new int[pixelCount];
        int[] blueTemp = new int[pixelCount];
        int pixGroup = Math.max(w, h);
        int[] vmin = new int[pixGroup];
        // div equals radius+1, and the triangle weights 1…r+1…1 sum to div², e.g. radius 2 gives
        // weights 1,2,3,2,1 summing to 9.
        int div = (divisor + 1) >> 1;
        int divSq = div * div;
        // Lookup table turning a weighted channel sum into its average; the largest sum is
        // 255·divSq (2295 for radius 2), which fits in the 256·divSq = 2304 entries.
        int[] dv = new int[256 * divSq];
        for (int i = 0; i < 256 * divSq; i++) {
            dv[i] = i / divSq;
        }
        int[] ints = {divisor, 3};
        // Builds an int[divisor][3] ring buffer holding the R, G and B of each pixel currently in
        // the window.
        int[][] stack = (int[][]) Array.newInstance(int.class, ints);
        int r1 = radius + 1;
        int stride = 0;
        int rowOffset = 0;
        // Horizontal pass: each row is blurred into redTemp, greenTemp and blueTemp, and the alpha
        // channel is left for the vertical pass to take from pixels.
        for (int y = 0; y < h; y++) {
            int rInSum = 0, gInSum = 0, bInSum = 0;
            int rOutSum = 0, gOutSum = 0, bOutSum = 0;
            int rSum = 0, gSum = 0, bSum = 0;
            // Fills the window for x = 0: left positions clamp to column 0, and each pixel is
            // weighted radius+1−|i|, so the centre counts most.
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[Math.min(wm, Math.max(i, 0)) + stride];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                // Pixels right of centre go into the out sums and the centre and left ones into
                // the in sums; the window slides by moving values between these two sums.
                if (i > 0) {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                } else {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the average for x and then updates the sums for x+1 in constant
            // time instead of summing the whole window again.
            for (int x = 0; x < w; x++) {
                redTemp[stride] = dv[rSum];
                greenTemp[stride] = dv[gSum];
                blueTemp[stride] = dv[bSum];
                // Subtracting the in sum lowers every left-side weight by one before the oldest
                // entry leaves the window.
                rSum -= rInSum;
                gSum -= gInSum;
                bSum -= bInSum;
                // The slot being overwritten is the leftmost pixel of the window, taken from the
                // ring buffer relative to stackPointer.
                int[] sir = stack[(stackPointer - radius + divisor) % divisor];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                // Column indexes for the entering pixel are computed only on the first row and
                // reused, clamped so the right edge repeats the last column.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                // rowOffset is the start of the current row, so this reads the pixel entering the
                // window from the right.
                int p = pixels[rowOffset + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rSum += rOutSum;
                gSum += gOutSum;
                bSum += bOutSum;
                // Advancing the pointer moves the next pixel to the centre, so its values leave
                // the out sum and join the in sum.
                stackPointer = (stackPointer + 1) % divisor;
                sir = stack[stackPointer % divisor];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                stride++;
            }
            rowOffset += w;
        }
        // Vertical pass over each column, reading the horizontal results and writing final RGB
        // back into pixels.
        for (int x = 0; x < w; x++) {
            int rInSum = 0, gInSum = 0, bInSum = 0;
            int gOutSum2 = 0, bOutSum2 = 0;
            int rOutSum2 = 0;
            int rSum = 0, gSum = 0, bSum = 0;
            // Starts radius rows above the top; Math.max(0, yStride) below clamps those reads to
            // row 0.
            int yStride = -radius * w;
            for (int r = -radius; r <= radius; r++) {
                // pointer indexes the temp arrays row-major, so row offset plus x selects this
                // column.
                int pointer = Math.max(0, yStride) + x;
                int[] sir = stack[r + radius];
                sir[0] = redTemp[pointer];
                sir[1] = greenTemp[pointer];
                sir[2] = blueTemp[pointer];
                int r1m = r1 - Math.abs(r);
                rSum += redTemp[pointer] * r1m;
                gSum += greenTemp[pointer] * r1m;
                bSum += blueTemp[pointer] * r1m;
                if (r > 0) {
                    rOutSum2 += sir[0];
                    gOutSum2 += sir[1];
                    bOutSum2 += sir[2];
                } else {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
                // Once the offset reaches the last row it stops growing, so short images repeat
                // the bottom row instead of reading past the arrays.
                if (r < hm) {
                    yStride += w;
                }
            }
            stride = x;
            int stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // The original alpha byte is kept and the three averaged channels are packed
                // beneath it.
                pixels[stride] = (pixels[stride] & 0xff000000) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rInSum;
                gSum -= gInSum;
                bSum -= bInSum;
                int[] sir = stack[(stackPointer - radius + divisor) % divisor];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                // vmin is reused for row offsets (already multiplied by w), filled on the first
                // column; it has max(w, h) entries, so both passes fit.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = x + vmin[y];
                sir[0] = redTemp[p];
                sir[1] = greenTemp[p];
                sir[2] = blueTemp[p];
                rOutSum2 += sir[0];
                gOutSum2 += sir[1];
                bOutSum2 += sir[2];
                rSum += rOutSum2;
                gSum += gOutSum2;
                bSum += bOutSum2;
                stackPointer = (stackPointer + 1) % divisor;
                sir = stack[stackPointer];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rOutSum2 -= sir[0];
                gOutSum2 -= sir[1];
                bOutSum2 -= sir[2];
                stride += w;
            }
        }
        Log.e("pix", w + " " + h + " " + pixelCount);
        copy.setPixels(pixels, 0, w, 0, 0, w, h);
        // The output size comes from the sourceBitmap field, not the parameter, so that field must
        // be set before this is called.
        return Bitmap.createScaledBitmap(copy, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
    }

    /**
     * The order matters: the edit panel starts sliding out, the toolbar is brought back, and
     * listener 1 is attached to slideOutAnim to handle the end of the slide.
     */
    public final void hideToolPanel() {
        tintToolIcons();
        toolCard.setVisibility(View.GONE);
        mainPanel.startAnimation(slideOutAnim);
        restoreToolbar();
        slideOutAnim.setAnimationListener(new BlurAnimationListener(this, 1));
    }

    public final void restoreToolbar() {
        // Only when FlagUtils reports 0 for stateCode is the toolbar faded back in and panelState
        // reset to 1.
        if (FlagUtils.ordinal(stateCode) == 0) {
            bottomToolbar.setVisibility(View.INVISIBLE);
            bottomToolbar.startAnimation(slideInAnim);
            bottomToolbar.setVisibility(View.VISIBLE);
            panelState = 1;
        }
    }

    /**
     * Copies the typed text into the large preview with a fixed white shadow, picks its font, and
     * 300 ms later runs an ActivityTask that is given the same isDefault flag.
     */
    public final void applyFontPreview(boolean isDefault) {
        try {
            previewText.setText(editText.getText().toString());
            previewText.setTextSize(60.0f);
            // A colour of -1 is 0xFFFFFFFF, opaque white, for a 1.5 px shadow offset 0.9 px right
            // and down.
            previewText.setShadowLayer(1.5f, 0.9f, 0.9f, -1);
        } catch (Exception e) {
            e.printStackTrace();
            // If the text cannot be copied, the font and the delayed task are skipped as well.
            return;
        }
        try {
            // The first font file is used when isDefault is set or no font adapter exists yet;
            // otherwise the adapter's selected index picks the file.
            if (isDefault) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            } else if (fontAdapter != null) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[fontAdapter.selectedIndex]));
            } else {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[0]));
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, isDefault, 2), 300L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onFontSelected(int position) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[position]);
            previewText.setTypeface(typeface);
            new Handler(Looper.getMainLooper()).postDelayed(new MediaClickTask(this, position, typeface, 4), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onToggled(boolean resetState) {
        try {
            if (keyboardDialog != null && keyboardDialog.isShowing()) {
                keyboardDialog.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
            // In text mode the panel is hidden and resetState is ignored.
            if (isTextMode) {
                hideToolPanel();
            } else if (resetState) {
                panelState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        if (panelState == 3) {
            textStickerView.setControlsVisible(false);
            textStickerView.currentSticker = null;
            textStickerView.invalidate();
            hideToolPanel();
        } else if (!isSaving) {
            exitSheet2 = new BottomSheetDialog((Context) contextWeakRef.get(), R.style.BottomSheetDialogTheme);
            View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.exit_sheet, findViewById(R.id.bottom_sheet));
            exitSheet2.setContentView(inflate);
            exitSheet2.show();
            TextView exidtxt = inflate.findViewById(R.id.exit_text);
            TextView destxt = inflate.findViewById(R.id.exit_des);
            TextView adload = inflate.findViewById(R.id.adload);
            TextView nobtn = inflate.findViewById(R.id.cancel);
            TextView yesbtn = inflate.findViewById(R.id.ok);
            adload.setText(getString(R.string.ad_loading));
            exidtxt.setText(getString(R.string.exit));
            destxt.setText(getString(R.string.are_you_sure_want_to_exit_this_page));
            nobtn.setText(getString(R.string.cancel));
            yesbtn.setText(getString(R.string.ok));
            nobtn.setOnClickListener(new BlurBackgroundClickListener(this, 0));
            yesbtn.setOnClickListener(new BlurBackgroundClickListener(this, 1));
            // The native ad comes from the application's ads manager; when that holder is null,
            // nativeAd keeps whatever value it had before.
            adHolder = NeonBackgroundChangerApplication.instance.adsManager.adConsentInfo;
            if (adHolder != null) {
                nativeAd = (NativeAd) adHolder.nativeAd;
            }
            FrameLayout frameLayout = exitSheet2.findViewById(R.id.frameLayout);
            // With an ad, the unified ad layout replaces the frame's content; without one the
            // frame is hidden so the sheet shows only the exit text.
            if (frameLayout != null && exitSheet2 != null && !isFinishing()) {
                if (nativeAd != null) {
                    View unifiedAdView = getLayoutInflater().inflate(R.layout.ad_unified, null);
                    nativeAdView = unifiedAdView.findViewById(R.id.ad);
                    NeonBackgroundChangerApplication.instance.adsManager.populateNativeAdView(nativeAd, nativeAdView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(unifiedAdView);
                    frameLayout.invalidate();
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id to toggle the blur bar, open the text or sticker screens, or save the
     * capture layout.
     */
    public void onClick(View view) {
        clearTextSelection();
        int i = view.getId();
        if (i == R.id.blur) {
            if (blurSeekBar != null) {
                if (blurSeekBar.getVisibility() == View.VISIBLE) {
                    blurSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    blurSeekBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (i == R.id.text) {
            Intent intent = new Intent(getApplicationContext(), TextActivity.class);
            // Both tool screens are opened through resultLauncher with a callback object that
            // receives their result.
            resultLauncher.launch(intent, new CallbackDispatcher(19));
        } else if (i == R.id.sticker) {
            clearTextSelection();
            Intent intent = new Intent(getApplicationContext(), StickersActivity.class);
            resultLauncher.launch(intent, new BlurBackgroundCallback(this, 0));
        } else if (i == R.id.save) {
            // Set before the capture starts, so it stays set even if saving fails or returns no
            // URI.
            isSaving = true;
            // The drawing cache has to be on before getDrawingCache can return the rendered
            // layout, text and stickers included.
            captureLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = captureLayout.getDrawingCache();
            if (bitmap != null) {
                try {
                    long timestamp = System.currentTimeMillis();
                    Uri savedUri = GallerySaver.saveImage(getApplicationContext(), bitmap, timestamp);
                    if (savedUri != null) {
                        Media media = new Media();
                        media.uri = savedUri.toString();
                        // The same timestamp names the file and is passed to GallerySaver; the
                        // interstitial is shown with a handler that carries this media entry.
                        media.name = timestamp + ".jpg";
                        NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(11, this, media), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur_background);
        try {
            // All four references point to this activity; onDestroy clears only contextWeakRef and
            // launcherWeakRef.
            contextWeakRef = new WeakReference(this);
            launcherWeakRef = new WeakReference(this);
            dialogWeakRef = new WeakReference(this);
            contextRef = new WeakReference(this);

            resultLauncher = ActivityLauncher.create((androidx.activity.result.ActivityResultCaller) launcherWeakRef.get());

            findViewById(R.id.back).setOnClickListener(new BlurBackgroundClickListener(this, 2));

            // On first launch the data comes from intent extras; after recreation it comes from
            // the keys written in onSaveInstanceState.
            if (savedInstanceState == null) {
                Bundle onPause = getIntent().getExtras();
                if (onPause != null) {
                    String extra = onPause.getString("photo");
                    if (extra != null) photoUri = Uri.parse(extra);
                    blurCategoryData = onPause.getParcelable("photo_blur_data");
                    if (blurCategoryData == null) {
                        blurCategoryData = new AutoBlurCategoryData();
                    } else {
                        // Blur data in the intent marks this as an edit of existing data.
                        isMelbeRaEdit = true;
                    }
                }
            } else {
                String uriPath = savedInstanceState.getString("uri_path");
                if (uriPath != null) {
                    photoUri = Uri.parse(uriPath);
                }
                blurCategoryData = savedInstanceState.getParcelable("photo_blur_data");
                isMelbeRaEdit = savedInstanceState.getBoolean("is_photo_lab_edit", false);
            }
            // When the intent had no extras, blurCategoryData is still null here, so this throws
            // into the catch and everything after it is skipped.
            blurCategoryData.name = "Blur";
            blurSeekBar = findViewById(R.id.blurSeekBar);
            backgroundView = findViewById(R.id.background);
            foregroundView = findViewById(R.id.foreground);
            captureLayout = findViewById(R.id.captureLayout);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // The dialog cannot be cancelled, so it stays up until code elsewhere or onDestroy
            // dismisses it.
            loadingDialog = new ProgressDialog((Context) contextWeakRef.get());
            loadingDialog.setMessage(getString(R.string.loading_text));
            loadingDialog.setProgressStyle(0);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The photo is decoded at most at screen size with fitCenter, which limits memory for
            // large images before the blur works on it.
            RequestBuilder bitmapGlide = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(photoUri)
                    .apply(new RequestOptions().override(screenWidth, screenHeight))
                    .fitCenter();
            bitmapGlide.into(new BitmapTarget(this, 1));
            blurSeekBar.setOnSeekBarChangeListener(new ClickListener(this));
            captureLayout.setOnClickListener(new BlurBackgroundClickListener(this, 3));
            adContainer = findViewById(R.id.adContainerView);
            final AdSize bannerSize = NeonBackgroundChangerApplication.instance.adsManager.adSize;
            // Without a banner size from the ads manager the container is hidden and no banner is
            // requested.
            if (bannerSize != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                // The container is sized to the banner height before loading so the layout does
                // not jump when the ad arrives.
                layoutParams.height = bannerSize.getHeightInPixels(getApplicationContext());
                adContainer.setLayoutParams(layoutParams);
                bannerAdView = new AdView(getApplicationContext());
                bannerAdView.setAdUnitId(getString(R.string.banner_id));
                bannerAdView.setAdSize(bannerSize);
                bannerAdView.setAdListener(new AdSlideInListener(this, 1));
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            if (contextWeakRef != null) {
                contextWeakRef.clear();
                contextWeakRef = null;
            }

            if (launcherWeakRef != null) {
                launcherWeakRef.clear();
                launcherWeakRef = null;
            }

            if (adHolder != null) {
                adHolder = null;
            }

            if (nativeAd != null) {
                nativeAd = null;
            }

            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }

            if (exitSheet2 != null && exitSheet2.isShowing()) {
                exitSheet2.dismiss();
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing true resets panelState to 1 when not in text mode, and any keyboard dialog is
        // closed before the activity goes to the background.
        onToggled(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (photoUri != null) {
                outState.putString("uri_path", photoUri.toString());
            }
            outState.putParcelable("photo_blur_data", blurCategoryData);
            outState.putBoolean("is_photo_lab_edit", isMelbeRaEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to the superclass back handling directly, so none of the three branches of the
     * onBackPressed override run.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
