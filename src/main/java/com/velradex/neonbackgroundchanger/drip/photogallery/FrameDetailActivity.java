package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.ColorPickerSeekBar;
import com.velradex.neonbackgroundchanger.drip.colorseekbar.DiscreteSeekBar;
import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;
import com.velradex.neonbackgroundchanger.drip.filters.FiltersListFragment;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.Image_Selection_From_Gallery;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import app.frame.AspectFitRunnable;
import app.frame.BitmapSaveFunction;
import frame.BlurCheckClickListener;
import frame.BlurCloseClickListener;
import frame.DialogCloseClickListener;
import frame.FilterTextClickListener;
import app.frame.FirstImageClickListener;
import app.frame.FitImageClickListener;
import app.frame.FitScaleClickListener;
import app.frame.FitToggleClickListener;
import app.frame.FrameActionClickListener;
import app.frame.FrameBackClickListener;
import app.frame.FrameDetailCallbacks;
import app.frame.FrameEditClickListener;
import app.frame.FrameImageView;
import app.frame.FrameModeCallback;
import app.frame.FrameSeekBarListener;
import app.frame.ImageLoadCallback;
import app.frame.ImageTransformListener;
import app.frame.LayoutReadyListener;
import app.frame.LayoutUpdateClickListener;
import frame.PhotoChooserHolder;
import frame.PhotoOnPhotoClickListener;
import app.frame.PhotoSelectionCallback;
import app.frame.ResetClickListener;
import app.frame.SaveImageClickListener;
import app.frame.ShapeCropClickListener;
import app.frame.ShowTabsClickListener;
import app.frame.StickerPickClickListener;
import app.frame.TabPagerAdapter;
import app.frame.TabsSetupClickListener;
import app.frame.ToggleListener;


import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.callbacks.ActionRunnable;
import app.callbacks.EnterKeyClickListener;
import app.callbacks.MaxLengthTextWatcher;
import app.callbacks.SwitchAnimationListener;

import app.smileys.SmileysFragment0;
import app.smileys.SmileysFragment1;
import app.smileys.SmileysFragment2;
import app.smileys.SmileysFragment3;
import app.smileys.SmileysFragment4;
import app.smileys.SmileysFragment5;
import app.smileys.SmileysFragment6;
import app.smileys.SmileysFragment7;
import app.smileys.SmileyPickCallback;
import app.smileys.SmileysFragment;
import app.smileys.SmileysFragment9;

import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

import app.stickers.FrameStateItem;
import app.stickers.ImageItem;
import app.sticker.ShadowSettings;

import util.FlagUtils;

import shapes.ShapeIds;

import collage.view.CollageCell;
import collage.view.CollageLayout;
import collage.view.FrameActionListener;

import sidesheet.BackgroundWork;
import files.ImageFileFilter;
import compat.ColorResources;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.stickers.StickerResources;
import listeners.PickerListener;
import app.tasks.ActivityTask;
import gpu.FilterRenderer;
import gpu.PixelBuffer;
import app.media.UiTaskRunner;
import app.frame.popup.ActionPopup;
import app.transport.FrameLoadTask;
import analytics.AnalyticsTracker;
import templates.TemplateAdapter;
import touch.ImageTouchListener;
import tasks.MediaClickTask;

/**
 * Fragments, adapters and the text editor call back into the activity through the interfaces it
 * implements: setupFilterTab makes it the filter list's pickerListener, onCreate hands it to the
 * text editor as its ToggleListener, and the base screen's apply...Background methods near the end
 * forward to the colour, gradient, white and picture-set handlers.
 */
public class FrameDetailActivity extends BaseTemplateDetailActivity implements FrameActionListener, PhotoChooserHolder,
        PickerListener, ToggleListener, PhotoSelectionCallback, SmileyPickCallback,
        FontSelectListener {
    /**
     * Thirty density-independent pixels, in pixels, set in onCreate. applyTemplate turns zoomScale
     * into seek-bar progress as zoomScale * 300 / seekStepPx. At density 2, seekStepPx is 60 and
     * zoomScale is 4, so the margin and radius bars start at 20. The field is static, so every
     * instance shares it.
     */
    public static float seekStepPx;
    /**
     * Seventy density-independent pixels, in pixels, computed in onCreate; at density 3 it is 210.
     */
    public static float panelHeightPx;
    /**
     * Display size in pixels, read from the resource display metrics. Every onCreate overwrites
     * it, and because it is static, other code sees the size recorded by the last screen created.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Static map from an int key to a photo's filter id, stored as a boxed Integer.
     * selectImageView trades the entries of two positions when their photos swap, and the replace
     * branch of onNewIntent removes the replaced position. The crop result looks up
     * pendingImageView.getId(), so it finds an entry only when a stored key equals that view id.
     * The map outlives the activity.
     */
    public static HashMap indexToIdMap = new HashMap<>();
    /**
     * Static map from a photo's original path to its latest edited path. replaceImagePath and the
     * crop result write to it, and loadSelectedImage filters from the stored value.
     * openCropActivity treats any stored value as an edited copy, and replacing a photo removes
     * its key and deletes the matching file from cropCacheDir.
     */
    public static HashMap editedPathMap = new HashMap<>();
    /**
     * The template most recently passed to applyTemplate.
     */
    public TemplateItem currentTemplate;
    public DiscreteSeekBar shadowSeekBar;
    /**
     * Storage path plus "/Photos Collage/.filter", the same folder saveFilteredBitmap writes to.
     * openCropActivity lists this folder to tell whether a photo path is a filtered copy.
     */
    public String filterCacheDir;
    public WeakReference weakActivityB;
    /**
     * Storage path plus "/Photos Collage/.crop". After every successful crop, files there that no
     * edited path names are deleted, and replacing a photo deletes its old crop.
     */
    public String cropCacheDir;
    /**
     * The sticker category fragments. setupTabLayout creates each one only while its field is
     * null, so later calls hand the pager the same instances.
     */
    public SmileysFragment9 smileysFragment;
    public FilterRenderer imageProcessor;
    public SmileysFragment4 flowersFragment;
    public SmileysFragment6 fruitsFragment;
    public SmileysFragment5 foodFragment;
    public SmileysFragment2 birdFragment;
    public SmileysFragment0 animalsFragment;
    public SmileysFragment3 birthdaysFragment;
    public SmileysFragment7 loveFragment;
    public SmileysFragment weddingFragment;
    public SmileysFragment1 appreciationFragment;
    public Bitmap filteredBitmap;
    public Bitmap cachedBitmap;
    public FiltersListFragment filtersFragment;
    /**
     * File names of every stored edited path (the text after the last '/'). It is rebuilt after
     * each crop result and decides which files in cropCacheDir are kept.
     */
    public ArrayList selectedFileNames;
    /**
     * The cell chosen first for a swap. While isSwapMode is set, the next cell passed to
     * selectImageView trades photos with it.
     */
    public FrameImageView selectedImageView;
    public String lastImagePath;
    public Bitmap lastBitmap;
    /**
     * Compared with the number of blur thumbnails in loadBlurSources. Only when the two differ
     * does a pending backward step (isMovingBackward) take effect.
     */
    public int pageCount;
    /**
     * Checked when useSavedIndex is set. If it differs from the thumbnail count, loadBlurSources
     * takes currentIndex from previousIndex; otherwise currentIndex is kept.
     */
    public int tabCount;
    /**
     * Saved blur selection. If it equals the new thumbnail count it would point one past the end,
     * so loadBlurSources uses previousIndex - 1 instead: a count of 3 with a saved value of 3
     * gives index 2.
     */
    public int previousIndex;
    public Bitmap baseBitmap;
    public FrameStateItem pendingSticker;
    /**
     * Saved text style. restoreTextOptionState reads it to put the visible font, colour and shadow
     * controls back in step with the sticker.
     */
    public ShadowSettings stickerStyle;
    /**
     * Position in selectedImagePaths of a photo that openCropActivity sent to crop in place of its
     * edited copy. The crop result uses it to find the filtered path and to key editedPathMap by
     * the original path.
     */
    public int filteredCropIndex;
    public int canvasWidth;
    public int canvasHeight;
    public int backgroundIndex;
    /**
     * Position that the "replace" branch of onNewIntent swaps out in both path lists and in every
     * template's cells.
     */
    public int replaceIndex;
    /**
     * Position whose path replaceImagePath removes and then inserts again, so the list keeps its
     * length and order.
     */
    public int editPosition;
    public boolean isTextMode;
    /**
     * Cell that crop, filter and replace results act on. handleImageClick sets it to the tapped
     * cell, and loadSelectedImage falls back to the first cell when no cell is selected.
     */
    public FrameImageView pendingImageView;
    public Uri pickedUri;
    public SeekBar marginSeekBar;
    public WeakReference weakActivity;
    public EditTextBackEvent textEditor;
    public SeekBar radiusSeekBar;
    public WeakReference weakKeyListener;
    /**
     * Two density-independent pixels, in pixels, set at onCreate. It is passed to
     * CollageLayout.setupSize and is also the source of the margin and radius seek-bar positions.
     */
    public float zoomScale;
    public boolean isBlurMode;
    public boolean hasPendingFlag;
    /**
     * Half a density-independent pixel, in pixels, passed to setupSize along with zoomScale.
     */
    public float borderWidth;
    public Animation slideUpAnimation;
    public Bitmap frameBitmap;
    public Animation slideDownAnimation;
    /**
     * The gradient chosen last. applyCurrentBackground draws it for pendingAdjust 20, and the
     * shape result draws it under the shape mask.
     */
    public PaintDrawable backgroundDrawable;
    /**
     * Font list adapter. Its selectedIndex picks the entry of AnalyticsTracker.fontFiles that the
     * preview uses, and restoreTextOptionState selects stickerStyle.fontIndex in it.
     */
    public FontPickerAdapter fontItem;
    public FrameImageView currentImageView;
    public ColorPickerSeekBar textColorSeekBar;
    public Matrix imageMatrix;
    public ColorPickerSeekBar shadowColorSeekBar;
    /**
     * Colour used for pendingAdjust 0 or 10. It starts at -1, which is opaque white (0xFFFFFFFF),
     * until a colour or the white option is chosen.
     */
    public int backgroundColor = -1;
    public final ArrayList pendingPhotos = new ArrayList<>();
    /**
     * Passed to the crop screen as "cropAppliedPosition".
     */
    public int cropPosition = -1;
    public boolean useSavedIndex = false;
    /**
     * While true, the next cell passed to selectImageView completes a swap with selectedImageView;
     * selectImageView clears it whether the swap happens or is cancelled.
     */
    public boolean isSwapMode = false;
    /**
     * Index into pathList and bitmapList of the blur source in use. It is also the highlighted row
     * of the blur thumbnail adapter.
     */
    public int currentIndex = 0;
    public String currentPath = null;
    /**
     * Records where the blur photo came from: a gallery pick sets 0, and the custom-gallery branch
     * of loadBlurSources sets 2.
     */
    public int photoSource = -1;
    public String sourceLabel = "";
    /**
     * One-shot flag. The next loadBlurSources that sees a changed thumbnail count steps
     * currentIndex back by one (never below 0) and then clears the flag.
     */
    public boolean isMovingBackward = false;
    /**
     * Icons of the ten sticker category tabs, in the order setupTabLayout adds the fragments;
     * entry i is the icon of tab i.
     */
    public final int[] frameResIds = {R.drawable.smiley0, R.drawable.flower1, R.drawable.fruits1, R.drawable.food1,
            R.drawable.birds1, R.drawable.animals1, R.drawable.birthday1, R.drawable.love1, R.drawable.wedding4,
            R.drawable.appreciation1};
    /**
     * Set by a chosen shape (request 11) and cleared when a second photo is added. While it is
     * true, the background handlers paint into imageViewShapeCrop through the shape mask instead
     * of onto collageLayout.
     */
    public boolean isCollageMode = false;
    /**
     * Names this screen's code uses for views and tables of the base screen; onCreate points them
     * at those.
     */
    public RelativeLayout collageWrapper;
    /** The collage of the template shown now; applyTemplate sets it with collageLayout. */
    public CollageLayout loadingHelper;
    /**
     * Colours the colour list picks from. onCreate points this at the base screen's colors array,
     * and onColorSelected indexes it directly.
     */
    public int[] colorValues;
    /**
     * Text panel parts; restoreTextOptionState checks each one's visibility before restoring its
     * control.
     */
    public View fontPanel;
    public View colorPanel;
    public View shadowPanel;
    /**
     * Option icons of the text panel; tintBottomIcons resets all three to items_color.
     */
    public ImageView textFontIcon;
    public ImageView textColorIcon;
    public ImageView textShadowIcon;
    /**
     * onCreate points this at singleFrameLyt; showPhotoPanel hides it when the text panel opens.
     */
    public View bottomOptionsPanel;
    /**
     * Bars that showBlurPanel hides: the single-photo background list and three parts of the
     * layout panel, aliased in onCreate.
     */
    public View singleOptionsBar;
    public View filterOptionsBar;
    public View stickerOptionsBar;
    public View textOptionsBar;
    public View layoutOptionButton;
    /** The colour, size and font options of the text panel, in the order of their actions 1 to 3. */
    public View fontOptionLayout;
    public View colorOptionLayout;
    public View shadowOptionLayout;
    public View textLayoutLabel;
    /**
     * Drawable ids of the twelve picture background sets, aliased in onCreate. The matching
     * on...TabBackground handler decodes the entry at the picked index, so that index must be
     * within the array.
     */
    public int[] firstTabBackgrounds;
    public int[] secondTabBackgrounds;
    public int[] thirdTabBackgrounds;
    public int[] fourthTabBackgrounds;
    public int[] fifthTabBackgrounds;
    public int[] sixthTabBackgrounds;
    public int[] seventhTabBackgrounds;
    public int[] eighthTabBackgrounds;
    public int[] ninthTabBackgrounds;
    public int[] tenthTabBackgrounds;
    public int[] eleventhTabBackgrounds;
    public int[] twelfthTabBackgrounds;
    /**
     * The photos offered as blur sources and their thumbnails, index for index. An extra photo
     * picked from the gallery (hasCustomEntry) sits at index 0.
     */
    public final ArrayList pathList = new ArrayList<>();
    /**
     * Thumbnail for the pathList entry at the same index; the blur adapter shows this list, so the
     * two lists must change together.
     */
    public final ArrayList bitmapList = new ArrayList<>();
    /**
     * Set once a photo from the gallery becomes a blur source, so loadBlurSources puts that photo
     * back at index 0 after rebuilding the lists.
     */
    public boolean hasCustomEntry = false;
    /** Set once the blur background has been shown for the first time. */
    public boolean initialized = false;
    /**
     * Holds the subscriptions of the RxJava filter and save tasks. onDestroy clears it, which
     * disposes any task still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Walks every cached cell and compares by reference. The target's selection flips, every other
     * cell is deselected, and all are redrawn, so at most one cell stays selected. A target that
     * is not in the list leaves every cell deselected.
     */
    public static void toggleImageSelection(FrameImageView target) {
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            if (target == CollageLayout.cachedItemViews.get(i)) {
                if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).imageSelected) {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
                } else {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(true);
                }
            } else {
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
            }
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
        }
    }

    /**
     * Shows the collage's shared quick menu anchored to view. The menu's content view must already
     * be set, or IllegalStateException is thrown before the window is touched.
     */
    public static void showPopupAt(View view) {
        ActionPopup popup = CollageLayout.quickMenu;
        popup.anchorView = view;
        if (popup.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        Drawable background = popup.background;
        PopupWindow window = popup.window;
        // When no background was given, an empty BitmapDrawable is used as the popup's background.
        window.setBackgroundDrawable(background == null ? new BitmapDrawable() : background);
        int width = popup.popupStyle;
        // Width is popupStyle less a twentieth, so 1080 gives 1080 - 54 = 1026. A height of -2 is
        // WRAP_CONTENT.
        window.setWidth(width - width / 20);
        window.setHeight(-2);
        window.setTouchable(true);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setContentView(popup.contentView);
        // A flags value of 0 means it has not been set yet, so it takes the root view's measured
        // width once.
        if (popup.flags == 0) {
            popup.flags = popup.rootView.getMeasuredWidth();
        }
        // Gravity 80 is Gravity.BOTTOM, so the menu sits at the bottom, lifted by 2.1 ad banner
        // heights; a 50-pixel banner gives an offset of 105.
        window.showAtLocation(view, 80, 0,
                (int) (NeonBackgroundChangerApplication.instance.adsManager.adSize.getHeightInPixels(popup.context) * 2.1));
    }

    /**
     * Returns to the resting bars after text editing and picks viewState from the cell count and
     * the fit label. Several cells give 1. A single cell gives 14 when the label reads
     * R.string.fit; otherwise it gives 13, with the ratio and background row shown and its buttons
     * clickable.
     */
    private void showDefaultControls() {
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.textWholeLayout.setVisibility(View.GONE);
        this.textOptions.setVisibility(View.GONE);
        this.textDecorateCardView.setVisibility(View.GONE);
        int i = 1;
        if (CollageLayout.cachedItemViews.size() == 1) {
            if (!this.fitTextView.getText().toString().equals(this.getString(R.string.fit))) {
                this.viewState = 13;
                this.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                this.ratioButtonSingle.setClickable(true);
                this.backgroundButtonSingle.setClickable(true);
                return;
            }
            i = 14;
        }
        this.viewState = i;
    }

    /**
     * Makes the same viewState choice as showDefaultControls, but the text panels are hidden only
     * when viewState is 8 (text editing); in any other state they stay as they are. Either way,
     * the sticker seek bar is hidden and the text icons are reset first.
     */
    public static void restoreControlState(FrameDetailActivity activity) {
        if (activity.seekbarLytStickers.getVisibility() == View.VISIBLE) {
            activity.seekbarLytStickers.setVisibility(View.GONE);
        }
        activity.resetTextMode();
        if (activity.viewState == 8) {
            activity.showDefaultControls();
        } else {
            int i = 1;
            if (CollageLayout.cachedItemViews.size() == 1) {
                if (!activity.fitTextView.getText().toString().equals(activity.getString(R.string.fit))) {
                    activity.viewState = 13;
                    activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                    activity.ratioButtonSingle.setClickable(true);
                    activity.backgroundButtonSingle.setClickable(true);
                    return;
                }
                i = 14;
            }
            activity.viewState = i;
        }
    }

    // Stack blur of a copy scaled down to 30%: a horizontal pass into per-channel arrays, then a vertical pass back
    // into the pixels, keeping each pixel's alpha.
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap copy = null;
        try {
            // The blur works on a copy scaled to 30%, so a 1000x800 bitmap becomes 300x240, and
            // the result keeps that size. copy(..., true) makes it mutable so setPixels can write
            // to it.
            copy = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.3F),
                    Math.round(bitmap.getHeight() * 0.3F), true).copy(bitmap.getConfig(), true);
            // A radius below 1 returns the input bitmap itself, unscaled, not the copy.
            if (radius < 1) {
                return bitmap;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return copy;
        }
        try {
            int width = copy.getWidth();
            int height = copy.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            // div is the window width 2r+1; r = 5 gives 11.
            int div = radius + radius + 1;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            int[] vmin = new int[Math.max(width, height)];
            // half is r+1, and divSum = (r+1)^2 is the sum of the triangle weights 1..r+1..1; for
            // r = 5 that is 1+2+3+4+5+6+5+4+3+2+1 = 36.
            int half = div + 1 >> 1;
            int divSum = half * half;
            // dv[i] = i / divSum is precomputed for every possible weighted sum, so each output
            // channel is a table lookup. A channel sum is at most 255 * divSum, which stays below
            // tableSize (36 * 256 = 9216 for r = 5).
            int tableSize = divSum * 256;
            int[] dv = new int[tableSize];
            for (int i = 0; i < tableSize; i++) {
                dv[i] = i / divSum;
            }
            // Ring buffer of div RGB entries, holding the pixels currently inside the window.
            int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
            int radiusPlusOne = radius + 1;
            int yi = 0;
            int yw = 0;
            for (int y = 0; y < height; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Primes the window for a row. Taps before column 0 reuse column 0 and taps past
                // the end reuse the last column. Taps with i > 0 count as incoming (the in-sums)
                // and the rest as outgoing (the out-sums), each weighted radius+1-|i|.
                for (int i = -radius; i <= radius; i++) {
                    int p = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                    int[] sir = stack[i + radius];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0xff00) >> 8;
                    sir[2] = p & 0xff;
                    int rbs = radiusPlusOne - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                int stackPointer = radius;
                // Each step writes the averaged pixel, subtracts the outgoing half from the sums,
                // overwrites the oldest stack entry with the pixel radius+1 ahead (clamped to the
                // last column) and moves the centre. This keeps the weighted sums exact without
                // re-adding the whole window.
                for (int x = 0; x < width; x++) {
                    red[yi] = dv[rsum];
                    green[yi] = dv[gsum];
                    blue[yi] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    // The column look-ahead is the same on every row, so vmin is filled on the
                    // first row only and reused after that.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int p = pixels[yw + vmin[x]];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0xff00) >> 8;
                    sir[2] = p & 0xff;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer % div];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                }
                yw += width;
            }
            // Vertical pass over the horizontal results held in red, green and blue, using the
            // same sliding scheme down each column.
            for (int x = 0; x < width; x++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // yp starts radius rows above the column, and Math.max(0, yp) makes those taps
                // reuse row 0.
                int yp = -radius * width;
                for (int i = -radius; i <= radius; i++) {
                    int index = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = red[index];
                    sir[1] = green[index];
                    sir[2] = blue[index];
                    int rbs = radiusPlusOne - Math.abs(i);
                    rsum += red[index] * rbs;
                    gsum += green[index] * rbs;
                    bsum += blue[index] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    // yp advances one row per tap only while i is below heightMax.
                    if (i < heightMax) {
                        yp += width;
                    }
                }
                int index = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++) {
                    // Keeps each pixel's original alpha byte and replaces only the RGB bytes with
                    // the blurred values.
                    pixels[index] = pixels[index] & ~0xffffff | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (x == 0) {
                        // Row offsets (clamped to the last row and multiplied by width) are the
                        // same for every column, so they are computed on column 0 and reused.
                        vmin[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                    }
                    int p = vmin[y] + x;
                    sir[0] = red[p];
                    sir[1] = green[p];
                    sir[2] = blue[p];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    index += width;
                }
            }
            // Writes the blurred pixels back into the scaled copy.
            copy.setPixels(pixels, 0, width, 0, 0, width, height);
            return copy;
        } catch (Exception ex) {
            ex.printStackTrace();
            return copy;
        }
    }

    /**
     * Fills the sticker pager with the ten category fragments and gives tabs 0 to 9 their icons.
     * The tab layout must already hold at least ten tabs, because each getTabAt result is used
     * without a check.
     */
    public static void setupTabLayout(FrameDetailActivity activity) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), 1);
        if (activity.smileysFragment == null) {
            activity.smileysFragment = new SmileysFragment9();
        }
        if (activity.flowersFragment == null) {
            activity.flowersFragment = new SmileysFragment4();
        }
        if (activity.fruitsFragment == null) {
            activity.fruitsFragment = new SmileysFragment6();
        }
        if (activity.foodFragment == null) {
            activity.foodFragment = new SmileysFragment5();
        }
        if (activity.birdFragment == null) {
            activity.birdFragment = new SmileysFragment2();
        }
        if (activity.animalsFragment == null) {
            activity.animalsFragment = new SmileysFragment0();
        }
        if (activity.birthdaysFragment == null) {
            activity.birthdaysFragment = new SmileysFragment3();
        }
        if (activity.loveFragment == null) {
            activity.loveFragment = new SmileysFragment7();
        }
        if (activity.weddingFragment == null) {
            activity.weddingFragment = new SmileysFragment();
        }
        if (activity.appreciationFragment == null) {
            activity.appreciationFragment = new SmileysFragment1();
        }
        // The order of these adds fixes the page order, and frameResIds lists the icons in the
        // same order.
        tabPagerAdapter.addFragment(activity.smileysFragment, "Smileys");
        tabPagerAdapter.addFragment(activity.flowersFragment, "flowers");
        tabPagerAdapter.addFragment(activity.fruitsFragment, "Fruits");
        tabPagerAdapter.addFragment(activity.foodFragment, "Food");
        tabPagerAdapter.addFragment(activity.birdFragment, "bird");
        tabPagerAdapter.addFragment(activity.animalsFragment, "Animals");
        tabPagerAdapter.addFragment(activity.birthdaysFragment, "Bitrhdays");
        tabPagerAdapter.addFragment(activity.loveFragment, "Love");
        tabPagerAdapter.addFragment(activity.weddingFragment, "Wedding");
        tabPagerAdapter.addFragment(activity.appreciationFragment, "Appreciation");
        activity.stickerViewPager.setAdapter(tabPagerAdapter);

        // Each tab gets its own inflated customtablayout view, with the icon from frameResIds at
        // the tab's index loaded by Glide.
        View customView = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        ImageView imageView = (ImageView) customView.findViewById(R.id.icon);
        RequestManager glide = Glide.with(activity.appContext);
        int[] resIds = activity.frameResIds;
        glide.load(resIds[0]).into(imageView);
        activity.stickerCategoryTabs.getTabAt(0).setCustomView(customView);

        View customView1 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        ImageView imageView1 = (ImageView) customView1.findViewById(R.id.icon);
        Glide.with(activity.appContext).load(resIds[1]).into(imageView1);
        activity.stickerCategoryTabs.getTabAt(1).setCustomView(customView1);

        View customView2 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        ImageView imageView2 = (ImageView) customView2.findViewById(R.id.icon);
        Glide.with(activity.appContext).load(resIds[2]).into(imageView2);
        activity.stickerCategoryTabs.getTabAt(2).setCustomView(customView2);

        View customView3 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[3]).into((ImageView) customView3.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(3).setCustomView(customView3);

        View customView4 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[4]).into((ImageView) customView4.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(4).setCustomView(customView4);

        View customView5 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[5]).into((ImageView) customView5.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(5).setCustomView(customView5);

        View customView6 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[6]).into((ImageView) customView6.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(6).setCustomView(customView6);

        View customView7 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[7]).into((ImageView) customView7.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(7).setCustomView(customView7);

        View customView8 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        Glide.with(activity.appContext).load(resIds[8]).into((ImageView) customView8.findViewById(R.id.icon));
        activity.stickerCategoryTabs.getTabAt(8).setCustomView(customView8);

        View customView9 = activity.getLayoutInflater().inflate(R.layout.customtablayout, null);
        ImageView imageView9 = (ImageView) customView9.findViewById(R.id.icon);
        Glide.with(activity.appContext).load(resIds[9]).into(imageView9);
        activity.stickerCategoryTabs.getTabAt(9).setCustomView(customView9);
    }

    /**
     * Static access to showDefaultControls.
     */
    public static void resetControls(FrameDetailActivity activity) {
        activity.showDefaultControls();
    }

    /**
     * Closes the text panel with the slide-down animation and picks the next bar from
     * FlagUtils.ordinal(previousViewState). A value of 0 slides the main bar back up with state 1,
     * 12 gives state 13, 13 gives state 14, and any other value leaves viewState as it is. The
     * work after the slide is done by SwitchAnimationListener kind 5.
     */
    public static void closeTextOptions(FrameDetailActivity activity) {
        activity.tintBottomIcons();
        activity.textDecorateCardView.setVisibility(View.GONE);
        activity.textOptions.startAnimation(activity.slideDownAnimation);
        int previous = FlagUtils.ordinal(activity.previousViewState);
        if (previous != 0) {
            if (previous == 12) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.viewState = 13;
            } else if (previous == 13) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.viewState = 14;
            }
        } else {
            // The bar is made invisible before the slide-up starts and visible right after, so it
            // enters through the animation.
            activity.bottomLayout.setVisibility(View.INVISIBLE);
            activity.bottomLayout.startAnimation(activity.slideUpAnimation);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.viewState = 1;
        }
        activity.slideDownAnimation.setAnimationListener(new SwitchAnimationListener(activity, 5));
    }

    /**
     * Only a selected sticker has an alpha to show; with none, the seek bar keeps its value.
     */
    public static void syncAlphaSeekBar(FrameDetailActivity activity) {
        if (activity.textStickerView.getCurrentSticker() != null) {
            activity.transparentSeekbar.setProgress(activity.textStickerView.getStickerAlpha());
        }
    }

    /**
     * Opens the text panel when the mode allows it. Mode 0 prints a stack trace and returns. After
     * subtracting one, only 0, 1, 2, 5, 8, 9 and 10 continue, so modes 1, 2, 3, 6, 9, 10 and 11 go
     * on and mode 4, for example, returns.
     */
    public static void handleModeChange(FrameDetailActivity activity, int mode) {
        if (mode == 0) {
            new NullPointerException().printStackTrace();
            return;
        }
        switch (mode - 1) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
            case 10:
                break;
            default:
                return;
        }
        try {
            View options = activity.textOptions;
            // Acts only when the text panel exists and is not already showing, so a second call
            // does nothing.
            if (options == null || options.getVisibility() == View.VISIBLE) {
                return;
            }
            activity.bottomLayout.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            activity.showPhotoPanel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pushes stickerStyle's saved values into whichever text controls are visible. The font
     * adapter selects fontIndex, both colour bars take their saved progress, and the shadow bar
     * takes shadowRadius times ten, so 1.5 gives 15. Any exception, such as a null stickerStyle,
     * is printed and the remaining steps are skipped.
     */
    public static void restoreTextOptionState(FrameDetailActivity activity) {
        try {
            if (activity.fontPanel.getVisibility() == View.VISIBLE) {
                FontPickerAdapter adapter = activity.fontItem;
                if (adapter != null) {
                    adapter.select(activity.stickerStyle.fontIndex);
                }
            }
            if (activity.colorPanel.getVisibility() == View.VISIBLE) {
                activity.textColorSeekBar.setProgress(activity.stickerStyle.textColorProgress);
                activity.shadowColorSeekBar.setProgress(activity.stickerStyle.shadowColorProgress);
            }
            if (activity.shadowPanel.getVisibility() == View.VISIBLE) {
                activity.shadowSeekBar.setProgress((int) (activity.stickerStyle.shadowRadius * 10.0F));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Snapshots a layout through its drawing cache. The cache bitmap is copied into a mutable
     * ARGB_8888 bitmap, so the returned image stays usable after the cache is turned off.
     */
    public static Bitmap captureLayout(RelativeLayout layout) {
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = layout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Renders a drawable resource at its intrinsic size. A drawable without an intrinsic size
     * reports -1, which Bitmap.createBitmap rejects with IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The same one-selected-at-most toggle as toggleImageSelection; handleImageClick uses it in
     * filter state 4.
     */
    public static void toggleFilterSelection(FrameImageView target) {
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            if (target == CollageLayout.cachedItemViews.get(i)) {
                if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).imageSelected) {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
                } else {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(true);
                }
            } else {
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
            }
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
        }
    }

    /**
     * Selects or deselects the tapped cell, moving the bars and viewState to match, and then
     * finishes a pending swap if isSwapMode is set.
     */
    public final void selectImageView(FrameImageView target) {
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            if (target == CollageLayout.cachedItemViews.get(i)) {
                if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).imageSelected) {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
                    this.dismissQuickMenu();
                    // Deselecting returns to previousViewState, and its FlagUtils.ordinal picks
                    // the bar. 0 shows the main bar with state 1, 1 shows the layout list with
                    // state 2, 3 shows the filter bar with state 4, and any other value only
                    // restores viewState.
                    int previous = FlagUtils.ordinal(this.viewState = this.previousViewState);
                    if (previous != 0) {
                        if (previous != 1) {
                            if (previous == 3) {
                                this.bottom_layout_filter.setVisibility(View.VISIBLE);
                                this.viewState = 4;
                            }
                        } else {
                            this.recyclerViewLayouts.setVisibility(View.VISIBLE);
                            this.viewState = 2;
                        }
                    } else {
                        this.bottomLayout.setVisibility(View.VISIBLE);
                        this.viewState = 1;
                    }
                } else {
                    // Selecting a cell while the filter bar shows (state 4) hides that bar first.
                    // The quick menu then opens at the cell and the state becomes 7.
                    if (this.viewState == 4) {
                        this.bottom_layout_filter.setVisibility(View.INVISIBLE);
                    }
                    ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(true);
                    showPopupAt(target);
                    this.viewState = 7;
                }
            } else {
                ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
            }
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
        }
        // Swap positions come from each photo's path in selectedImagePaths, and indexOf returns
        // the first match. Both paths must be in that list, because a -1 position would make
        // Collections.swap throw.
        if (this.isSwapMode) {
            if (!target.equals(this.selectedImageView)) {
                String targetPath = target.getPhotoItem().imagePath;
                String selectedPath = this.selectedImageView.getPhotoItem().imagePath;
                int selectedIndex = BaseTemplateDetailActivity.selectedImagePaths
                        .indexOf(this.selectedImageView.getPhotoItem().imagePath);
                int targetIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(target.getPhotoItem().imagePath);
                // Every template's cells are rewritten, not just the current one, so switching
                // layouts later keeps the swapped order. For example, selected at 0 and target at
                // 2 puts the target's path in cell 0 and the selected path in cell 2 of each
                // template.
                for (int t = 0; t < BaseTemplateDetailActivity.templateItems.size(); t++) {
                    ArrayList cells = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(t)).cells;
                    for (int c = 0; c < cells.size(); c++) {
                        if (c == selectedIndex) {
                            ((CollageCell) cells.get(selectedIndex)).imagePath = targetPath;
                        } else if (c == targetIndex) {
                            ((CollageCell) cells.get(targetIndex)).imagePath = selectedPath;
                        }
                    }
                }
                // Both path lists swap the same positions, so selectedImagePaths and
                // originalImagePaths stay aligned.
                Collections.swap(BaseTemplateDetailActivity.selectedImagePaths, selectedIndex, targetIndex);
                Collections.swap(BaseTemplateDetailActivity.originalImagePaths, selectedIndex, targetIndex);
                if (!indexToIdMap.isEmpty()) {
                    // The target's filter id is read before it is overwritten, so the two ids
                    // trade places; a photo without a filter has none (null).
                    Object targetId = indexToIdMap.get(targetIndex);
                    if (selectedIndex > -1) {
                        Integer originalId = (Integer) indexToIdMap.get(selectedIndex);
                        indexToIdMap.put(targetIndex, originalId);
                    }
                    if (targetIndex > -1) {
                        Integer selectedId = (Integer) targetId;
                        indexToIdMap.put(selectedIndex, selectedId);
                    }
                }
                // The two views exchange their images only after the lists and filter ids have
                // been updated; the screen then returns to the main bar with state 1.
                target.swapImage(this.selectedImageView);
                this.isSwapMode = false;
                target.setImageSelected(false);
                target.invalidate();
                this.dismissQuickMenu();
            } else {
                this.dismissQuickMenu();
                this.selectedImageView.setImageSelected(false);
                this.selectedImageView.invalidate();
                this.isSwapMode = false;
            }
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.viewState = 1;
        }
    }

    /**
     * Deselects every cell, closes the quick menu and shows the bar that previousViewState names:
     * 1 the main bar, 4 the filter bar, 2 the layout list, 13 the single-photo bar with its ratio
     * and background row, 14 the single-photo bar alone. viewState becomes that value; any other
     * previous value returns with viewState untouched.
     */
    public final void restoreBottomBar() {
        for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
            ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
        }
        dismissQuickMenu();
        int prevState = previousViewState;
        int i = 1;
        View v;
        if (prevState == 1) {
            v = bottomLayout;
            v.setVisibility(View.VISIBLE);
        } else {
            i = 4;
            if (prevState == 4) {
                v = bottom_layout_filter;
                v.setVisibility(View.VISIBLE);
            } else {
                i = 2;
                if (prevState == 2) {
                    v = recyclerViewLayouts;
                    v.setVisibility(View.VISIBLE);
                } else {
                    i = 13;
                    if (prevState == 13) {
                        singleFrameLyt.setVisibility(View.VISIBLE);
                        singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                        ratioButtonSingle.setClickable(true);
                        backgroundButtonSingle.setClickable(true);
                    } else {
                        i = 14;
                        if (prevState != 14) {
                            return;
                        }
                        v = singleFrameLyt;
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        viewState = i;
    }

    /**
     * Adds a resource image as a sticker and anchors the sticker seek bar above whichever bottom
     * bar is showing. The listener is set before addSticker, so the new sticker's events go to
     * FrameModeCallback kind 1.
     */
    public final void addStickerFromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        TextStickerView stickerView = this.textStickerView;
        stickerView.stickerListener = new FrameModeCallback(this, 1);
        stickerView.addSticker(new ImageItem(bitmap));
        // With a single photo only the single-photo bar is checked. With several photos the main
        // bar takes precedence over the layout list. If neither is visible, the seek bar keeps its
        // old anchor.
        if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            if (this.singleFrameLyt.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
                params.bottomToTop = singleFrameLyt.getId();
                this.seekbarLytStickers.setLayoutParams(params);
            }
        } else if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
            params.bottomToTop = bottomLayout.getId();
            this.seekbarLytStickers.setLayoutParams(params);
        } else if (this.recyclerViewLayouts.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
            params.bottomToTop = recyclerViewLayouts.getId();
            this.seekbarLytStickers.setLayoutParams(params);
        }
        this.textStickerView.setLocked(false);
    }

    /**
     * Applies filter position to one image or to all of them. With a selected cell, only that cell
     * is filtered, starting from its entry in editedPathMap, which is null if it was never
     * cropped. With no selection and several cells, all images go through BackgroundWork; a
     * single cell is filtered directly.
     */
    public final void loadSelectedImage(int position) {
        try {
            FrameImageView current = this.currentImageView;
            // A null currentImageView leaves the cell already in pendingImageView as the one to
            // filter.
            if (current != null) {
                this.pendingImageView = current;
            }
            boolean anySelected = false;
            for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
                if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).imageSelected) {
                    anySelected = true;
                    break;
                }
            }
            Object editedPath;
            // With a selection, pendingImageView is the cell that gets filtered. Its position
            // comes from its current path, and its crop, if any, is looked up by the original path
            // at that position.
            if (anySelected) {
                int index = BaseTemplateDetailActivity.selectedImagePaths
                        .indexOf(this.pendingImageView.getPhotoItem().imagePath);
                String originalPath = (String) BaseTemplateDetailActivity.originalImagePaths.get(index);
                editedPath = editedPathMap.get(originalPath);
            } else {
                if (CollageLayout.cachedItemViews.size() > 1) {
                    // Several cells and no selection: selectedImagePaths is emptied at once,
                    // before BackgroundWork kind 4 starts on Schedulers.io(). The result arrives
                    // on the main thread in ImageLoadCallback kind 2.
                    BaseTemplateDetailActivity.selectedImagePaths.clear();
                    Observable<String> executor = NeonBackgroundChangerApplication.getDataSource();
                    BackgroundWork task = new BackgroundWork(this, position, 4);
                    Observable<Object> observable = executor.map(task).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    ImageLoadCallback callback = new ImageLoadCallback(this, 2);
                    observable.subscribe(callback);
                    // Kept in disposables so that onDestroy can dispose it.
                    this.disposables.add(callback);
                    return;
                }
                // One cell and no selection: that cell is filtered, starting from its
                // editedPathMap entry looked up by its original path.
                this.pendingImageView = (FrameImageView) CollageLayout.cachedItemViews.get(0);
                String originalPath = (String) BaseTemplateDetailActivity.originalImagePaths.get(0);
                editedPath = editedPathMap.get(originalPath);
            }
            this.processFilterAsync(position, (String) editedPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleImageClick(FrameImageView view) {
        try {
            // The tapped cell is the one the rotate, fit and filter actions work on.
            this.pendingImageView = view;
            // State 5 ignores taps, 8 ends text editing, and 12 and 4 only toggle selection.
            // States 1, 2, 6 and 7 open the quick menu and then pass the cell to selectImageView;
            // 13 shows the ratio row, and any other state does nothing.
            int state = this.viewState;
            if (state == 5) {
                return;
            }
            if (state == 8) {
                this.resetTextMode();
                this.showDefaultControls();
            } else if (state == 12) {
                toggleImageSelection(view);
            } else if (state == 4) {
                toggleFilterSelection(view);
            } else {
                if (state == 1) {
                    // From the main bar (state 1), the photo area is anchored above that bar
                    // before the bar is hidden. The popup then opens, and state 1 is saved in
                    // previousViewState for the way back.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.frameRelative.getLayoutParams();
                    params.bottomToTop = this.bottomLayout.getId();
                    this.frameRelative.setLayoutParams(params);
                    this.bottomLayout.setVisibility(View.INVISIBLE);
                    this.singleFrameLyt.setVisibility(View.GONE);
                    showPopupAt(view);
                    this.previousViewState = this.viewState;
                    this.viewState = 7;
                } else if (state != 2 && state != 6) {
                    if (state != 7) {
                        if (state == 13) {
                            this.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                            this.ratioButtonSingle.setClickable(true);
                            this.backgroundButtonSingle.setClickable(true);
                        }
                        return;
                    }
                    // State 7 means a menu is already open; it is shown again at the new cell
                    // without changing previousViewState.
                    showPopupAt(view);
                } else {
                    // States 2 and 6 anchor the photo area above the layout list, hide the list
                    // and any visible blur panel, and save the state in previousViewState the same
                    // way.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.frameRelative.getLayoutParams();
                    params.bottomToTop = this.recyclerViewLayouts.getId();
                    this.frameRelative.setLayoutParams(params);
                    if (this.blurLayout.getVisibility() == View.VISIBLE) {
                        this.blurLayout.setVisibility(View.INVISIBLE);
                    }
                    this.recyclerViewLayouts.setVisibility(View.INVISIBLE);
                    showPopupAt(view);
                    this.previousViewState = this.viewState;
                    this.viewState = 7;
                }
                this.selectImageView(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the crop screen for a photo, cropping the original instead when the path is an edited
     * copy. Request 100 brings the result back to onActivityResult.
     */
    public final void openCropActivity(String selectedImagePath) {
        File cropDir = new File(this.filterCacheDir);
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }
        // A path whose file name (after the last '/', character 47) matches a file in
        // filterCacheDir is a filtered copy. Its position is remembered, the original path is
        // cropped, and Filter_Applied goes out true, so the result handler passes the filter id
        // and the crop to BitmapSaveFunction.
        String[] cropImageNames = cropDir.list(new ImageFileFilter(6));
        boolean filterApplied = false;
        if (cropImageNames != null && cropImageNames.length > 0) {
            for (String name : cropImageNames) {
                if (name.equals(selectedImagePath.substring(selectedImagePath.lastIndexOf(47) + 1))) {
                    filterApplied = true;
                    break;
                }
            }
            if (filterApplied) {
                this.filteredCropIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(selectedImagePath);
                selectedImagePath = (String) BaseTemplateDetailActivity.originalImagePaths
                        .get(BaseTemplateDetailActivity.selectedImagePaths.indexOf(selectedImagePath));
            }
        }
        // A path stored as a value in editedPathMap is an earlier crop. The original is cropped
        // again, but Filter_Applied goes out false, so the result takes the replaceImagePath
        // route.
        if (!filterApplied) {
            if (editedPathMap.containsValue(selectedImagePath)) {
                filterApplied = true;
            }
            if (filterApplied) {
                this.filteredCropIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(selectedImagePath);
                selectedImagePath = (String) BaseTemplateDetailActivity.originalImagePaths
                        .get(BaseTemplateDetailActivity.selectedImagePaths.indexOf(selectedImagePath));
                filterApplied = false;
            }
        }
        Intent cropIntent = new Intent(this, CropImage.class);
        // The image is passed under "Image_Uri" as a plain path string, not as a Uri.
        cropIntent.putExtra("Image_Uri", selectedImagePath);
        cropIntent.putExtra("Filter_Applied", filterApplied);
        cropIntent.putExtra("cropAppliedPosition", this.cropPosition);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 0);
        cropIntent.putExtra("aspectY", 0);
        this.startActivityForResult(cropIntent, 100);
    }

    /**
     * Puts a crop result in place of the photo at editPosition; a null path does nothing.
     * pendingImageView is read before its null check, so it must already be set.
     */
    public final void replaceImagePath(String newImagePath) {
        if (newImagePath != null) {
            // The entry is removed here and the new path is inserted at the same position below,
            // so the list keeps its length.
            BaseTemplateDetailActivity.selectedImagePaths.remove(this.editPosition);
            editedPathMap.put((String) BaseTemplateDetailActivity.originalImagePaths.get(this.editPosition), newImagePath);
            String oldPath = this.pendingImageView.getPhotoItem().imagePath;
            // Every cell showing the old path is pointed at the new one, so a photo used in
            // several cells changes in all of them.
            for (int index = 0; index < CollageLayout.cachedItemViews.size(); index++) {
                if (((FrameImageView) CollageLayout.cachedItemViews.get(index)).getPhotoItem().imagePath
                        .equals(oldPath)) {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(index)).getPhotoItem().imagePath = newImagePath;
                    this.pendingImageView.getPhotoItem().imagePath = newImagePath;
                }
            }
            FrameImageView pending = this.pendingImageView;
            if (pending != null) {
                pending.setImagePath(newImagePath, true);
                BaseTemplateDetailActivity.selectedImagePaths.add(this.editPosition,
                        this.pendingImageView.getPhotoItem().imagePath);
            }
            // With one cell, a cell in R.string.original mode is hidden and the wrapper fills its
            // parent. UiTaskRunner kind 16 then runs 100 ms later on this thread's Handler.
            if (CollageLayout.cachedItemViews.size() == 1) {
                if (this.fitTextView.getText().toString().equals(this.getString(R.string.original))) {
                    ((FrameImageView) CollageLayout.cachedItemViews.get(0)).setVisibility(View.INVISIBLE);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                params.addRule(13);
                this.collageWrapper.setLayoutParams(params);
                new Handler().postDelayed(new UiTaskRunner(this, 16), 100L);
            }
        }
    }

    /**
     * Stores a filtered bitmap in the filter folder and points the cell at position to it; the
     * timestamped name keeps earlier results. Because the folder is filterCacheDir,
     * openCropActivity later recognises this file as a filtered copy.
     */
    public final void saveFilteredBitmap(Bitmap bitmap, int position) {
        try {
            File imagesDir = new File(AnalyticsTracker.getStoragePath(this.getApplicationContext()) + "/Photos Collage/.filter");
            imagesDir.mkdirs();
            File savedFile = new File(imagesDir, "filterEffect" + System.currentTimeMillis() + ".png");
            if (savedFile.exists()) {
                savedFile.delete();
            }
            savedFile.createNewFile();
            try {
                try (FileOutputStream fileOutputStream = new FileOutputStream(savedFile)) {
                    // The stream is closed by try-with-resources, and the cell changes only after
                    // the write has succeeded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                }
                ((FrameImageView) CollageLayout.cachedItemViews.get(position)).setImagePath(savedFile.getAbsolutePath(), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void loadBlurSources() {
        ArrayList paths = pathList;
        try {
            paths.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        ArrayList thumbList = this.bitmapList;
        try {
            thumbList.clear();
            // A path is added only once, so pathList is shorter than selectedImagePaths when a
            // photo fills several cells.
            for (int i = 0; i < BaseTemplateDetailActivity.selectedImagePaths.size(); i++) {
                if (!paths.contains(BaseTemplateDetailActivity.selectedImagePaths.get(i))) {
                    paths.add((String) BaseTemplateDetailActivity.selectedImagePaths.get(i));
                    thumbList.add(loadBitmap((String) BaseTemplateDetailActivity.selectedImagePaths.get(i)));
                }
            }
            // The gallery photo goes back at index 0: currentPath when it is set and not already
            // listed, otherwise lastImagePath.
            if (hasCustomEntry) {
                String path = currentPath;
                if (path != null) {
                    if (!paths.contains(path)) {
                        paths.add(0, currentPath);
                        thumbList.add(0, loadBitmap(currentPath));
                    }
                } else {
                    paths.add(0, lastImagePath);
                    thumbList.add(0, loadBitmap(lastImagePath));
                }
            }
            Bitmap selectedBitmap;
            // More sources than photos means the gallery entry is present, so currentIndex follows
            // currentPath. For example, paths [c, a, b] with currentPath a give index 1.
            if (BaseTemplateDetailActivity.selectedImagePaths.size() < paths.size()) {
                String path = currentPath;
                if (path != null && paths.contains(path)) {
                    currentIndex = paths.indexOf(currentPath);
                }
                currentPath = (String) paths.get(currentIndex);
                selectedBitmap = (Bitmap) thumbList.get(currentIndex);
            } else if (useSavedIndex) {
                int index;
                if (tabCount != thumbList.size()) {
                    int size = thumbList.size();
                    int previous = this.previousIndex;
                    if (size == previous) {
                        currentPath = (String) paths.get(currentIndex = previous - 1);
                        index = currentIndex;
                    } else {
                        currentIndex = previous;
                        currentPath = (String) paths.get(previous);
                        index = currentIndex;
                    }
                } else {
                    currentPath = (String) paths.get(currentIndex);
                    index = currentIndex;
                }
                selectedBitmap = (Bitmap) thumbList.get(index);
                useSavedIndex = false;
            } else if (pageCount != thumbList.size()) {
                if (isMovingBackward) {
                    int index = currentIndex;
                    int selected;
                    if (index == 0) {
                        currentPath = (String) paths.get(index);
                        selected = currentIndex;
                    } else {
                        currentPath = (String) paths.get(currentIndex = index - 1);
                        selected = currentIndex;
                    }
                    selectedBitmap = (Bitmap) thumbList.get(selected);
                    isMovingBackward = false;
                } else {
                    currentPath = (String) paths.get(currentIndex);
                    selectedBitmap = (Bitmap) thumbList.get(currentIndex);
                }
            } else {
                currentPath = (String) paths.get(currentIndex);
                selectedBitmap = (Bitmap) thumbList.get(currentIndex);
            }
            // The chosen photo is blurred at blurLevel. In custom-gallery save mode, croppedBitmap
            // (or the last blur source) is blurred again and photoSource becomes 2. Otherwise the
            // first call blurs and marks initialized, and later calls open the blur panel instead
            // of blurring a second time.
            applyBlurBackground(selectedBitmap, blurLevel);
            if (saveInProgress) {
                Bitmap cropped = this.croppedBitmap;
                if (cropped != null) {
                    currentBlurBitmap = cropped;
                }
                applyBlurBackground(currentBlurBitmap, blurLevel);
                photoSource = 2;
                saveInProgress = false;
            } else {
                if (initialized) {
                    showBlurPanel();
                    return;
                }
                applyBlurBackground(selectedBitmap, blurLevel);
            }
            initialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the editor's text into the preview at 60sp with a white shadow (-1). Font 0 is used
     * when resetFont is set or no font adapter exists; otherwise the adapter's selected position
     * picks the font. ActivityTask (kind 6) follows 300 ms later on the main looper.
     */
    public final void updateTextSticker(boolean resetFont) {
        try {
            TextView previewTv = this.previewTextView;
            Editable editable = this.textEditor.getText();
            // A null editor text throws here, and the catch returns before the font is changed.
            Objects.requireNonNull(editable);
            previewTv.setText(editable.toString());
            this.previewTextView.setTextSize(60.0F);
            this.previewTextView.setShadowLayer(1.5F, 0.9F, 0.9F, -1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        String[] fonts = AnalyticsTracker.fontFiles;
        try {
            // Every branch indexes AnalyticsTracker.fontFiles, so fontItem.selectedIndex must be
            // within that array.
            if (resetFont) {
                this.previewTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + fonts[0]));
            } else if (this.fontItem != null) {
                this.previewTextView.setTypeface(
                        Typeface.createFromAsset(this.getAssets(), "fonts/" + fonts[this.fontItem.selectedIndex]));
            } else {
                this.previewTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + fonts[0]));
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, resetFont, 6), 300L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void applyTemplate(TemplateItem item) {
        currentTemplate = item;
        this.canvasWidth = containerLayout.getWidth();
        this.canvasHeight = containerLayout.getHeight();
        (collageLayout = new CollageLayout(this, item.cells, this.canvasWidth)).setQuickActionClickListener(this);
        loadingHelper = collageLayout;
        applyCurrentBackground();
        this.canvasWidth = containerLayout.getWidth();
        this.canvasHeight = containerLayout.getHeight();
        // The unscaled container width is kept for collage mode, which uses a square of the full
        // width.
        int width = containerLayout.getWidth();
        // Integer division truncates before multiplying. Case 0 makes a square of the shorter
        // side. Case 1 at width 1080 gives 864x1080. Cases 2 and 14 at 1000 give 558x992 (1000/16
        // = 62, 62*9 = 558, 558/9*16 = 992). Cases 3 and 11 give 1080x810. Case 4 gives a height
        // of 1080/90*39 = 468. Unknown types keep the container size.
        switch (aspectRatioType) {
            case 0: {
                int w = this.canvasWidth;
                int h = this.canvasHeight;
                if (w > h) {
                    this.canvasWidth = h;
                    break;
                }
                this.canvasHeight = w;
                break;
            }
            case 1:
                this.canvasHeight = (this.canvasWidth = this.canvasWidth / 5 * 4) / 4 * 5;
                break;
            case 2:
            case 14:
                this.canvasHeight = (this.canvasWidth = this.canvasWidth / 16 * 9) / 9 * 16;
                break;
            case 3:
            case 11:
                this.canvasHeight = this.canvasWidth / 4 * 3;
                break;
            case 4:
                this.canvasHeight = this.canvasWidth / 90 * 39;
                break;
            case 5:
            case 12:
                this.canvasHeight = (this.canvasWidth = this.canvasWidth / 3 * 2) / 2 * 3;
                break;
            case 6:
                this.canvasHeight = this.canvasWidth / 16 * 9;
                break;
            case 7:
                this.canvasHeight = this.canvasWidth / 2;
                break;
            case 8:
                this.canvasHeight = this.canvasWidth / 3;
                break;
            case 9:
                this.canvasHeight = this.canvasWidth / 5 * 4;
                break;
            case 10:
                this.canvasHeight = (this.canvasWidth = this.canvasWidth / 4 * 3) / 3 * 4;
                break;
            case 13:
                this.canvasHeight = this.canvasWidth / 3 * 2;
                break;
            case 15:
                // Case 15 changes only portrait or square containers, giving a 16:9 height; a
                // landscape container keeps its size.
                if (this.canvasWidth <= this.canvasHeight) {
                    this.canvasHeight = this.canvasWidth / 16 * 9;
                }
                break;
            case 16:
                // Case 16 makes the height the old width and divides the width by 1.7, so a width
                // of 1080 becomes 635x1080.
                this.canvasWidth = (int) ((this.canvasHeight = this.canvasWidth) / 1.7F);
                break;
            default:
                break;
        }
        // Old views, including any earlier fit overlay, are removed before the new layout goes in.
        containerLayout.removeAllViews();
        if (isCollageMode) {
            // Collage mode uses a width-by-width square centred in the container (rule 13 is
            // CENTER_IN_PARENT), and the wrapper takes the same size.
            float ratio = CollageLayout.computeRatio(width, width);
            collageLayout.setupSize(width, width, ratio, zoomScale, borderWidth);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(13);
            containerLayout.addView(collageLayout, params);
            collageWrapper.setLayoutParams(params);
        } else {
            float ratio = CollageLayout.computeRatio(this.canvasWidth, this.canvasHeight);
            collageLayout.setupSize(this.canvasWidth, this.canvasHeight, ratio, zoomScale, borderWidth);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.canvasWidth, this.canvasHeight);
            params.addRule(13);
            containerLayout.addView(collageLayout, params);
            // With a single photo and isBlurEnabled set, a FIT_CENTER copy of the image is laid
            // over the cell using the same params. LayoutReadyListener receives it once layout has
            // run.
            if (CollageLayout.cachedItemViews.size() == 1 && isBlurEnabled) {
                ImageView view = new ImageView(getApplicationContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setImageBitmap(((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage());
                containerLayout.addView(view, params);
                view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, view, 0));
            }
            RelativeLayout.LayoutParams wrapperParams;
            if (CollageLayout.cachedItemViews.size() == 1 && fitTextView.getText().toString().equals(getString(R.string.fit))) {
                // isFirstLaunch is consumed once. The wrapper fills its parent, and 100 ms
                // later AspectFitRunnable gets the image's width-to-height ratio (1200x800 gives
                // 1.5). Later calls size the wrapper from lastAction and savedMode instead.
                if (isFirstLaunch) {
                    originalImageView.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(-1, -1);
                    fullParams.addRule(13);
                    collageWrapper.setLayoutParams(fullParams);
                    isFirstLaunch = false;
                    Bitmap image = ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage();
                    float aspect = (float) image.getWidth() / image.getHeight();
                    new Handler().postDelayed(new AspectFitRunnable(this, aspect, image), 100L);
                } else {
                    wrapperParams = new RelativeLayout.LayoutParams(lastAction, savedMode);
                    wrapperParams.addRule(13);
                    collageWrapper.setLayoutParams(wrapperParams);
                }
            } else if (CollageLayout.cachedItemViews.size() == 1
                    && fitTextView.getText().toString().equals(getString(R.string.original))) {
                wrapperParams = (RelativeLayout.LayoutParams) collageWrapper.getLayoutParams();
                wrapperParams.width = this.canvasWidth;
                wrapperParams.height = this.canvasHeight;
                wrapperParams.setMargins(0, 0, 0, 0);
                wrapperParams.addRule(13);
                collageWrapper.setLayoutParams(wrapperParams);
            }
            // With several photos, the wrapper always matches the canvas.
            if (CollageLayout.cachedItemViews.size() > 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collageWrapper.getLayoutParams();
                layoutParams.width = this.canvasWidth;
                layoutParams.height = this.canvasHeight;
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.addRule(13);
                collageWrapper.setLayoutParams(layoutParams);
            }
        }
        // Both seek bars show the spacing derived from zoomScale; seekStepPx describes the
        // arithmetic.
        int progress = (int) (zoomScale * 300.0F / seekStepPx);
        marginSeekBar.setProgress(progress);
        radiusSeekBar.setProgress(progress);
    }

    /**
     * Redraws the background recorded in pendingAdjust onto collageLayout: 0 or 10 uses
     * backgroundColor, 20 the gradient over placeholderBitmap, 30 frameBitmap, 40 croppedBitmap,
     * and 50 pendingBitmap, the blurred copy. Any other value leaves the background as it is. The
     * collage-mode shape mask is not applied here.
     */
    public final void applyCurrentBackground() {
        int type = pendingAdjust;
        if (type == 0 || type == 10) {
            collageLayout.setPlaceholderColor(backgroundColor);
        } else if (type == 20) {
            CollageLayout layout = collageLayout;
            PaintDrawable drawable = this.backgroundDrawable;
            ImageView view = layout.backgroundView;
            view.setImageBitmap(layout.placeholderBitmap);
            view.setBackground(drawable);
            view.invalidate();
        } else {
            CollageLayout layout;
            Bitmap bitmap;
            if (type == 30) {
                layout = collageLayout;
                bitmap = this.frameBitmap;
            } else if (type == 40) {
                layout = collageLayout;
                bitmap = croppedBitmap;
            } else {
                if (type != 50) {
                    return;
                }
                layout = collageLayout;
                bitmap = pendingBitmap;
            }
            layout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onColorSelected(int index) {
        int color = backgroundColor = colorValues[index];
        if (isCollageMode) {
            // In collage mode the cells get white placeholders and the colour shows only inside
            // the shape. The colour fills the canvas, then the shape drawn with DST_IN keeps
            // colour where the shape is opaque and clears it elsewhere. Paint flag 1 is
            // ANTI_ALIAS_FLAG, and backgroundIndex must index ShapeIds.shapeResIds.
            collageLayout.setPlaceholderColor(-1);
            Bitmap bitmap = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawColor(backgroundColor);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setPlaceholderColor(color);
        }
    }

    /**
     * Posts ActionRunnable kind 15 on the editor 200 ms later. Unlike the neighbouring methods, a
     * failure here is rethrown as a RuntimeException.
     */
    public final void showKeyboardDelayed() {
        try {
            textEditor.postDelayed(new ActionRunnable(this, 15), 200L);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Opens the text panel with the slide-up animation and sets viewState 8, the state that
     * handleImageClick and restoreControlState treat as text editing.
     */
    public final void showPhotoPanel() {
        try {
            textWholeLayout.setVisibility(View.VISIBLE);
            textOptions.startAnimation(slideUpAnimation);
            textOptions.setVisibility(View.VISIBLE);
            textDecorateCardView.setVisibility(View.GONE);
            if (bottomOptionsPanel.getVisibility() == View.VISIBLE) {
                bottomOptionsPanel.setVisibility(View.GONE);
            }
            viewState = 8;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onTwelfthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), twelfthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            // Scales by the larger of the two ratios so the picture covers the whole shape from
            // its top-left corner. A 500x500 shape and a 1000x400 picture give max(0.5, 1.25) =
            // 1.25, a 1250x500 picture. The shape drawn afterwards with DST_IN cuts it out.
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onSeventhTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), seventhTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void applyBlurBackground(Bitmap source, int radius) {
        try {
            this.currentBlurBitmap = source;
            Bitmap bitmap = blurBitmap(source, radius);
            pendingBitmap = bitmap;
            if (bitmap != null) {
                if (isCollageMode) {
                    collageLayout.setPlaceholderColor(-1);
                    Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
                    Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint(1);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // In collage mode the blurred copy also becomes the collage background, and it
                    // is then cut through the shape like the picture sets.
                    collageLayout.setBackgroundBitmap(pendingBitmap);
                    Matrix matrix = new Matrix();
                    float max = Math.max((float) shape.getWidth() / pendingBitmap.getWidth(),
                            (float) shape.getHeight() / pendingBitmap.getHeight());
                    matrix.postScale(max, max);
                    canvas.drawBitmap(pendingBitmap, matrix, null);
                    canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
                    paint.setXfermode(null);
                    imageViewShapeCrop.setImageBitmap(result);
                    imageViewShapeCrop.invalidate();
                } else {
                    collageLayout.setBackgroundBitmap(bitmap);
                    // Recording 50 means that applyCurrentBackground, both here and after later
                    // layout changes, redraws this blurred copy.
                    pendingAdjust = 50;
                    applyCurrentBackground();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onWhiteSelected(int index) {
        prefsEditor.putString("flag", "color white");
        prefsEditor.putInt("Whitepos", index);
        prefsEditor.apply();
        if (appContext.getSharedPreferences((String) null, 0).getString("flag", "no value").equals("color white")) {
            backgroundColor = getResources().getColor(R.color.White);
        }
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap bitmap = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawColor(backgroundColor);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setPlaceholderColor(backgroundColor);
        }
    }

    @Override
    public final void onEleventhTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), eleventhTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onNinthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), ninthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onFourthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), fourthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onGradientSelected(int index) {
        PaintDrawable drawable = backgroundDrawable = gradientDrawables[index];
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap bitmap = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            backgroundDrawable.draw(canvas);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            CollageLayout layout = collageLayout;
            ImageView view = layout.backgroundView;
            view.setImageBitmap(layout.placeholderBitmap);
            view.setBackground(drawable);
            view.invalidate();
        }
    }

    @Override
    public final void onFifthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), fifthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onSecondTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), secondTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onFirstTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), firstTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onFontSelected(int index) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[index]);
            previewTextView.setTypeface(typeface);
            new Handler(Looper.getMainLooper()).postDelayed(new MediaClickTask(this, index, typeface, 10), 100L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onTenthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), tenthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onTabSelected(int position) {
    }

    @Override
    public final void onThirdTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), thirdTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onEighthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), eighthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    @Override
    public final void onSixthTabBackground(int index) {
        Bitmap bitmap = frameBitmap = BitmapFactory.decodeResource(getResources(), sixthTabBackgrounds[index]);
        if (isCollageMode) {
            collageLayout.setPlaceholderColor(-1);
            Bitmap shape = drawableToBitmap(getApplicationContext(), ShapeIds.shapeResIds[backgroundIndex]);
            Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(1);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix matrix = new Matrix();
            float max = Math.max((float) shape.getWidth() / frameBitmap.getWidth(),
                    (float) shape.getHeight() / frameBitmap.getHeight());
            matrix.postScale(max, max);
            canvas.drawBitmap(frameBitmap, matrix, null);
            canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
            paint.setXfermode(null);
            imageViewShapeCrop.setImageBitmap(result);
            imageViewShapeCrop.invalidate();
        } else {
            collageLayout.setBackgroundBitmap(bitmap);
        }
    }

    /**
     * Runs for the editor's back key and from onPause. loadingDialog is the text dialog built in
     * onCreate; if it is showing, it is dismissed and the soft input is toggled with flag 1
     * (SHOW_FORCED). The sticker view's current sticker is then cleared and the view made visible.
     */
    public final void onImeBack(boolean isTyped) {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                    .getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(1, 0);
            }
        }
        TextStickerView stickerView = this.textStickerView;
        stickerView.currentSticker = null;
        if (stickerView.getVisibility() == View.INVISIBLE) {
            this.textStickerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == -1) {
            try {
                boolean isFilterApplied = data.getBooleanExtra("Filter_Applied", false);
                String croppedImagePath = data.getStringExtra("path");
                if (isFilterApplied) {
                    // Filtered crop: the filter id is looked up under pendingImageView.getId(),
                    // and a missing entry fails on unboxing, so the catch skips the rest. The crop
                    // is recorded under the original path, and BitmapSaveFunction receives the id,
                    // the decoded crop and the filtered path on Schedulers.io().
                    int filterId = (Integer) indexToIdMap.get(this.pendingImageView.getId());
                    String selectedPath = (String) BaseTemplateDetailActivity.selectedImagePaths.get(this.filteredCropIndex);
                    Bitmap bitmap = BitmapFactory.decodeFile(croppedImagePath);
                    editedPathMap.put((String) BaseTemplateDetailActivity.originalImagePaths.get(this.filteredCropIndex),
                            croppedImagePath);
                    Observable<String> executor = NeonBackgroundChangerApplication.getDataSource();
                    BitmapSaveFunction task = new BitmapSaveFunction(this, filterId, bitmap, selectedPath);
                    Observable<Object> observable = executor.map(task).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    ImageLoadCallback callback = new ImageLoadCallback(this, 0);
                    observable.subscribe(callback);
                    this.disposables.add(callback);
                } else {
                    // An unfiltered crop replaces the photo at editPosition directly.
                    this.replaceImagePath(croppedImagePath);
                }
                (this.selectedFileNames = new ArrayList<>()).clear();
                for (int i = 0; i < BaseTemplateDetailActivity.originalImagePaths.size(); i++) {
                    String editedPath = (String) editedPathMap.get(BaseTemplateDetailActivity.originalImagePaths.get(i));
                    if (editedPath != null) {
                        this.selectedFileNames.add(editedPath.substring(editedPath.lastIndexOf(47) + 1));
                    }
                }
                if (this.selectedFileNames.size() > 0) {
                    File cacheDir = new File(this.cropCacheDir);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    String[] names = cacheDir.list(new ImageFileFilter(4));
                    if (names != null && names.length > 0) {
                        // inUse is set for a matching name and reset after it, so each file is
                        // judged on its own.
                        boolean inUse = false;
                        for (String name : names) {
                            if (this.selectedFileNames.contains(name)) {
                                inUse = true;
                            }
                            if (!inUse) {
                                File unusedFile = new File(this.cropCacheDir + "/" + name);
                                if (unusedFile.exists()) {
                                    unusedFile.delete();
                                }
                            } else {
                                inUse = false;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // For request 110, the chosen path is handed to Image_Selection_From_Gallery, whose result
        // comes back as request 10.
        if (requestCode == 110 && resultCode == -1) {
            try {
                String imagePath = data.getStringExtra("selectImagePath");
                Intent selImgFromGalIntent = new Intent(this.getApplicationContext(), Image_Selection_From_Gallery.class);
                selImgFromGalIntent.putExtra("imagepath", imagePath);
                this.startActivityForResult(selImgFromGalIntent, 10);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // For request 10, the image saved by shape selection becomes a sticker whose events go to
        // FrameDetailCallbacks. The seek bar is shown above the first visible bar, checked in the
        // order main bar, layout list, single-photo bar.
        if (requestCode == 10 && resultCode == -1) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("selectedshapeImagepath"));
                TextStickerView stickerView = this.textStickerView;
                stickerView.stickerListener = new FrameDetailCallbacks(this);
                stickerView.addSticker(new ImageItem(bitmap));
                if (this.bottomLayout.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
                    params.bottomToTop = this.bottomLayout.getId();
                    this.seekbarLytStickers.setLayoutParams(params);
                    this.seekbarLytStickers.setVisibility(View.VISIBLE);
                } else if (this.recyclerViewLayouts.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
                    params.bottomToTop = this.recyclerViewLayouts.getId();
                    this.seekbarLytStickers.setLayoutParams(params);
                    this.seekbarLytStickers.setVisibility(View.VISIBLE);
                } else if (this.singleFrameLyt.getVisibility() == View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.seekbarLytStickers.getLayoutParams();
                    params.bottomToTop = this.singleFrameLyt.getId();
                    this.seekbarLytStickers.setLayoutParams(params);
                    this.seekbarLytStickers.setVisibility(View.VISIBLE);
                }
                this.textStickerView.setLocked(false);
                this.textStickerView.invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // For request 11 a shape was chosen. Its index comes from the extra "selectedPostion"
        // (default -1) and must be within ShapeIds.shapeResIds. Collage mode is switched on, the
        // ratio button hidden, the photo area anchored above the ratio row, and the template laid
        // out again.
        if (requestCode == 11 && resultCode == -1) {
            try {
                imageViewShapeCrop.setVisibility(View.VISIBLE);
                this.backgroundIndex = data.getIntExtra("selectedPostion", -1);
                this.isCollageMode = true;
                this.originalImageView.setVisibility(View.INVISIBLE);
                this.containerLayout.setVisibility(View.VISIBLE);
                this.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                this.ratioButtonSingle.setClickable(true);
                this.backgroundButtonSingle.setClickable(true);
                this.ratioButtonSingle.setVisibility(View.GONE);
                this.ratioView.setBackgroundColor(-1);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.frameRelative.getLayoutParams();
                params.bottomToTop = this.singleFrameRatioBgLyt.getId();
                this.frameRelative.setLayoutParams(params);
                this.applyTemplate(this.selectedTemplate);
                if (this.isCollageMode) {
                    this.collageLayout.setPlaceholderColor(-1);
                    Bitmap bitmap = drawableToBitmap(this.getApplicationContext(), ShapeIds.shapeResIds[this.backgroundIndex]);
                    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(result);
                    Paint paint = new Paint(1);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // The current background is drawn under the shape according to pendingAdjust,
                    // using the same codes as applyCurrentBackground; pictures scale by the larger
                    // ratio so they cover the shape.
                    int type = this.pendingAdjust;
                    if (type != 0 && type != 10) {
                        if (type != 20) {
                            Matrix scaleMatrix;
                            if (type != 30) {
                                if (type != 40) {
                                    if (type == 50) {
                                        scaleMatrix = new Matrix();
                                        float max = Math.max((float) bitmap.getWidth() / this.pendingBitmap.getWidth(),
                                                (float) bitmap.getHeight() / this.pendingBitmap.getHeight());
                                        scaleMatrix.postScale(max, max);
                                        bitmapCanvas.drawBitmap(this.pendingBitmap, scaleMatrix, null);
                                    }
                                } else {
                                    scaleMatrix = new Matrix();
                                    float max = Math.max((float) bitmap.getWidth() / this.croppedBitmap.getWidth(),
                                            (float) bitmap.getHeight() / this.croppedBitmap.getHeight());
                                    scaleMatrix.postScale(max, max);
                                    bitmapCanvas.drawBitmap(this.croppedBitmap, scaleMatrix, null);
                                }
                            } else {
                                scaleMatrix = new Matrix();
                                float max = Math.max((float) bitmap.getWidth() / this.frameBitmap.getWidth(),
                                        (float) bitmap.getHeight() / this.frameBitmap.getHeight());
                                scaleMatrix.postScale(max, max);
                                bitmapCanvas.drawBitmap(this.frameBitmap, scaleMatrix, null);
                            }
                        } else {
                            this.backgroundDrawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                            this.backgroundDrawable.draw(bitmapCanvas);
                        }
                    } else {
                        bitmapCanvas.drawColor(this.backgroundColor);
                    }
                    bitmapCanvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                    paint.setXfermode(null);
                    imageViewShapeCrop.setImageBitmap(result);
                    imageViewShapeCrop.invalidate();
                }
                // System.gc() only requests a collection after the large bitmaps above.
                System.gc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // For request 150, cancelling writes back the previous flag and blur progress with
        // commit(), which writes synchronously, and refreshes the background list.
        if (requestCode == 150) {
            try {
                if (resultCode != -1) {
                    this.editor.putString("previousFlagString", this.cachedFlag).commit();
                    this.editor.putInt("backgroundpost", this.blurProgress).commit();
                    this.backgroundAdapter.notifyDataSetChanged();
                    return;
                }
                // The "_data" column gives the picked photo's file path, which is stored in label.
                Uri uri = data.getData();
                String[] projection = {"_data"};
                Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
                try {
                    cursor.moveToFirst();
                    this.label = cursor.getString(cursor.getColumnIndex(projection[0]));
                } finally {
                    cursor.close();
                }
                ArrayList paths = pathList;
                // In custom-gallery mode, the photo becomes croppedBitmap with pendingAdjust 40,
                // and currentIndex is its position among the photos, or 0 when it is not one of
                // them.
                if (this.saveInProgress) {
                    String path = this.label;
                    this.currentPath = path;
                    this.sourceLabel = "custom gallery";
                    this.pendingAdjust = 40;
                    this.lastImagePath = path;
                    this.hasCustomEntry = true;
                    if (BaseTemplateDetailActivity.selectedImagePaths.contains(path)) {
                        this.currentIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(this.label);
                    } else {
                        this.currentIndex = 0;
                    }
                    this.croppedBitmap = this.loadBitmap(this.lastImagePath);
                    if (this.isCollageMode) {
                        this.collageLayout.setPlaceholderColor(-1);
                        Bitmap shape = drawableToBitmap(this.getApplicationContext(), ShapeIds.shapeResIds[this.backgroundIndex]);
                        Bitmap result = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        Paint paint = new Paint(1);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        Matrix matrix = new Matrix();
                        float max = Math.max((float) shape.getWidth() / this.croppedBitmap.getWidth(),
                                (float) shape.getHeight() / this.croppedBitmap.getHeight());
                        matrix.postScale(max, max);
                        canvas.drawBitmap(this.croppedBitmap, matrix, null);
                        canvas.drawBitmap(shape, 0.0F, 0.0F, paint);
                        paint.setXfermode(null);
                        imageViewShapeCrop.setImageBitmap(result);
                        imageViewShapeCrop.invalidate();
                    } else {
                        this.applyCurrentBackground();
                    }
                } else {
                    // Otherwise slot 0 of the blur list holds the gallery photo. An unlisted path
                    // is inserted at 0 when there is no gallery entry yet (the sizes are equal) or
                    // replaces the entry at 0; picking a listed photo removes an older gallery
                    // entry at 0. With photos [a, b], picking c gives [c, a, b], and picking a
                    // next gives [a, b].
                    boolean contains = paths.contains(this.label);
                    ArrayList bitmaps = this.bitmapList;
                    if (!contains) {
                        if (paths.size() == BaseTemplateDetailActivity.selectedImagePaths.size()) {
                            paths.add(0, this.label);
                            bitmaps.add(0, this.loadBitmap(this.label));
                        } else if (paths.size() > BaseTemplateDetailActivity.selectedImagePaths.size()) {
                            paths.set(0, this.label);
                            bitmaps.set(0, this.loadBitmap(this.label));
                        }
                        this.currentIndex = 0;
                    } else if (!((String) paths.get(0)).equals(this.label)
                            && paths.size() > BaseTemplateDetailActivity.selectedImagePaths.size()) {
                        paths.remove(0);
                        bitmaps.remove(0);
                    }
                    // photoSource 0 marks a gallery photo, which is then blurred at blurLevel.
                    this.photoSource = 0;
                    Bitmap bitmap = this.loadBitmap(this.lastImagePath = this.label);
                    this.lastBitmap = bitmap;
                    this.currentBlurBitmap = bitmap;
                    this.applyBlurBackground(bitmap, this.blurLevel);
                }
                // currentIndex follows the picked path when it is in the list, and the adapter
                // highlights that row.
                if (paths.size() >= BaseTemplateDetailActivity.selectedImagePaths.size() && paths.contains(this.label)) {
                    this.currentIndex = paths.indexOf(this.label);
                }
                CategoryAdapter adapter = this.categoryAdapter;
                if (adapter == null) {
                    return;
                }
                adapter.selectedPosition = this.currentIndex;
                adapter.notifyDataSetChanged();
                this.categoryAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.collageWrapper = this.saveLayout;
        this.colorValues = this.colors;
        this.fontPanel = this.fontRecyclerView;
        this.colorPanel = this.textColorLayout;
        this.shadowPanel = this.textSizeLayout;
        this.textFontIcon = this.fontOptionsImage;
        this.textColorIcon = this.colorOptionsImage;
        this.textShadowIcon = this.sizeOptionsImage;
        // The text panel takes the single-photo bar's place; the blur panel takes the place of the
        // single-photo background list and of the layout panel's parts.
        this.bottomOptionsPanel = this.singleFrameLyt;
        this.singleOptionsBar = this.backgroundLayoutSingle;
        this.filterOptionsBar = this.recycleViewSubLayout;
        this.stickerOptionsBar = this.layoutDesignLyt;
        this.textOptionsBar = this.checkLyt;
        this.layoutOptionButton = this.rotateCheck;
        this.fontOptionLayout = this.colorLayout;
        this.colorOptionLayout = this.sizeLayout;
        this.shadowOptionLayout = this.fontLayout;
        this.textLayoutLabel = this.textLayout;
        // The picture sets in the order of the background list.
        this.firstTabBackgrounds = this.patternBackgroundIds;
        this.secondTabBackgrounds = this.loveBackgroundIds;
        this.thirdTabBackgrounds = this.thanksgivingBackgroundIds;
        this.fourthTabBackgrounds = this.fruitBackgroundIds;
        this.fifthTabBackgrounds = this.halloweenBackgroundIds;
        this.sixthTabBackgrounds = this.xmasBackgroundIds;
        this.seventhTabBackgrounds = this.artisticBackgroundIds;
        this.eighthTabBackgrounds = this.emojiBackgroundIds;
        this.ninthTabBackgrounds = this.dotBackgroundIds;
        this.tenthTabBackgrounds = this.textureBackgroundIds;
        this.eleventhTabBackgrounds = this.unicornBackgroundIds;
        this.twelfthTabBackgrounds = this.abstractBackgroundIds;
        this.marginSeekBar = (SeekBar) this.findViewById(R.id.seekBar_margin);
        this.weakKeyListener = new WeakReference<>(this);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.weakActivity = new WeakReference<>(this);
        this.filterCacheDir = AnalyticsTracker.getStoragePath(this.getApplicationContext()) + "/Photos Collage/.filter";
        this.cropCacheDir = AnalyticsTracker.getStoragePath(this.getApplicationContext()) + "/Photos Collage/.crop";
        // At density 3, this gives seekStepPx 90, panelHeightPx 210, zoomScale 6 and borderWidth
        // 1.5.
        seekStepPx = 30.0F * this.getApplicationContext().getResources().getDisplayMetrics().density;
        panelHeightPx = 70.0F * this.getApplicationContext().getResources().getDisplayMetrics().density;
        this.zoomScale = 2.0F * this.getApplicationContext().getResources().getDisplayMetrics().density;
        this.borderWidth = 0.5F * this.getApplicationContext().getResources().getDisplayMetrics().density;
        this.imageProcessor = new FilterRenderer(this.getApplicationContext());
        // FrameSeekBarListener kinds: 1 for margin, 2 for radius, 3 for blur and 0 for
        // transparency.
        this.marginSeekBar.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 1));
        this.weakActivityB = new WeakReference<>(this);
        this.radiusSeekBar = (SeekBar) this.findViewById(R.id.seekBar_radius);
        this.textColorSeekBar = (ColorPickerSeekBar) this.findViewById(R.id.text_color_seek_bar);
        this.shadowColorSeekBar = (ColorPickerSeekBar) this.findViewById(R.id.shadow_color_seek_bar);
        this.shadowSeekBar = (DiscreteSeekBar) this.findViewById(R.id.shadow_seek_bar);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.text_slide_up);
        this.slideDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.text_slide_down);
        this.radiusSeekBar.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 2));
        this.blurSeekbar.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 3));
        this.saveCollageButton.setOnClickListener(new SaveImageClickListener(this));
        this.sizeLayout.setOnClickListener(new FrameActionClickListener(this, 0));
        // FrameActionClickListener kinds 1 to 3 go to the colour, size and font views through
        // their aliases. Kinds 4 and 5 go to addGridText and addLytSingle, and 6 to the dialog's
        // done button.
        this.fontOptionLayout.setOnClickListener(new FrameActionClickListener(this, 1));
        this.colorOptionLayout.setOnClickListener(new FrameActionClickListener(this, 2));
        this.shadowOptionLayout.setOnClickListener(new FrameActionClickListener(this, 3));
        // The edit option is the keyboard one; the size option (set just above) then takes 2.
        this.keyboardLayout.setOnClickListener(new FrameActionClickListener(this, 0));
        this.textColorSeekBar.setOnColorSeekbarChangeListener(new FrameDetailCallbacks(this));
        this.shadowColorSeekBar.setOnColorSeekbarChangeListener(new ImageTransformListener(this));
        this.shadowSeekBar.setOnProgressChangeListener(new FrameDetailCallbacks(this));
        this.resetButton.setOnClickListener(new FitImageClickListener(this));
        this.textLytSingle.setOnClickListener(new ResetClickListener(this));
        this.photoOnPhotoSingleLyt.setOnClickListener(new StickerPickClickListener(this));
        this.frameLytSingle.setOnClickListener(new ShapeCropClickListener(this));
        this.filterLytSingle.setOnClickListener(new FitScaleClickListener(this));
        this.cropLytSingle.setOnClickListener(new FirstImageClickListener(this));
        this.stickerLytSingle.setOnClickListener(new TabsSetupClickListener(this));
        this.layoutOptionButton.setOnClickListener(new LayoutUpdateClickListener(this));
        this.transparentSeekbar.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 0));
        this.textLayoutLabel.setOnClickListener(new FrameEditClickListener(this));
        this.containerLayout.setOnClickListener(new FrameBackClickListener(this));
        this.originalImageView.setOnTouchListener(new ImageTouchListener(this, 2));
        // Starting in fit mode with one photo shows the upright original alone and hides the
        // collage container; otherwise the container is shown.
        if (this.fitTextView.getText().toString().equals(this.getString(R.string.fit))) {
            if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                this.originalImageView.setVisibility(View.VISIBLE);
                this.containerLayout.setVisibility(View.INVISIBLE);
                this.frameRelative.setBackgroundColor(this.getResources().getColor(R.color.transparent1));
                this.originalImageView.setImageBitmap(this.loadBitmap((String) BaseTemplateDetailActivity.originalImagePaths.get(0)));
                this.imageFitOrg.setImageResource(R.drawable.ic_fit);
            }
        } else {
            this.originalImageView.setVisibility(View.INVISIBLE);
            this.containerLayout.setVisibility(View.VISIBLE);
        }
        this.fitLyt.setOnClickListener(new FitToggleClickListener(this));
        this.stickerLytBottomText.setOnClickListener(new ShowTabsClickListener(this));
        this.filterLytText.setOnClickListener(new FilterTextClickListener(this));
        ((ImageButton) this.findViewById(R.id.save_filterImage)).setOnClickListener(new BottomFilterClickListener(this));
        this.blurCloseButton.setOnClickListener(new BlurCloseClickListener(this));
        this.blurCheckButton.setOnClickListener(new BlurCheckClickListener(this));
        this.photoOnPhotoText.setOnClickListener(new PhotoOnPhotoClickListener(this));
        this.addGridText.setOnClickListener(new FrameActionClickListener(this, 4));
        this.addLytSingle.setOnClickListener(new FrameActionClickListener(this, 5));
        try {
            (this.loadingDialog = new Dialog((Context) this.weakActivity.get())).requestWindowFeature(1);
            View dialogView = this.getLayoutInflater().inflate(R.layout.text_dialog, null);
            this.loadingDialog.setContentView(dialogView);
            Window window = this.loadingDialog.getWindow();
            Objects.requireNonNull(window);
            window.getAttributes().width = -1;
            this.loadingDialog.getWindow().getAttributes().height = -1;
            this.loadingDialog.getWindow().setGravity(16);
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View closeBtn = (ImageView) dialogView.findViewById(R.id.close_text_dialog);
            ImageView doneBtn = (ImageView) dialogView.findViewById(R.id.done_text_dialog);
            (this.textEditor = (EditTextBackEvent) dialogView.findViewById(R.id.edit_text_text_dialog)).requestFocus();
            // The editor reports its back key to this activity through the weak reference, and the
            // call arrives at onToggled.
            this.textEditor.setKeyEvent((ToggleListener) this.weakKeyListener.get());
            this.textEditor.setCursorVisible(true);
            // The enter key goes through EnterKeyClickListener to the done button, and
            // MaxLengthTextWatcher kind 5 watches the typed length.
            this.textEditor.setOnEditorActionListener(new EnterKeyClickListener(doneBtn, 5));
            this.textEditor.addTextChangedListener(new MaxLengthTextWatcher(this, 5));
            closeBtn.setOnClickListener(new DialogCloseClickListener());
            doneBtn.setOnClickListener(new FrameActionClickListener(this, 6));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.overridePendingTransition(0, 0);
        intent.getFlags();
        String fromWhich = intent.getStringExtra("fromWhich");
        String selectedImagePath = intent.getStringExtra("selectImagePath");
        if (fromWhich.equals("replace")) {
            if (this.pendingImageView != null && selectedImagePath != null && !selectedImagePath.isEmpty()) {
                // Replace: the old photo's filter id is dropped, and if the photo had a crop, its
                // map entry is removed and the crop file deleted from cropCacheDir.
                String originalImagePath = (String) BaseTemplateDetailActivity.originalImagePaths.get(this.replaceIndex);
                // The put followed by remove leaves the key absent; remove with Integer.valueOf
                // matches the boxed key used by put.
                indexToIdMap.put(this.replaceIndex, null);
                indexToIdMap.remove(Integer.valueOf(this.replaceIndex));
                if (editedPathMap.containsKey(originalImagePath)) {
                    String path = (String) editedPathMap.get(BaseTemplateDetailActivity.originalImagePaths.get(this.replaceIndex));
                    String editedName = path.substring(path.lastIndexOf(47) + 1);
                    editedPathMap.remove(originalImagePath);
                    File cacheDir = new File(this.cropCacheDir);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    String[] editedNames = cacheDir.list(new ImageFileFilter(5));
                    if (editedNames != null && editedNames.length > 0) {
                        for (String name : editedNames) {
                            if (editedName.equals(name)) {
                                File fileToDelete = new File(this.cropCacheDir + "/" + name);
                                if (fileToDelete.exists()) {
                                    try {
                                        fileToDelete.delete();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Both lists get the new path at replaceIndex, so later edits start from the new
                // photo, and every template's cell at that index is repointed.
                BaseTemplateDetailActivity.selectedImagePaths.remove(this.replaceIndex);
                BaseTemplateDetailActivity.originalImagePaths.remove(this.replaceIndex);
                this.pendingImageView.setImagePath(selectedImagePath, true);
                BaseTemplateDetailActivity.selectedImagePaths.add(this.replaceIndex, selectedImagePath);
                BaseTemplateDetailActivity.originalImagePaths.add(this.replaceIndex, selectedImagePath);
                this.pendingImageView.setImageSelected(false);
                for (int templateIndex = 0; templateIndex < BaseTemplateDetailActivity.templateItems.size(); templateIndex++) {
                    ArrayList cells = ((TemplateItem) BaseTemplateDetailActivity.templateItems.get(templateIndex)).cells;
                    for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
                        if (cellIndex == this.replaceIndex) {
                            ((CollageCell) cells.get(cellIndex)).imagePath = selectedImagePath;
                        }
                    }
                }
                // With a single photo, the cell's matrix is reset and a FIT_CENTER preview is laid
                // over it; LayoutReadyListener kind 1 receives the preview after layout.
                if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.canvasWidth, this.canvasHeight);
                    params.addRule(13);
                    ((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImageMatrix().set(new Matrix());
                    ImageView preview = new ImageView(this.getApplicationContext());
                    preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    preview.setImageBitmap(((FrameImageView) CollageLayout.cachedItemViews.get(0)).getImage());
                    this.containerLayout.addView(preview, params);
                    preview.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, preview, 1));
                }
            }
        } else if (fromWhich.equals("add")) {
            if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
                // Going from one photo to two leaves single-photo mode: collage mode is switched
                // off, the single bars hidden, the main bar shown with state 1, and the photo area
                // anchored above that bar.
                if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                    if (this.isCollageMode) {
                        this.isCollageMode = false;
                    }
                    this.singleFrameRatioBgLyt.setVisibility(View.GONE);
                    this.singleFrameLyt.setVisibility(View.GONE);
                    this.bottomLayout.setVisibility(View.VISIBLE);
                    this.originalImageView.setVisibility(View.GONE);
                    this.containerLayout.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.frameRelative.getLayoutParams();
                    params.bottomToTop = this.bottomLayout.getId();
                    this.frameRelative.setLayoutParams(params);
                    this.imageViewShapeCrop.setVisibility(View.INVISIBLE);
                    this.viewState = 1;
                }
                // The photo is appended to both lists, the templates are reloaded for the new
                // count and the first is selected, filling min(photos, cells) cells. For example,
                // 3 photos and a 4-cell template fill cells 0 to 2.
                BaseTemplateDetailActivity.selectedImagePaths.add(selectedImagePath);
                BaseTemplateDetailActivity.originalImagePaths.add(selectedImagePath);
                rebuildTemplates();
                (this.selectedTemplate = (TemplateItem) BaseTemplateDetailActivity.templateItems.get(0)).selected = true;
                ArrayList paths = BaseTemplateDetailActivity.selectedImagePaths;
                if (paths != null) {
                    int min = Math.min(paths.size(), this.selectedTemplate.cells.size());
                    for (int i = 0; i < min; i++) {
                        ((CollageCell) this.selectedTemplate.cells.get(i)).imagePath =
                                (String) BaseTemplateDetailActivity.selectedImagePaths.get(i);
                    }
                }
                this.templateAdapter.notifyDataSetChanged();
                // A new adapter is built over the reloaded templates before the selected template
                // is laid out.
                this.templateAdapter = new TemplateAdapter(BaseTemplateDetailActivity.templateItems, this,
                        getApplicationContext());
                this.templateView.setHasFixedSize(true);
                this.templateView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                this.templateView.setAdapter(this.templateAdapter);
                this.applyTemplate(this.selectedTemplate);
            }
        } else if (fromWhich.equalsIgnoreCase("blur")) {
            // The blur branch handles the intent's path the same way request 150 handles a gallery
            // pick.
            this.label = selectedImagePath;
            boolean customGallery = this.saveInProgress;
            ArrayList paths = pathList;
            if (customGallery) {
                this.currentPath = selectedImagePath;
                this.sourceLabel = "custom gallery";
                this.pendingAdjust = 40;
                this.lastImagePath = selectedImagePath;
                this.hasCustomEntry = true;
                if (BaseTemplateDetailActivity.selectedImagePaths.contains(selectedImagePath)) {
                    this.currentIndex = BaseTemplateDetailActivity.selectedImagePaths.indexOf(this.label);
                } else {
                    this.currentIndex = 0;
                }
                this.croppedBitmap = this.loadBitmap(this.lastImagePath);
                if (this.isCollageMode) {
                    this.collageLayout.setPlaceholderColor(-1);
                    Bitmap bitmap = drawableToBitmap(this.getApplicationContext(), ShapeIds.shapeResIds[this.backgroundIndex]);
                    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint(1);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    Matrix matrix = new Matrix();
                    float max = Math.max((float) bitmap.getWidth() / this.croppedBitmap.getWidth(),
                            (float) bitmap.getHeight() / this.croppedBitmap.getHeight());
                    matrix.postScale(max, max);
                    canvas.drawBitmap(this.croppedBitmap, matrix, null);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                    paint.setXfermode(null);
                    imageViewShapeCrop.setImageBitmap(result);
                    imageViewShapeCrop.invalidate();
                } else {
                    this.applyCurrentBackground();
                }
            } else {
                boolean contains = paths.contains(selectedImagePath);
                ArrayList bitmaps = this.bitmapList;
                if (!contains) {
                    if (paths.size() == BaseTemplateDetailActivity.selectedImagePaths.size()) {
                        paths.add(0, this.label);
                        bitmaps.add(0, this.loadBitmap(this.label));
                    } else if (paths.size() > BaseTemplateDetailActivity.selectedImagePaths.size()) {
                        paths.set(0, this.label);
                        bitmaps.set(0, this.loadBitmap(this.label));
                    }
                    this.currentIndex = 0;
                } else if (!((String) paths.get(0)).equals(this.label)
                        && paths.size() > BaseTemplateDetailActivity.selectedImagePaths.size()) {
                    paths.remove(0);
                    bitmaps.remove(0);
                }
                this.photoSource = 0;
                Bitmap bitmap = this.loadBitmap(this.lastImagePath = this.label);
                this.lastBitmap = bitmap;
                this.currentBlurBitmap = bitmap;
                this.applyBlurBackground(bitmap, this.blurLevel);
            }
            if (paths.size() >= BaseTemplateDetailActivity.selectedImagePaths.size() && paths.contains(this.label)) {
                this.currentIndex = paths.indexOf(this.label);
            }
            CategoryAdapter blurAdapter = this.categoryAdapter;
            if (blurAdapter != null) {
                blurAdapter.selectedPosition = this.currentIndex;
                blurAdapter.notifyDataSetChanged();
                this.categoryAdapter.notifyDataSetChanged();
            }
        } else if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
            // Any other source with a path goes to shape selection, and its result returns as
            // request 10.
            Intent selImgIntent = new Intent(this.getApplicationContext(), Image_Selection_From_Gallery.class);
            selImgIntent.putExtra("imagepath", selectedImagePath);
            this.startActivityForResult(selImgIntent, 10);
        }
    }

    /**
     * Copies style into item (text, shadow, colour, and font by fontIndex), refreshes it, and adds
     * it to the sticker view after clearing the selection. FrameModeCallback kind 0 is set as the
     * listener before addSticker.
     */
    public final void applyTextStyle(FrameStateItem item, ShadowSettings style) {
        try {
            item.settings = style;
            item.text = style.text;
            item.setShadow(style.shadowRadius, style.shadowDx, style.shadowDy, style.shadowColor);
            item.setTextColor(style.textColor);
            item.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + AnalyticsTracker.fontFiles[style.fontIndex]));
            textStickerView.clearSelection();
            textStickerView.setAlpha(style.alpha);
            item.refresh();
            TextStickerView stickerView = textStickerView;
            stickerView.stickerListener = new FrameModeCallback(this, 0);
            stickerView.addSticker(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onFilterSelected(int position) {
        loadSelectedImage(position);
    }

    /**
     * Opens the blur panel in state 10. Each call builds a new horizontal CategoryAdapter over
     * bitmapList with currentIndex highlighted, and taps go to FrameDetailCallbacks. With one
     * photo, the photo area is anchored above the panel.
     */
    public final void showBlurPanel() {
        try {
            viewState = 10;
            blurLayout.setVisibility(View.VISIBLE);
            if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
                if (singleOptionsBar.getVisibility() == View.VISIBLE) {
                    singleOptionsBar.setVisibility(View.GONE);
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                params.bottomToTop = blurLayout.getId();
                frameRelative.setLayoutParams(params);
            }
            blurSeekbar.setProgress(blurLevel);
            filterOptionsBar.setVisibility(View.GONE);
            stickerOptionsBar.setVisibility(View.GONE);
            textOptionsBar.setVisibility(View.GONE);
            imageBlurRecyclerView.setHasFixedSize(true);
            imageBlurRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            CategoryAdapter adapter = new CategoryAdapter(appContext, bitmapList, 3);
            categoryAdapter = adapter;
            adapter.selectedPosition = currentIndex;
            adapter.notifyDataSetChanged();
            imageBlurRecyclerView.setAdapter(categoryAdapter);
            categoryAdapter.itemClickListener = new FrameDetailCallbacks(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filters one image on Schedulers.io() and delivers the result on the main thread. The
     * subscription is kept in disposables.
     */
    public final void processFilterAsync(int position, String imagePath) {
        Observable<String> executor = NeonBackgroundChangerApplication.getDataSource();
        // FrameLoadTask receives the position and the path, which is null for a photo never
        // cropped; ImageLoadCallback kind 1 handles the result.
        FrameLoadTask task = new FrameLoadTask(this, position, imagePath);
        Observable<Object> observable = executor.map(task).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ImageLoadCallback callback = new ImageLoadCallback(this, 1);
        observable.subscribe(callback);
        this.disposables.add(callback);
    }

    /**
     * SRC_ATOP tints each icon with items_color while keeping the icon's shape.
     */
    public final void tintBottomIcons() {
        try {
            textFontIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color),
                    PorterDuff.Mode.SRC_ATOP);
            textColorIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color),
                    PorterDuff.Mode.SRC_ATOP);
            textShadowIcon.setColorFilter(ColorResources.getColor(getApplicationContext(), R.color.items_color),
                    PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the text dialog and keyboard if showing, then either opens the text panel with the
     * main bar hidden or returns to the default controls.
     */
    public final void toggleKeyboardAndPanel(boolean show) {
        try {
            Dialog dialog = this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                this.loadingDialog.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                        .getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(1, 0);
                }
            }
            if (show) {
                this.bottomLayout.setVisibility(View.INVISIBLE);
                this.showPhotoPanel();
            } else {
                this.showDefaultControls();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds views with ButterKnife and builds the filter tab, creating the fragment only once. The
     * activity becomes the fragment's pickerListener, so picks reach onFilterSelected. Stickers
     * and their seek bar are hidden and the photo area is anchored above the filter bar.
     */
    public final void setupFilterTab() {
        ButterKnife.bind(this, this.getWindow().getDecorView());
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), 0);
        if (this.filtersFragment == null) {
            this.filtersFragment = new FiltersListFragment();
            BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.filter_effects);
            this.filtersFragment.pickerListener = this;
        }
        adapter.addFragment(this.filtersFragment, this.getString(R.string.tab_filters));
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.bottom_layout_filter.setVisibility(View.VISIBLE);
        this.textStickerView.setVisibility(View.GONE);
        this.seekbarLytStickers.setVisibility(View.GONE);
        this.dismissQuickMenu();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.frameRelative.getLayoutParams();
        params.bottomToTop = this.bottom_layout_filter.getId();
        this.frameRelative.setLayoutParams(params);
    }

    /**
     * Renders bitmap through the GPU filter in an offscreen PixelBuffer of the same size. Filter
     * index 0 maps to StickerResources filter 1. The buffer is destroyed and the processor
     * released on every call, and null is returned on failure.
     */
    public final Bitmap applyFilterBitmap(Bitmap bitmap, int filterIndex) {
        try {
            PixelBuffer renderer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
            renderer.setRenderer(imageProcessor);
            imageProcessor.filter = StickerResources.createFilter(filterIndex + 1);
            imageProcessor.setImage(bitmap);
            renderer.drawFrame();
            Bitmap outputBitmap = renderer.getBitmap();
            renderer.destroy();
            imageProcessor.release();
            return outputBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.onImeBack(true);
        if (this.textStickerView.getVisibility() == View.INVISIBLE) {
            this.textStickerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    // The base screen's background methods, drawn by the methods above under their tab names.

    @Override
    public final void refreshPreview() {
        loadBlurSources();
    }

    @Override
    public final void applyColorBackground(int position) {
        onColorSelected(position);
    }

    @Override
    public final void applyGradientBackground(int position) {
        onGradientSelected(position);
    }

    @Override
    public final void applyWhiteBackground(int position) {
        onWhiteSelected(position);
    }

    @Override
    public final void applyPatternBackground(int position) {
        onFirstTabBackground(position);
    }

    @Override
    public final void applyLovePatternBackground(int position) {
        onSecondTabBackground(position);
    }

    @Override
    public final void applyThanksgivingBackground(int position) {
        onThirdTabBackground(position);
    }

    @Override
    public final void applyFruitBackground(int position) {
        onFourthTabBackground(position);
    }

    @Override
    public final void applyHalloweenBackground(int position) {
        onFifthTabBackground(position);
    }

    @Override
    public final void applyXmasBackground(int position) {
        onSixthTabBackground(position);
    }

    @Override
    public final void applyArtisticBackground(int position) {
        onSeventhTabBackground(position);
    }

    @Override
    public final void applyEmojiBackground(int position) {
        onEighthTabBackground(position);
    }

    @Override
    public final void applyDotBackground(int position) {
        onNinthTabBackground(position);
    }

    @Override
    public final void applyTextureBackground(int position) {
        onTenthTabBackground(position);
    }

    @Override
    public final void applyUnicornBackground(int position) {
        onEleventhTabBackground(position);
    }

    @Override
    public final void applyAbstractBackground(int position) {
        onTwelfthTabBackground(position);
    }

    /** The back key in the text editor. */
    @Override
    public final void onToggled(boolean isChecked) {
        onImeBack(isChecked);
    }

    /** Closes the collage's quick menu (see hideLoadingDialog). */
    public final void dismissQuickMenu() {
        hideLoadingDialog();
    }

    /** Clears the collage cell selection's menu, as dismissQuickMenu. */
    public final void clearSelection() {
        hideLoadingDialog();
    }

    /** Redraws after the filter bar closes: the quick menu and its panels are put back. */
    public final void refreshFrameViews() {
        hideLoadingDialog();
    }

    /** Leaves text editing: the text option icons go back to their plain colour. */
    public final void resetTextMode() {
        tintBottomIcons();
    }

    /**
     * Shows the keyboard after 200 ms through showKeyboardDelayed.
     */
    public final void scheduleDelayedUpdate() {
        showKeyboardDelayed();
    }

    /** The upright photo at path (see loadRotatedBitmap). */
    public final Bitmap loadBitmap(String path) {
        return loadRotatedBitmap(path);
    }

    /** Reads the templates for the current number of photos again. */
    public final void rebuildTemplates() {
        loadTempalets();
    }

    /**
     * Same reload as rebuildTemplates.
     */
    public final void loadTemplates() {
        loadTempalets();
    }

    /**
     * Static access to restoreTextOptionState.
     */
    public static void updateSliderValues(FrameDetailActivity activity) {
        restoreTextOptionState(activity);
    }

    /**
     * Static access to closeTextOptions.
     */
    public static void showAnimatedPanel(FrameDetailActivity activity) {
        closeTextOptions(activity);
    }

    /**
     * Static access to captureLayout.
     */
    public static Bitmap drawLayoutToBitmap(RelativeLayout layout) {
        return captureLayout(layout);
    }
}
