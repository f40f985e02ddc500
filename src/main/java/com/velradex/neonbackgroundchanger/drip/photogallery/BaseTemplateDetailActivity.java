/*
 * Base screen of the collage editor. onCreate resets the shared static lists, prepares the filter
 * and crop folders, builds the colour, picture and gradient background tables, finds the views and
 * attaches their click listeners. It then loads the template list and copies the picked image
 * paths from the intent into the first template's cells. One picked image switches the screen into
 * a single-photo mode, and selectedImagePaths.size() == 1 is tested again during back handling to
 * choose between the single-photo panels and the multi-photo panels. onBackPressed steps back one
 * panel per press, driven by viewState, previousViewState and which panels are visible, and
 * redraws the background saved under the "flag" preference through the abstract apply methods that
 * subclasses supply. The SessionManager session and CollageLayout.cachedItemViews are cleared when
 * back leaves from the main bar or with nothing open, and again in onDestroy, which also deletes
 * the temporary folders.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;

import app.imaging.ImageFileUtils;

import app.frame.FrameImageView;
import frame.FrameSelectionListener;
import frame.ImageClickListener;
import frame.LayoutButtonClickListener;
import frame.RelativeLayoutClickListener;
import frame.StickerBottomClickListener;
import app.frame.TemplateTabClickListener;
import app.frame.TemplateTabOtherClickListener;
import app.frame.FlagSelectListener;
import app.frame.BackgroundOptionClickListener;
import app.frame.ShowBackgroundPanelClickListener;
import app.frame.ResetToMainPanelClickListener;
import app.frame.ShowFitCropClickListener;
import app.frame.ShowRecyclerClickListener;
import app.frame.ShowFitPanelClickListener;
import app.frame.ShowEditorClickListener;
import app.frame.ColorWhiteSaveClickListener;

import widgets.RatioAdapter;
import widgets.BackgroundAdapter;
import widgets.RotateAdapter;
import widgets.ColorAdapter;
import widgets.GridAdapter;

import app.storage2.CollageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.callbacks.BaseLocaleActivity;

import neon.ui.adapters.CategoryAdapter;

import templates.TemplateAdapter;

import collage.view.CollageLayout;
import collage.view.CollageCell;
import collage.DoubleClickDetector;
import collage.SessionManager;

import analytics.AnalyticsTracker;

import app.sessions.ColorChangeListener;
import app.auth.CallbackDispatcher;
import listeners.ActivityLayoutListener;

/**
 * Subclasses supply refreshPreview, applyTemplate and one apply method per background kind; this
 * class owns the view references, the shared state and the back navigation that calls those
 * methods. Every field is public apart from the three bound views, and the listener and adapter
 * objects created in onCreate each receive this activity.
 */
public abstract class BaseTemplateDetailActivity extends BaseLocaleActivity implements FrameSelectionListener {
   /**
    * Templates offered by the editor, kept static so other classes reach them without an activity.
    * onCreate empties the list, loadTempalets replaces it with a fresh one, and onCreate then
    * takes element 0 as the starting template.
    */
   public static ArrayList<TemplateItem> templateItems = new ArrayList<>();
   /**
    * Image paths picked before this screen, read from the intent extra "selectedImagePaths" in
    * onCreate. A size of exactly 1 selects single-photo mode, and onCreate, onBackPressed,
    * hideLoadingDialog and restoreSingleFrameLayout all test for it.
    */
   public static ArrayList<String> selectedImagePaths = new ArrayList<>();
   /**
    * Filled by addAll in onCreate, so it is a separate list and later changes to
    * selectedImagePaths do not reach it.
    */
   public static ArrayList<String> originalImagePaths = new ArrayList<>();
   public Context appContext;
   public TextView stickerLytBottomText;
   /**
    * Each ...BackgroundIds array is filled in onCreate with ten drawable ids from one picture set,
    * so valid positions in any of them run from 0 to 9.
    */
   public int[] loveBackgroundIds;
   /**
    * Preferences opened in onCreate; onBackPressed reads the "flag" key from them to decide which
    * background to redraw.
    */
   public SharedPreferences prefs;
   public String label;
   public TextView textLayout;
   public int[] thanksgivingBackgroundIds;
   public Bitmap pendingBitmap;
   public TextView addGridText;
   public int[] fruitBackgroundIds;
   public TextView photoOnPhotoText;
   public int[] halloweenBackgroundIds;
   public int lastPosition;
   public RelativeLayout filterLytSingle;
   public int[] xmasBackgroundIds;
   public int lastSelection;
   public RelativeLayout cropLytSingle;
   public int[] artisticBackgroundIds;
   public String imagePath;
   public RelativeLayout addLytSingle;
   public int[] unicornBackgroundIds;
   /**
    * Prefix of the last background flag that onBackPressed restored, for example "flag7 " for
    * "flag7 halloween". The white and blur cases leave it unchanged.
    */
   public String flagPrefix;
   public RelativeLayout backgroundDesignLyt;
   public int[] emojiBackgroundIds;
   public TextStickerView textStickerView;
   public RelativeLayout backgroundLyt;
   public int[] textureBackgroundIds;
   public Button saveCollageButton;
   public RelativeLayout photoOnPhotoSingleLyt;
   public int[] dotBackgroundIds;
   public ImageView imageViewShapeCrop;
   public ConstraintLayout recyclerViewLayouts;
   public int[] abstractBackgroundIds;
   public ProgressDialog progressDialog;
   public ConstraintLayout bottomLayout;
   /**
    * filterDir and cropDir are the folders at filterPath and cropPath. onDestroy deletes both,
    * together with everything inside them.
    */
   public File filterDir;
   public ConstraintLayout rotateLyt;
   public File cropDir;
   public ConstraintLayout singleFrameLyt;
   public String filterPath;
   public ConstraintLayout blurLayout;
   public String cropPath;
   public RelativeLayout toolbarLyt;
   public int savedMode;
   public Dialog loadingDialog;
   /**
    * Position handed to each position-taking apply...Background call when onBackPressed restores
    * the stored flag. Other classes read it through getSelectedPosition.
    */
   public int selectedPosition;
   public int cachedMode;
   public RelativeLayout textLytSingle;
   public int selectedTextColorIndex;
   public View ratioView;
   public int blurProgress;
   public boolean isRatioLocked;
   public FrameLayout adContainer;
   /**
    * Gradient swatches built in onCreate, each from four hex colour strings passed to
    * GridAdapter.createGradient.
    */
   public PaintDrawable[] gradientDrawables;
   public Animation zoomInAnimation;
   public int pendingAdjust;
   public AppCompatImageView keyboardImage;
   public CollageLayout collageLayout;
   public RatioAdapter ratioAdapter;
   /**
    * The one Editor from prefs, shared with prefsEditor. onBackPressed uses it to reset "flag" to
    * "color white", remove "colorPosition" and set "backgroundpost" to 2, then commits
    * synchronously.
    */
   public SharedPreferences.Editor editor;
   public AppCompatImageView colorOptionsImage;
   public RelativeLayout saveLayout;
   public View viewLayout;
   public RotateAdapter rotateAdapter;
   public AppCompatImageView sizeOptionsImage;
   public RelativeLayout containerLayout;
   public View viewRatio;
   public RelativeLayout singleFrameRatioBgLyt;
   public AppCompatImageView fontOptionsImage;
   public RelativeLayout frameRelative;
   public View viewBorder;
   public RelativeLayout frameLytSingle;
   public ConstraintLayout textWholeLayout;
   public TextView previewTextView;
   public View viewBackground;
   public TextView fitTextView;
   public ConstraintLayout keyboardLayout;
   public ImageView originalImageView;
   public RecyclerView backgroundRecyclerView;
   public ImageView imageFitOrg;
   public ConstraintLayout colorLayout;
   public RecyclerView templateView;
   public RecyclerView recyclerView;
   public RelativeLayout seekbarLytStickers;
   public ConstraintLayout sizeLayout;
   /**
    * Besides the binding annotation, this view is also looked up with findViewById in onCreate, so
    * it is set either way. onBackPressed hides it when leaving state 4 or when it is the panel
    * that is open.
    */
   @BindView(R.id.bottom_layout_filter)
   protected ConstraintLayout bottom_layout_filter;
   public RecyclerView ratioRecyclerView;
   public RecyclerView rotateRecyclerView;
   public RelativeLayout stickerLytSingle;
   public ConstraintLayout fontLayout;
   public ImageView rotateCheck;
   public SeekBar transparentSeekbar;
   public CardView textDecorateCardView;
   public TemplateAdapter templateAdapter;
   public Button resetButton;
   public SeekBar blurSeekbar;
   public ConstraintLayout textColorLayout;
   public int combineButtonSelected;
   public BackgroundAdapter backgroundAdapter;
   public RelativeLayout fitLyt;
   public ConstraintLayout textOptions;
   public ImageView backgroundCloseButton;
   public GridAdapter gradientAdapter;
   public ImageView blurCloseButton;
   public ConstraintLayout textSizeLayout;
   public ImageView tickMark;
   public ColorAdapter colorAdapter;
   public ImageView blurCheckButton;
   public RecyclerView fontRecyclerView;
   public RelativeLayout checkLyt;
   public GridAdapter patternAdapter;
   public Bitmap croppedBitmap;
   public Bitmap currentBlurBitmap;
   public GridAdapter loveAdapter;
   public RecyclerView imageBlurRecyclerView;
   /**
    * Source picture for the blur background. When the stored flag is "blur image", back copies it
    * into currentBlurBitmap and blurs it at blurLevel.
    */
   public Bitmap originalBitmap;
   public GridAdapter thanksgivingAdapter;
   public Button ratioButtonSingle;
   public GridAdapter fruitAdapter;
   public ImageButton doneRatioButton;
   public GridAdapter halloweenAdapter;
   public Button backgroundButtonSingle;
   public GridAdapter xmasAdapter;
   public RelativeLayout ratioLayoutSingle;
   public RelativeLayout layoutButton;
   public GridAdapter artisticAdapter;
   public RelativeLayout backgroundLayoutSingle;
   public RelativeLayout borderButton;
   public GridAdapter dotAdapter;
   public ImageButton doneBackgroundButton;
   public RelativeLayout ratioButton;
   public GridAdapter emojiAdapter;
   public RecyclerView recyclerViewRatioSingle;
   public RelativeLayout backgroundButton;
   public GridAdapter textureAdapter;
   public RecyclerView recyclerViewBackgroundSingle;
   public ImageButton backGridButton;
   public GridAdapter unicornAdapter;
   public TabLayout stickerCategoryTabs;
   public RelativeLayout borderRelative;
   public GridAdapter abstractAdapter;
   public ViewPager stickerViewPager;
   @BindView(R.id.tabs)
   protected TabLayout tabLayout;
   public RelativeLayout ratioLayout;
   public TextView colorsTextView;
   public ConstraintLayout bottomLayoutStickers;
   public RelativeLayout layoutDesignLyt;
   public ImageButton stickersBottomButton;
   @BindView(R.id.viewpager)
   protected ViewPager viewPager;
   public RelativeLayout recycleViewSubLayout;
   /**
    * 36 solid colours built in onCreate from colour resources, in a fixed order that begins with
    * transparent1.
    */
   public int[] colors;
   public CategoryAdapter categoryAdapter;
   public FrameLayout templateLayout;
   public TextView relativeLayoutBtn;
   public ImageView image1View;
   public TextView filterLytText;
   public int[] patternBackgroundIds;
   /**
    * Placeholder only. onCreate replaces it with templateItems.get(0) and marks that template
    * selected.
    */
   public TemplateItem selectedTemplate = new TemplateItem();
   /**
    * Blur strength passed with currentBlurBitmap to applyBlurBackground. It starts at 4, inside
    * the 0 to 20 range that onCreate gives blurSeekbar.
    */
   public int blurLevel = 4;
   public boolean isBlurEnabled = false;
   /**
    * Cleared by onBackPressed when it restores the "flag9 artistic" background.
    */
   public boolean artisticEnabled = false;
   /**
    * The open panel, as onBackPressed reads it. 1 is the main bottom bar, where back leaves the
    * screen; 2 is the layout list; 4 is the filter bar; 5 is the sticker bar; 8 is the text
    * panels; 10 is blur; 6 is the background close; 11 and 15 are the single-photo done steps; 12
    * is rotate; 13 and 14 are single-photo states where back leaves.
    */
   public int viewState = 1;
   /**
    * The state to return to after back has only deselected a photo. onBackPressed acts on 1, 2, 4,
    * 6, 7 and 12, and onCreate sets it to 14 in single-photo mode.
    */
   public int previousViewState = 1;
   public final ArrayList selectedViews = new ArrayList<>();
   public int selectedBorderIndex = -1;
   public int backgroundClick = 0;
   /**
    * Background flag last read from the "flag" preference by onBackPressed. It starts as "color
    * white", and an empty stored value is redrawn the same way as white.
    */
   public String currentFlag = "color white";
   public int selectedSwatchIndex = -1;
   public int lastColorIndex = -1;
   public int selectedRotateIndex = 0;
   public int selectedFilterIndex = 0;
   public int selectedCropIndex = 0;
   public boolean saveInProgress = false;
   public final ArrayList tempSelections = new ArrayList<>();
   public boolean isEdited = false;
   public boolean isFirstLaunch = true;
   /**
    * The background pick in progress, set by the background strips and saved by the tick:
    * selectedTextIndex is the category (0 white, 1 colour, 2 gradient, 3 to 14 the picture sets,
    * 15 blur), selectedStickerIndex its position in the background list, selectedRatioIndex the
    * picture picked in a set. cachedFlag and pendingIndex keep the flag and position from before.
    */
   public int selectedTextIndex;
   public int selectedStickerIndex;
   public int selectedRatioIndex;
   public String cachedFlag = "";
   public int pendingIndex;
   /** Canvas shape chosen in the ratio strip (0 square, 1 4:5, ... 16); see applyTemplate. */
   public int aspectRatioType;
   /** Width of the single photo fitted in the frame; savedMode is its height. */
   public int lastAction;
   /** The same editor as editor; the background listeners write the choices through it. */
   public SharedPreferences.Editor prefsEditor;
   /** The background list of the layout panel (backgroundDesignLyt), shown with its tick. */
   public RelativeLayout tickMarkView;
   /** The single-photo ratio list (ratioLayoutSingle) and background list (backgroundLayoutSingle). */
   public RelativeLayout fragReplaceView;
   /**
    * Alias of backgroundLayoutSingle, assigned in onCreate.
    */
   public RelativeLayout extraToolsLyt;

   /**
    * Static accessor so code holding only an activity reference can read its preferences.
    */
   public static SharedPreferences getPrefs(BaseTemplateDetailActivity activity) {
      return activity.prefs;
   }

   /**
    * Static accessor for the background position used when the stored flag is restored.
    */
   public static int getSelectedPosition(BaseTemplateDetailActivity activity) {
      return activity.selectedPosition;
   }

   /**
    * Closes the layout sub-panels and makes sure backgroundLyt is showing. With one picked image
    * it also shows recyclerViewLayouts, pins the bottom of frameRelative to it and hides the
    * single-photo background list. With more images it only hides the sub layout, the design panel
    * and the tick. backgroundLyt is switched on only from GONE, so an INVISIBLE backgroundLyt
    * stays invisible. Any exception, such as a NullPointerException from a view that onCreate
    * never found, is printed and swallowed, which can leave the panels half changed.
    */
   public static void restoreSingleFrameLayout(BaseTemplateDetailActivity activity) {
      try {
         if (selectedImagePaths.size() == 1) {
            activity.recyclerViewLayouts.setVisibility(View.VISIBLE);
            // The collage ends where the list begins. The params object is set again so the
            // changed constraint takes effect.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.frameRelative.getLayoutParams();
            layoutParams.bottomToTop = activity.recyclerViewLayouts.getId();
            activity.frameRelative.setLayoutParams(layoutParams);
            activity.backgroundLayoutSingle.setVisibility(View.GONE);
            activity.recycleViewSubLayout.setVisibility(View.GONE);
            activity.layoutDesignLyt.setVisibility(View.GONE);
            activity.checkLyt.setVisibility(View.GONE);
            if (activity.backgroundLyt.getVisibility() == View.GONE)
               activity.backgroundLyt.setVisibility(View.VISIBLE);
         } else {
            activity.recycleViewSubLayout.setVisibility(View.GONE);
            activity.layoutDesignLyt.setVisibility(View.GONE);
            activity.checkLyt.setVisibility(View.GONE);
            if (activity.backgroundLyt.getVisibility() == View.GONE)
               activity.backgroundLyt.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Works depth first: children are removed before their folder, because File.delete does not
    * remove a directory that still has entries. A plain file, or a path that does not exist, goes
    * straight to delete, and its false result is ignored. A null listFiles result, from a folder
    * that cannot be read, skips the loop. Any exception, including a NullPointerException for a
    * null file, is printed and ends that branch.
    */
   public static void deleteRecursively(File file) {
      try {
         if (file.isDirectory() && file.listFiles() != null)
            for (File child : file.listFiles())
               deleteRecursively(child);
         file.delete();
      } catch (Exception e) { e.printStackTrace(); }
   }

   /**
    * Decodes the image at path with ImageFileUtils.loadBitmap and turns it upright using the
    * rotation that ImageFileUtils.getRotation reports for the same path. Out-of-memory errors are
    * handled in steps: a failed decode is retried once with ImageFileUtils.maxDecodeSize lowered
    * to 400, and a failed rotation is retried at half scale. Returns null when both decodes fail.
    * Only OutOfMemoryError is caught around the first decode, so any other exception from it
    * reaches the caller.
    */
   public final Bitmap loadRotatedBitmap(String path) {
      Bitmap bitmap;
      try {
         bitmap = ImageFileUtils.loadBitmap(path);
      } catch (OutOfMemoryError outOfMemoryError) {
         outOfMemoryError.printStackTrace();
         try {
            // The limit is a static field shared by every caller of ImageFileUtils. It is set back
            // to 512 on the failure path and again after the retry, whatever its value was before.
            ImageFileUtils.maxDecodeSize = 400;
            bitmap = ImageFileUtils.loadBitmap(path);
         } catch (OutOfMemoryError | Exception ignore) {
            ignore.printStackTrace();
            ImageFileUtils.maxDecodeSize = 512;
            bitmap = null;
         }
         ImageFileUtils.maxDecodeSize = 512;
      }
      if (bitmap != null) {
         int rotation = ImageFileUtils.getRotation(path);
         // Only the three quarter-turn values rotate. A rotation of 0, or any other value, returns
         // the decoded bitmap as it is.
         if (rotation == 270 || rotation == 180 || rotation == 90) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            try {
               return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError error) {
               error.printStackTrace();
               try {
                  // postScale adds the halving after the rotation. A 512 x 384 bitmap with
                  // rotation 90 becomes 384 x 512 on the first try and 192 x 256 on this one.
                  matrix.postScale(0.5f, 0.5f);
                  return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
               } catch (OutOfMemoryError oom) {
                  oom.printStackTrace();
               }
            } catch (Exception error) {
               error.printStackTrace();
            }
         }
      }
      // Returns the unrotated bitmap when no rotation applies or when both rotation attempts
      // failed, and null when decoding failed.
      return bitmap;
   }

   /**
    * Leaves text editing for the main bottom bar by showing bottomLayout and hiding the text
    * panels and the decorate card. viewState becomes 1, so the next plain back press takes the
    * leave-the-screen branch.
    */
   public final void showBottomLayout() {
      bottomLayout.setVisibility(View.VISIBLE);
      textWholeLayout.setVisibility(View.GONE);
      textOptions.setVisibility(View.GONE);
      textDecorateCardView.setVisibility(View.GONE);
      viewState = 1;
   }

   /**
    * Reloads the static template list from CollageUtils.readTemplates.
    */
   public final void loadTempalets() {
      // readTemplates fills a local list first, and the static list is swapped only after it
      // returns, so an exception keeps the previous static list. In onCreate that list has just
      // been emptied, so the templateItems.get(0) that follows would then throw into onCreate's
      // own catch.
      try {
         ArrayList templateItems = new ArrayList<>();
         templateItems.addAll(CollageUtils.readTemplates(this));
         BaseTemplateDetailActivity.templateItems = new ArrayList<>();
         BaseTemplateDetailActivity.templateItems.addAll(templateItems);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Does not touch progressDialog or loadingDialog. With one picked image it brings back the
    * first single-photo panel it finds INVISIBLE. If recyclerViewLayouts is invisible, that is
    * shown. Otherwise singleFrameLyt is shown with the ratio and background bar, both buttons are
    * re-enabled and the main bottom bar is hidden. Panels that are GONE are left alone. For any
    * image count it then dismisses CollageLayout.actionPopup.window, and if either of those is
    * null the exception is printed and ignored.
    */
   public final void hideLoadingDialog() {
      try {
         if (selectedImagePaths.size() == 1) {
            if (recyclerViewLayouts.getVisibility() == View.INVISIBLE ) {
               recyclerViewLayouts.setVisibility(View.VISIBLE);
            } else if (singleFrameLyt.getVisibility() == View.INVISIBLE ) {
               singleFrameLyt.setVisibility(View.VISIBLE);
               if (singleFrameRatioBgLyt.getVisibility() == View.INVISIBLE ) {
                  singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
               }
               ratioButtonSingle.setClickable(true);
               backgroundButtonSingle.setClickable(true);
               bottomLayout.setVisibility(View.GONE);
            }
         }
         CollageLayout.actionPopup.window.dismiss();
      } catch (Exception e) { e.printStackTrace(); }
   }

   /**
    * Drops the current text sticker: hides its controls, clears currentSticker and redraws the
    * view, then hides the sticker seekbar if it is showing. Unlike hideStickerControls, it leaves
    * the sticker view's own visibility alone, and it hides the seekbar even when textStickerView
    * is null.
    */
   public final void resetStickerSelection() {
      TextStickerView stickerView = textStickerView;
      if (stickerView != null) {
         stickerView.setControlsVisible(false);
         TextStickerView textStickerView1 = textStickerView;
         textStickerView1.currentSticker = null;
         textStickerView1.invalidate();
      }
      if (seekbarLytStickers.getVisibility() != View.VISIBLE) return;
      seekbarLytStickers.setVisibility(View.GONE);
   }

   /**
    * Clears the current sticker, hides its controls and makes the sticker view visible again,
    * without calling invalidate. The seekbar is hidden only inside the null check, so with no
    * sticker view it keeps its visibility.
    */
   public final void hideStickerControls() {
      TextStickerView stickerView = textStickerView;
      if (stickerView != null) {
         stickerView.setControlsVisible(false);
         TextStickerView textStickerView1 = textStickerView;
         textStickerView1.currentSticker = null;
         textStickerView1.setVisibility(View.VISIBLE);
         seekbarLytStickers.setVisibility(View.GONE);
      }
   }

   public abstract void refreshPreview();

   public abstract void applyTemplate(TemplateItem template);

   /**
    * The apply...Background methods are implemented by subclasses. onBackPressed calls the
    * position-taking ones with selectedPosition to redraw the background whose flag is stored
    * under "flag".
    */
   public abstract void applyColorBackground(int position);

   public abstract void applyAbstractBackground(int position);

   public abstract void applyArtisticBackground(int position);

   /**
    * Takes a source bitmap and a strength instead of a position; onBackPressed passes
    * originalBitmap and blurLevel.
    */
   public abstract void applyBlurBackground(Bitmap bitmap, int blurLevel);

   /**
    * Called both for an empty stored flag and for "color white".
    */
   public abstract void applyWhiteBackground(int position);

   public abstract void applyDotBackground(int position);

   public abstract void applyEmojiBackground(int position);

   public abstract void applyFruitBackground(int position);

   public abstract void applyGradientBackground(int position);

   public abstract void applyHalloweenBackground(int position);

   public abstract void applyLovePatternBackground(int position);

   public abstract void applyPatternBackground(int position);

   public abstract void applyTextureBackground(int position);

   public abstract void applyThanksgivingBackground(int position);

   public abstract void applyUnicornBackground(int position);

   public abstract void applyXmasBackground(int position);

   /**
    * Undoes one step per press. If any photo cell in CollageLayout.cachedItemViews is selected,
    * only the first selected cell is deselected and hideLoadingDialog runs; the branches at the
    * end then reopen the panel recorded in previousViewState. Otherwise the open panel is found by
    * checking viewState first and then the panel visibilities in a fixed order, and only the first
    * match is closed. When nothing is open, the background preferences are reset and the activity
    * finishes.
    */
   @Override
   public final void onBackPressed() {
      // Any exception below is printed and swallowed, so a press that throws leaves the panels
      // partly changed and the activity still open.
      try {
         Iterator iterator = CollageLayout.cachedItemViews.iterator();
         boolean deselected = false;
         while (iterator.hasNext()) {
            FrameImageView frameImageView = (FrameImageView) iterator.next();
            if (!frameImageView.selected) {
               continue;
            }
            frameImageView.setImageSelected(false);
            frameImageView.invalidate();
            hideLoadingDialog();
            deselected = true;
            break;
         }
         if (!deselected) {
            // State 2 goes back to the main bottom bar, with the collage anchored above it and the
            // layout list hidden.
            if (viewState == 2) {
               bottomLayout.setVisibility(View.VISIBLE);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = bottomLayout.getId();
               frameRelative.setLayoutParams(layoutParams);
               recyclerViewLayouts.setVisibility(View.GONE);
               toolbarLyt.setVisibility(View.VISIBLE);
               hideStickerControls();
               viewState = 1;
            } else if (viewState == 4) {
               bottomLayout.setVisibility(View.VISIBLE);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = bottomLayout.getId();
               frameRelative.setLayoutParams(layoutParams);
               recyclerViewLayouts.setVisibility(View.GONE);
               toolbarLyt.setVisibility(View.VISIBLE);
               bottom_layout_filter.setVisibility(View.GONE);
               hideStickerControls();
               viewState = 1;
            } else if (viewState == 8) {
               resetStickerSelection();
               showBottomLayout();
            } else if (viewState == 1) {
               SessionManager.getInstance().clear();
               ArrayList itemViews = CollageLayout.cachedItemViews;
               if (itemViews != null) {
                  itemViews.clear();
               }
               super.onBackPressed();
            } else if (viewState == 10) {
               blurCloseButton.performClick();
               viewState = 2;
            } else if (viewState == 6) {
               backgroundCloseButton.performClick();
               if (selectedImagePaths.size() == 1) {
                  viewState = 11;
               } else {
                  viewState = 2;
               }
            } else if (viewState == 11) {
               if (selectedImagePaths.size() == 1) {
                  doneBackgroundButton.performClick();
                  viewState = 13;
               }
            } else if (viewState == 5) {
               bottomLayoutStickers.setVisibility(View.GONE);
               viewState = 1;
            } else if (viewState == 15) {
               if (selectedImagePaths.size() == 1) {
                  doneRatioButton.performClick();
                  viewState = 13;
               } else {
                  seekbarLytStickers.setVisibility(View.GONE);
                  recyclerViewLayouts.setVisibility(View.GONE);
                  ratioLayoutSingle.setVisibility(View.GONE);
                  toolbarLyt.setVisibility(View.VISIBLE);
                  layoutDesignLyt.setVisibility(View.VISIBLE);
                  checkLyt.setVisibility(View.GONE);
                  singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                  ratioButtonSingle.setClickable(true);
                  backgroundButtonSingle.setClickable(true);
                  singleFrameLyt.setVisibility(View.VISIBLE);
                  ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                  layoutParams.bottomToTop = recyclerViewLayouts.getId();
                  frameRelative.setLayoutParams(layoutParams);
               }
            } else if (bottomLayoutStickers.getVisibility() == View.VISIBLE) {
               bottomLayoutStickers.setVisibility(View.GONE);
            } else if (viewState == 13 || viewState == 14) {
               super.onBackPressed();
            } else if (bottomLayout.getVisibility() == View.INVISIBLE || recyclerViewLayouts.getVisibility() == View.INVISIBLE || blurLayout.getVisibility() == View.INVISIBLE) {
               for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
                  if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).selected) {
                     ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                  }
                  ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
               }
               hideLoadingDialog();
            } else if (textStickerView.getCurrentSticker() != null) {
               // nothing to do while a sticker is selected
            } else if (bottom_layout_filter.getVisibility() == View.VISIBLE) {
               bottom_layout_filter.setVisibility(View.GONE);
               ConstraintLayout.LayoutParams layoutParams;
               if (CollageLayout.cachedItemViews.size() == 1) {
                  singleFrameLyt.setVisibility(View.VISIBLE);
                  if (fitTextView.getText().toString().equals(getString(R.string.fit))) {
                     originalImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                     layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                     layoutParams.bottomToTop = singleFrameLyt.getId();
                  } else {
                     singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
                     ratioButtonSingle.setClickable(true);
                     backgroundButtonSingle.setClickable(true);
                     layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                     layoutParams.bottomToTop = singleFrameRatioBgLyt.getId();
                  }
               } else {
                  bottomLayout.setVisibility(View.VISIBLE);
                  layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                  layoutParams.bottomToTop = bottomLayout.getId();
               }
               frameRelative.setLayoutParams(layoutParams);
               recyclerViewLayouts.setVisibility(View.GONE);
               toolbarLyt.setVisibility(View.VISIBLE);
               for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
                  if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).selected) {
                     ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                  }
                  ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
               }
               hideLoadingDialog();
               // After the filter bar closes, the sticker view is shown and unlocked again.
               textStickerView.setVisibility(View.VISIBLE);
               textStickerView.setLocked(false);
            } else if (backgroundLyt.getVisibility() == View.VISIBLE) {
               // A missing key reads as "", which is drawn like "color white". Example: a stored
               // "flag3 pattern" with selectedPosition 5 calls applyPatternBackground(5) and sets
               // flagPrefix to "flag3 ". A value that matches none of the strings draws nothing
               // and leaves flagPrefix as it was.
               currentFlag = prefs.getString("flag", "");
               if (currentFlag.equals("")) {
                  applyWhiteBackground(selectedPosition);
               }
               // The blur case starts again from originalBitmap and blurs it at blurLevel.
               if (currentFlag.equals("blur image")) {
                  currentBlurBitmap = originalBitmap;
                  applyBlurBackground(currentBlurBitmap, blurLevel);
               }
               if (currentFlag.equals("color white")) {
                  applyWhiteBackground(selectedPosition);
               }
               // flag1 and flag2 set flagPrefix before their apply call and the other kinds set it
               // after. Only the colour and gradient apply methods can therefore see the new
               // prefix while they run.
               if (currentFlag.equals("flag1 color")) {
                  flagPrefix = "flag1 ";
                  applyColorBackground(selectedPosition);
               }
               if (currentFlag.equals("flag3 pattern")) {
                  applyPatternBackground(selectedPosition);
                  flagPrefix = "flag3 ";
               }
               if (currentFlag.equals("flag2 gradient")) {
                  flagPrefix = "flag2 ";
                  applyGradientBackground(selectedPosition);
               }
               if (currentFlag.equals("flag4 lovepattern")) {
                  applyLovePatternBackground(selectedPosition);
                  flagPrefix = "flag4 ";
               }
               if (currentFlag.equals("flag5 thanksgiving")) {
                  applyThanksgivingBackground(selectedPosition);
                  flagPrefix = "flag5 ";
               }
               if (currentFlag.equals("flag6 fruit")) {
                  applyFruitBackground(selectedPosition);
                  flagPrefix = "flag6 ";
               }
               if (currentFlag.equals("flag7 halloween")) {
                  applyHalloweenBackground(selectedPosition);
                  flagPrefix = "flag7 ";
               }
               if (currentFlag.equals("flag8 xmas")) {
                  applyXmasBackground(selectedPosition);
                  flagPrefix = "flag8 ";
               }
               if (currentFlag.equals("flag9 artistic")) {
                  applyArtisticBackground(selectedPosition);
                  flagPrefix = "flag9 ";
                  artisticEnabled = false;
               }
               if (currentFlag.equals("flag10 dot")) {
                  applyDotBackground(selectedPosition);
                  flagPrefix = "flag10 ";
               }
               if (currentFlag.equals("flag11 emoji")) {
                  applyEmojiBackground(selectedPosition);
                  flagPrefix = "flag11 ";
               }
               if (currentFlag.equals("flag12 texture")) {
                  applyTextureBackground(selectedPosition);
                  flagPrefix = "flag12 ";
               }
               if (currentFlag.equals("flag13 unicorn")) {
                  applyUnicornBackground(selectedPosition);
                  flagPrefix = "flag13 ";
               }
               if (currentFlag.equals("flag14 abstract")) {
                  applyAbstractBackground(selectedPosition);
                  flagPrefix = "flag14 ";
               }
               // After the list is redrawn, one picked image switches to the single-photo
               // background list under the collage. Several images return to the design panel with
               // its tick.
               backgroundAdapter.notifyDataSetChanged();
               if (selectedImagePaths.size() == 1) {
                  backgroundLyt.setVisibility(View.GONE);
                  recycleViewSubLayout.setVisibility(View.GONE);
                  recyclerViewLayouts.setVisibility(View.VISIBLE);
                  layoutDesignLyt.setVisibility(View.GONE);
                  checkLyt.setVisibility(View.GONE);
                  backgroundLayoutSingle.setVisibility(View.VISIBLE);
                  ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                  layoutParams.bottomToTop = recyclerViewLayouts.getId();
                  frameRelative.setLayoutParams(layoutParams);
               } else {
                  backgroundLyt.setVisibility(View.GONE);
                  recycleViewSubLayout.setVisibility(View.VISIBLE);
                  recyclerViewLayouts.setVisibility(View.VISIBLE);
                  layoutDesignLyt.setVisibility(View.VISIBLE);
                  checkLyt.setVisibility(View.VISIBLE);
               }
            } else if (blurLayout.getVisibility() == View.VISIBLE) {
               if (selectedImagePaths.size() == 1) {
                  backgroundLayoutSingle.setVisibility(View.VISIBLE);
                  ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
                  layoutParams.bottomToTop = recyclerViewLayouts.getId();
                  frameRelative.setLayoutParams(layoutParams);
                  blurLayout.setVisibility(View.GONE);
               } else {
                  blurLayout.setVisibility(View.GONE);
                  recycleViewSubLayout.setVisibility(View.VISIBLE);
                  layoutDesignLyt.setVisibility(View.VISIBLE);
                  checkLyt.setVisibility(View.VISIBLE);
               }
            } else if (templateLayout.getVisibility() == View.VISIBLE || borderRelative.getVisibility() == View.VISIBLE || ratioLayout.getVisibility() == View.VISIBLE || backgroundDesignLyt.getVisibility() == View.VISIBLE || rotateLyt.getVisibility() == View.VISIBLE) {
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = bottomLayout.getId();
               frameRelative.setLayoutParams(layoutParams);
               toolbarLyt.setVisibility(View.VISIBLE);
               layoutDesignLyt.setVisibility(View.GONE);
               bottomLayout.setVisibility(View.VISIBLE);
               templateLayout.setVisibility(View.GONE);
               borderRelative.setVisibility(View.GONE);
               ratioLayout.setVisibility(View.GONE);
               viewLayout.setVisibility(View.GONE);
               viewBorder.setVisibility(View.GONE);
               viewBackground.setVisibility(View.GONE);
               backgroundDesignLyt.setVisibility(View.GONE);
               viewRatio.setVisibility(View.GONE);
               recyclerViewLayouts.setVisibility(View.GONE);
               recycleViewSubLayout.setVisibility(View.GONE);
               rotateLyt.setVisibility(View.GONE);
               blurLayout.setVisibility(View.GONE);
               textStickerView.setControlsVisible(false);
               for (int i = 0; i < CollageLayout.cachedItemViews.size(); i++) {
                  if (((FrameImageView) CollageLayout.cachedItemViews.get(i)).selected) {
                     ((FrameImageView) CollageLayout.cachedItemViews.get(i)).setImageSelected(false);
                  }
                  ((FrameImageView) CollageLayout.cachedItemViews.get(i)).invalidate();
               }
               hideLoadingDialog();
               editor.putString("flag", "color white");
               editor.remove("colorPosition");
               editor.putInt("backgroundpost",2);
               editor.commit();
            } else if (ratioLayoutSingle.getVisibility() == View.VISIBLE) {
               ratioLayoutSingle.setVisibility(View.GONE);
               recyclerViewLayouts.setVisibility(View.GONE);
               singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
               ratioButtonSingle.setClickable(true);
               backgroundButtonSingle.setClickable(true);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = singleFrameRatioBgLyt.getId();
               frameRelative.setLayoutParams(layoutParams);
               singleFrameLyt.setVisibility(View.VISIBLE);
               toolbarLyt.setVisibility(View.VISIBLE);
            } else if (backgroundLayoutSingle.getVisibility() == View.VISIBLE) {
               backgroundLayoutSingle.setVisibility(View.GONE);
               recyclerViewLayouts.setVisibility(View.GONE);
               singleFrameLyt.setVisibility(View.VISIBLE);
               singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
               ratioButtonSingle.setClickable(true);
               backgroundButtonSingle.setClickable(true);
               toolbarLyt.setVisibility(View.VISIBLE);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = singleFrameRatioBgLyt.getId();
               frameRelative.setLayoutParams(layoutParams);
            } else {
               editor.putString("flag", "color white");
               editor.remove("colorPosition");
               editor.putInt("backgroundpost",2);
               editor.commit();
               SessionManager.getInstance().clear();
               ArrayList itemViews = CollageLayout.cachedItemViews;
               if (itemViews != null) {
                  itemViews.clear();
               }
               System.gc();
               super.onBackPressed();
            }
         } else if (selectedImagePaths.size() == 1) {
            if (rotateLyt.getVisibility() == View.VISIBLE) {
               rotateLyt.setVisibility(View.GONE);
               singleFrameLyt.setVisibility(View.VISIBLE);
               singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
               ratioButtonSingle.setClickable(true);
               backgroundButtonSingle.setClickable(true);
               toolbarLyt.setVisibility(View.VISIBLE);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = singleFrameRatioBgLyt.getId();
               frameRelative.setLayoutParams(layoutParams);
            }
         } else if (previousViewState == 4) {
            viewState = 4;
            bottom_layout_filter.setVisibility(View.VISIBLE);
         } else if (previousViewState == 2 || previousViewState == 6) {
            recyclerViewLayouts.setVisibility(View.VISIBLE);
            viewState = 2;
         } else if (previousViewState == 1 || previousViewState == 7) {
            if (viewState == 12) {
               rotateLyt.setVisibility(View.GONE);
               ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
               layoutParams.bottomToTop = bottomLayout.getId();
               frameRelative.setLayoutParams(layoutParams);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            viewState = 1;
         } else if (previousViewState == 12) {
            bottomLayout.setVisibility(View.VISIBLE);
            viewState = 1;
         }
      } catch (Exception e) { e.printStackTrace(); }
   }

   /**
    * Sets up the editor for the image paths in the intent. The layout is inflated outside the try,
    * and everything after it runs inside one try. An exception, for example from a missing
    * "selectedImagePaths" extra or an empty template list, is printed and skips all remaining
    * setup, including the listeners and adapters.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_frame_detail);
      try {
         // Both temporary folders sit under the storage path from AnalyticsTracker, as .filter and
         // .crop inside "Photos Collage".
         filterPath = AnalyticsTracker.getStoragePath(getApplicationContext()) + "/Photos Collage/.filter";
         cropPath = AnalyticsTracker.getStoragePath(getApplicationContext()) + "/Photos Collage/.crop";
         progressDialog = new ProgressDialog(this);
         progressDialog.setIndeterminate(true);
         progressDialog.setMessage(getString(R.string.please_wait));
         // Static state left by an earlier editor is replaced with empty collections before
         // anything reads it.
         FrameDetailActivity.indexToIdMap = new HashMap<>();
         FrameDetailActivity.editedPathMap = new HashMap<>();
         originalImagePaths = new ArrayList<>();
         templateItems = new ArrayList<>();
         BaseTemplateDetailActivity.selectedImagePaths = new ArrayList<>();
         zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin_recycle);
         filterDir = new File(filterPath);
         if (!filterDir.exists()) {
            filterDir.mkdirs();
         }
         cropDir = new File(cropPath);
         if (!cropDir.exists()) {
            cropDir.mkdirs();
         }
         deleteRecursively(filterDir);
         deleteRecursively(cropDir);
         appContext = getApplicationContext();
         image1View = (ImageView) findViewById(R.id.image1);
         AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_slide_down);
         imageViewShapeCrop = (ImageView) findViewById(R.id.imageViewShapeCrop);
         fontRecyclerView = (RecyclerView) findViewById(R.id.font_recycler_view);
         // 36 colours kept in this fixed order, starting with transparent1.
         colors = new int[]{getResources().getColor(R.color.transparent1), getResources().getColor(R.color.black1), getResources().getColor(R.color.black2), getResources().getColor(R.color.black3), getResources().getColor(R.color.black4), getResources().getColor(R.color.red1), getResources().getColor(R.color.red2), getResources().getColor(R.color.red3), getResources().getColor(R.color.red4), getResources().getColor(R.color.red5), getResources().getColor(R.color.pink1), getResources().getColor(R.color.pink2), getResources().getColor(R.color.pink3), getResources().getColor(R.color.yellow1), getResources().getColor(R.color.yellow2), getResources().getColor(R.color.yellow3), getResources().getColor(R.color.yellow4), getResources().getColor(R.color.purple1), getResources().getColor(R.color.purple2), getResources().getColor(R.color.purple3), getResources().getColor(R.color.purple4), getResources().getColor(R.color.purple5), getResources().getColor(R.color.blue1), getResources().getColor(R.color.blue2), getResources().getColor(R.color.blue3), getResources().getColor(R.color.blue4), getResources().getColor(R.color.blue5), getResources().getColor(R.color.green1), getResources().getColor(R.color.green2), getResources().getColor(R.color.green3), getResources().getColor(R.color.green4), getResources().getColor(R.color.green5), getResources().getColor(R.color.orange1), getResources().getColor(R.color.brown1), getResources().getColor(R.color.brown2), getResources().getColor(R.color.brown3)};
         patternBackgroundIds = new int[]{R.drawable.patternbg_1, R.drawable.patternbg_2, R.drawable.patternbg_3, R.drawable.patternbg_4, R.drawable.patternbg_5, R.drawable.patternbg_6, R.drawable.patternbg_7, R.drawable.patternbg_8, R.drawable.patternbg_9, R.drawable.patternbg_10};
         loveBackgroundIds = new int[]{R.drawable.lovebgs_1, R.drawable.lovebgs_2, R.drawable.lovebgs_3, R.drawable.lovebgs_4, R.drawable.lovebgs_5, R.drawable.lovebgs_6, R.drawable.lovebgs_7, R.drawable.lovebgs_8, R.drawable.lovebgs_9, R.drawable.lovebgs_10};
         thanksgivingBackgroundIds = new int[]{R.drawable.thanksgivingbg_1, R.drawable.thanksgivingbg_2, R.drawable.thanksgivingbg_3, R.drawable.thanksgivingbg_4, R.drawable.thanksgivingbg_5, R.drawable.thanksgivingbg_6, R.drawable.thanksgivingbg_7, R.drawable.thanksgivingbg_8, R.drawable.thanksgivingbg_9, R.drawable.thanksgivingbg_10};
         fruitBackgroundIds = new int[]{R.drawable.fruitsbg_1, R.drawable.fruitsbg_2, R.drawable.fruitsbg_3, R.drawable.fruitsbg_4, R.drawable.fruitsbg_5, R.drawable.fruitsbg_6, R.drawable.fruitsbg_7, R.drawable.fruitsbg_8, R.drawable.fruitsbg_9, R.drawable.fruitsbg_10};
         halloweenBackgroundIds = new int[]{R.drawable.halloweenbg_1, R.drawable.halloweenbg_2, R.drawable.halloweenbg_3, R.drawable.halloweenbg_4, R.drawable.halloweenbg_5, R.drawable.halloweenbg_6, R.drawable.halloweenbg_7, R.drawable.halloweenbg_8, R.drawable.halloweenbg_9, R.drawable.halloweenbg_10};
         xmasBackgroundIds = new int[]{R.drawable.xmasbg_1, R.drawable.xmasbg_2, R.drawable.xmasbg_3, R.drawable.xmasbg_4, R.drawable.xmasbg_5, R.drawable.xmasbg_6, R.drawable.xmasbg_7, R.drawable.xmasbg_8, R.drawable.xmasbg_9, R.drawable.xmasbg_10};
         artisticBackgroundIds = new int[]{R.drawable.artistic_bg_1, R.drawable.artistic_bg_2, R.drawable.artistic_bg_3, R.drawable.artistic_bg_4, R.drawable.artistic_bg_5, R.drawable.artistic_bg_6, R.drawable.artistic_bg_7, R.drawable.artistic_bg_8, R.drawable.artistic_bg_9, R.drawable.artistic_bg_10};
         emojiBackgroundIds = new int[]{R.drawable.emoji_bg_1, R.drawable.emoji_bg_2, R.drawable.emoji_bg_3, R.drawable.emoji_bg_4, R.drawable.emoji_bg_5, R.drawable.emoji_bg_6, R.drawable.emoji_bg_7, R.drawable.emoji_bg_8, R.drawable.emoji_bg_9, R.drawable.emoji_bg_10};
         dotBackgroundIds = new int[]{R.drawable.dot_bg_1, R.drawable.dot_bg_2, R.drawable.dot_bg_3, R.drawable.dot_bg_4, R.drawable.dot_bg_5, R.drawable.dot_bg_6, R.drawable.dot_bg_7, R.drawable.dot_bg_8, R.drawable.dot_bg_9, R.drawable.dot_bg_10};
         textureBackgroundIds = new int[]{R.drawable.texture_bg_1, R.drawable.texture_bg_2, R.drawable.texture_bg_3, R.drawable.texture_bg_4, R.drawable.texture_bg_5, R.drawable.texture_bg_6, R.drawable.texture_bg_7, R.drawable.texture_bg_8, R.drawable.texture_bg_9, R.drawable.texture_bg_10};
         unicornBackgroundIds = new int[]{R.drawable.unicorn_bg_1, R.drawable.unicorn_bg_2, R.drawable.unicorn_bg_3, R.drawable.unicorn_bg_4, R.drawable.unicorn_bg_5, R.drawable.unicorn_bg_6, R.drawable.unicorn_bg_7, R.drawable.unicorn_bg_8, R.drawable.unicorn_bg_9, R.drawable.unicorn_bg_10};
         abstractBackgroundIds = new int[]{R.drawable.abstract_bg_1, R.drawable.abstract_bg_2, R.drawable.abstract_bg_3, R.drawable.abstract_bg_4, R.drawable.abstract_bg_5, R.drawable.abstract_bg_6, R.drawable.abstract_bg_7, R.drawable.abstract_bg_8, R.drawable.abstract_bg_9, R.drawable.abstract_bg_10};
         gradientDrawables = new PaintDrawable[]{GridAdapter.createGradient("#231557", "#44107A", "#FF1361", "#FFF800"), GridAdapter.createGradient("#EACCF8", "#6654F1", "#EACCF8", "#FF4081"), GridAdapter.createGradient("#eea2a2", "#fee140", "#ff8c7f", "#f99185"), GridAdapter.createGradient("#16d9e3", "#30c7ec", "#46aef7", "#b12a5b"), GridAdapter.createGradient("#4facfe", "#38f9d7", "#43e97b", "#00f2fe"), GridAdapter.createGradient("#f093fb", "#f5576c", "#084a8c", "#46aef7"), GridAdapter.createGradient("#69ef0a0e", "#13ec13", "#fd868c", "#FF4081"), GridAdapter.createGradient("#0ce3f2", "#4d43ed", "#7b5fac", "#f12020"), GridAdapter.createGradient("#035546", "#f18271", "#f3a469", "#3cba92"), GridAdapter.createGradient("#fcd304", "#e313cb", "#b8235a", "#801357"), GridAdapter.createGradient("#44c489", "#28a9ae", "#6c4f63", "#432c39"), GridAdapter.createGradient("#05b9f0", "#fa7383", "#801357", "#1c1a27"), GridAdapter.createGradient("#3d1635", "#6b82f6", "#88d3ce", "#6e45e2"), GridAdapter.createGradient("#0a13ef", "#fcd838", "#7474b0", "#c00df6"), GridAdapter.createGradient("#13547a", "#f18a14", "#80d0c7", "#6360fe"), GridAdapter.createGradient("#c79081", "#dfa579", "#f77062", "#f98b98"), GridAdapter.createGradient("#16a085", "#f4d03f", "#ff5858", "#f09819"), GridAdapter.createGradient("#00cdac", "#874da2", "#8ddad5", "#c43a30"), GridAdapter.createGradient("#fb4f4f", "#0b9af2", "#000000", "#c06464"), GridAdapter.createGradient("#3b41c5", "#a981bb", "#f67d39", "#e8198b"), GridAdapter.createGradient("#0fd850", "#f9f047", "#209cff", "#68e0cf"), GridAdapter.createGradient("#cc208e", "#fc6076", "#ff9a44", "#6713d2"), GridAdapter.createGradient("#ed6ea0", "#ec8c69", "#9be15d", "#00e3ae"), GridAdapter.createGradient("#cc208e", "#6713d2", "#b3ffab", "#12fff7"), GridAdapter.createGradient("#00dbde", "#FF6B95", "#fc00ff", "#ffafbd"), GridAdapter.createGradient("#616161", "#1a2a6c", "#fdbb2d", "#b21f1f"), GridAdapter.createGradient("#f83600", "#485563", "#fe8c00", "#ffafbd"), GridAdapter.createGradient("#00dbde", "#fc00ff", "#f9d423", "#ff4e50"), GridAdapter.createGradient("#0acffe", "#616161", "#495aff", "#9bc5c3"), GridAdapter.createGradient("#c31432", "#2b76b9", "#2cacd1", "#240b36"), GridAdapter.createGradient("#159957", "#155799", "#ed6ea0", "#ec8c69"), GridAdapter.createGradient("#884D80", "#6B8DD6", "#8E37D7", "#ec8c69"), GridAdapter.createGradient("#ff4b1f", "#ff9068", "#16bffd", "#cb3066"), GridAdapter.createGradient("#0099f7", "#f11712", "#5614b0", "#dbd65c"), GridAdapter.createGradient("#4da0b0", "#d39d38", "#fd746c", "#ff9068"), GridAdapter.createGradient("#7742B2", "#7742B2", "#F180FF", "#FD8BD9"), GridAdapter.createGradient("#A445B2", "#D41872", "#A445B2", "#FF0066"), GridAdapter.createGradient("#FF057C", "#7C64D5", "#4CC3FF", "#FFE6FA"), GridAdapter.createGradient("#f85032", "#fceabb", "#e73827", "#f8b500"), GridAdapter.createGradient("#dd1d23", "#3da40e", "#FF4081", "#8d06e1"), GridAdapter.createGradient("#ffa69e", "#5d4954", "#7C98B3", "#637081"), GridAdapter.createGradient("#A40606", "#380036", "#0CBABA", "#D98324"), GridAdapter.createGradient("#9890e3", "#0ba360", "#d09693", "#3cba92"), GridAdapter.createGradient("#ef5858", "#f4a858", "#ac46ec", "#4ce07e"), GridAdapter.createGradient("#aa4b6b", "#6b6b83", "#e73827", "#3b8d99"), GridAdapter.createGradient("#FF8C00", "#40E0D0", "#3b8d99", "#f8b500"), GridAdapter.createGradient("#00F260", "#0575E6", "#20002c", "#cbb4d4"), GridAdapter.createGradient("#7b4397", "#24FE41", "#FDFC47", "#dc2430"), GridAdapter.createGradient("#d53369", "#cbad6d", "#ffcc33", "#ffb347"), GridAdapter.createGradient("#00c6ff", "#0072ff", "#52c234", "#061700"), GridAdapter.createGradient("#8E0E00", "#BE5869", "#1F1C18", "#403A3E"), GridAdapter.createGradient("#56ab2f", "#DC281E", "#a8e063", "#F00000"), GridAdapter.createGradient("#fd1d1d", "#833ab4", "#fd1d1d", "#fcb045"), GridAdapter.createGradient("#12c2e9", "#c471ed", "#f64f59", "#f8b500"), GridAdapter.createGradient("#642B73", "#C6426E", "#06beb6", "#48b1bf"), GridAdapter.createGradient("#FFAFBD", "#4568DC", "#ffc3a0", "#4568DC"), GridAdapter.createGradient("#ee0979", "#4ca2cd", "#ff6a00", "#67B26F"), GridAdapter.createGradient("#00416A", "#799F0C", "#e73827", "#FFE000")};
         // Mode 0 is MODE_PRIVATE. editor and prefsEditor are one Editor object, so values written
         // through either are saved by the commit calls in onBackPressed.
         prefs = getSharedPreferences((String) null, 0);
         editor = prefs.edit();
         prefsEditor = editor;
         // getStringArrayListExtra returns null when the extra is absent. The addAll on the next
         // line then throws, and onCreate's catch skips the rest of the setup.
         BaseTemplateDetailActivity.selectedImagePaths = getIntent().getStringArrayListExtra("selectedImagePaths");
         originalImagePaths.addAll(BaseTemplateDetailActivity.selectedImagePaths);
         containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
         originalImageView = (ImageView) findViewById(R.id.originalImageView);
         saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
         ratioView = findViewById(R.id.ratio_view);
         previewTextView = (TextView) findViewById(R.id.preview_text_view);
         keyboardImage = (AppCompatImageView) findViewById(R.id.keyboard);
         colorOptionsImage = (AppCompatImageView) findViewById(R.id.color_options_image_view);
         sizeOptionsImage = (AppCompatImageView) findViewById(R.id.size_options_image_view);
         fontOptionsImage = (AppCompatImageView) findViewById(R.id.font_options_image_view);
         keyboardLayout = (ConstraintLayout) findViewById(R.id.keyboard_layout);
         colorLayout = (ConstraintLayout) findViewById(R.id.color_layout);
         sizeLayout = (ConstraintLayout) findViewById(R.id.size_layout);
         fontLayout = (ConstraintLayout) findViewById(R.id.font_layout);
         textOptions = (ConstraintLayout) findViewById(R.id.text_options);
         textWholeLayout = (ConstraintLayout) findViewById(R.id.text_whole_layout);
         textColorLayout = (ConstraintLayout) findViewById(R.id.text_color_layout);
         textSizeLayout = (ConstraintLayout) findViewById(R.id.text_size_layout);
         textDecorateCardView = (CardView) findViewById(R.id.text_decorate_card_view);
         frameRelative = (RelativeLayout) findViewById(R.id.frame_relative);
         templateView = (RecyclerView) findViewById(R.id.templateView);
         ratioRecyclerView = (RecyclerView) findViewById(R.id.ratio_recyclerVeiw);
         // The detector is built with this activity and given it as its listener; no reference to
         // the detector is kept here.
         new DoubleClickDetector(this).setOnDoubleClickListener(this);
         ratioAdapter = new RatioAdapter(this);
         backgroundAdapter = new BackgroundAdapter(this);
         layoutButton = (RelativeLayout) findViewById(R.id.layout_button);
         borderButton = (RelativeLayout) findViewById(R.id.border_button);
         backgroundButton = (RelativeLayout) findViewById(R.id.background_button);
         backGridButton = (ImageButton) findViewById(R.id.back_grid);
         relativeLayoutBtn = (TextView) findViewById(R.id.relative_layout_btn);
         photoOnPhotoText = (TextView) findViewById(R.id.photo_on_photo);
         addGridText = (TextView) findViewById(R.id.add_grid);
         photoOnPhotoSingleLyt = (RelativeLayout) findViewById(R.id.photo_on_photo_single);
         borderRelative = (RelativeLayout) findViewById(R.id.border_relative);
         templateLayout = (FrameLayout) findViewById(R.id.templateLayout);
         ratioLayout = (RelativeLayout) findViewById(R.id.Ratio_Layout);
         recyclerViewLayouts = (ConstraintLayout) findViewById(R.id.recyclerView_layouts);
         recycleViewSubLayout = (RelativeLayout) findViewById(R.id.recycleView_sub_layout);
         bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
         layoutDesignLyt = (RelativeLayout) findViewById(R.id.layout_design_lyt);
         backgroundDesignLyt = (RelativeLayout) findViewById(R.id.background_design);
         tickMarkView = backgroundDesignLyt;
         backgroundLyt = (RelativeLayout) findViewById(R.id.background_lyt);
         backgroundRecyclerView = (RecyclerView) findViewById(R.id.background_recyclerView);
         recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
         adContainer = (FrameLayout) findViewById(R.id.adContainerView);
         checkLyt = (RelativeLayout) findViewById(R.id.check);
         backgroundCloseButton = (ImageView) findViewById(R.id.background_btn_close);
         tickMark = (ImageView) findViewById(R.id.tickMark);
         colorsTextView = (TextView) findViewById(R.id.textView_colors);
         ratioButton = (RelativeLayout) findViewById(R.id.ratio_button);
         toolbarLyt = (RelativeLayout) findViewById(R.id.toolbar_lyt);
         viewLayout = findViewById(R.id.view_layout);
         viewRatio = findViewById(R.id.view_ratio);
         viewBorder = findViewById(R.id.view_border);
         viewBackground = findViewById(R.id.view_background);
         rotateLyt = (ConstraintLayout) findViewById(R.id.rotate_lyt);
         rotateRecyclerView = (RecyclerView) findViewById(R.id.rotate_recyclerView);
         resetButton = (Button) findViewById(R.id.reset);
         rotateCheck = (ImageView) findViewById(R.id.rotate_check);
         bottom_layout_filter = (ConstraintLayout) findViewById(R.id.bottom_layout_filter);
         singleFrameLyt = (ConstraintLayout) findViewById(R.id.singleFrameLyt);
         frameLytSingle = (RelativeLayout) findViewById(R.id.frame_lyt_single);
         stickerLytSingle = (RelativeLayout) findViewById(R.id.sticker_lyt_single);
         textLytSingle = (RelativeLayout) findViewById(R.id.text_lyt_single);
         singleFrameRatioBgLyt = (RelativeLayout) findViewById(R.id.singleFrame_ratio_background_lyt);
         ratioButtonSingle = (Button) findViewById(R.id.ratio_button_for_singleFrameLyt);
         doneRatioButton = (ImageButton) findViewById(R.id.done_ratio_for_singleImage);
         ratioLayoutSingle = (RelativeLayout) findViewById(R.id.ratio_layout_singleImage);
         fragReplaceView = ratioLayoutSingle;
         recyclerViewRatioSingle = (RecyclerView) findViewById(R.id.recyclerView_ratio_for_singleImage);
         backgroundButtonSingle = (Button) findViewById(R.id.background_button_for_singleFrameLyt);
         backgroundLayoutSingle = (RelativeLayout) findViewById(R.id.background_layout_singleImage);
         extraToolsLyt = backgroundLayoutSingle;
         doneBackgroundButton = (ImageButton) findViewById(R.id.done_background_for_singleImage);
         recyclerViewBackgroundSingle = (RecyclerView) findViewById(R.id.recyclerView_background_for_singleImage);
         fitLyt = (RelativeLayout) findViewById(R.id.Fit_lyt);
         fitTextView = (TextView) findViewById(R.id.fit_textView);
         imageFitOrg = (ImageView) findViewById(R.id.image_fit_org);
         filterLytSingle = (RelativeLayout) findViewById(R.id.filter_lyt_single);
         cropLytSingle = (RelativeLayout) findViewById(R.id.crop_lyt_single);
         addLytSingle = (RelativeLayout) findViewById(R.id.add_lyt_single);
         seekbarLytStickers = (RelativeLayout) findViewById(R.id.seekbar_lyt_stickers);
         transparentSeekbar = (SeekBar) findViewById(R.id.transparent_seekbar);
         filterLytText = (TextView) findViewById(R.id.filter_lyt);
         blurLayout = (ConstraintLayout) findViewById(R.id.blurLayout);
         blurCloseButton = (ImageView) findViewById(R.id.blurClose);
         blurCheckButton = (ImageView) findViewById(R.id.blurCheck);
         blurSeekbar = (SeekBar) findViewById(R.id.seekbar_BlurImage);
         // The seekbar runs from 0 to 20, which bounds the blur strength chosen here.
         blurSeekbar.setMax(20);
         imageBlurRecyclerView = (RecyclerView) findViewById(R.id.imageBlurRecyclerView);
         stickerLytBottomText = (TextView) findViewById(R.id.stickerLyt_bottom);
         stickerCategoryTabs = (TabLayout) findViewById(R.id.tabs_stickersCategory);
         stickerViewPager = (ViewPager) findViewById(R.id.viewpagerStickers);
         bottomLayoutStickers = (ConstraintLayout) findViewById(R.id.bottom_layout_Stickers);
         stickersBottomButton = (ImageButton) findViewById(R.id.imageButton_bottom_lyt_stickers);
         textStickerView = (TextStickerView) findViewById(R.id.sticker_layout);
         saveCollageButton = (Button) findViewById(R.id.saveCollage);
         textLayout = (TextView) findViewById(R.id.text_layout);
         // Each control gets its own listener object, constructed with this activity.
         relativeLayoutBtn.setOnClickListener(new RelativeLayoutClickListener(this));
         image1View.setOnClickListener(new ImageClickListener(this));
         layoutButton.setOnClickListener(new LayoutButtonClickListener(this));
         borderButton.setOnClickListener(new TemplateTabClickListener(this));
         backgroundButton.setOnClickListener(new TemplateTabOtherClickListener(this));
         backgroundCloseButton.setOnClickListener(new FlagSelectListener(this));
         tickMark.setOnClickListener(new BackgroundOptionClickListener(this));
         ratioButton.setOnClickListener(new ShowBackgroundPanelClickListener(this));
         ratioButtonSingle.setOnClickListener(new ResetToMainPanelClickListener(this));
         doneRatioButton.setOnClickListener(new ShowFitCropClickListener(this));
         backgroundButtonSingle.setOnClickListener(new ShowRecyclerClickListener(this));
         doneBackgroundButton.setOnClickListener(new ShowFitPanelClickListener(this));
         checkLyt.setOnClickListener(new ShowEditorClickListener(this));
         backGridButton.setOnClickListener(new ColorWhiteSaveClickListener(this));
         stickersBottomButton.setOnClickListener(new StickerBottomClickListener(this));
         // Templates must be loaded before the first one is taken. That template is marked
         // selected and becomes selectedTemplate.
         loadTempalets();
         selectedTemplate = (TemplateItem) templateItems.get(0);
         selectedTemplate.selected = true;
         ArrayList arrayList = BaseTemplateDetailActivity.selectedImagePaths;
         if (arrayList != null) {
            // Paths fill the cells in order and stop at the shorter list. Three paths with a
            // two-cell template give cells 0 and 1 the paths 0 and 1 and drop the third. Two paths
            // with a four-cell template leave cells 2 and 3 unchanged.
            int count = Math.min(arrayList.size(), selectedTemplate.cells.size());
            for (int j = 0; j < count; j++) {
               ((CollageCell) selectedTemplate.cells.get(j)).imagePath = (String) BaseTemplateDetailActivity.selectedImagePaths.get(j);
            }
         }
         templateAdapter = new TemplateAdapter(templateItems, this, this);
         templateView.setHasFixedSize(true);
         templateView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         templateView.setAdapter(templateAdapter);
         // With one picked image, the main bar is swapped for the single-frame bar and the collage
         // is anchored above it. Both states are set to 14, so a plain back press leaves the
         // screen.
         if (BaseTemplateDetailActivity.selectedImagePaths.size() == 1) {
            bottomLayout.setVisibility(View.GONE);
            singleFrameLyt.setVisibility(View.VISIBLE);
            toolbarLyt.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameRelative.getLayoutParams();
            layoutParams.bottomToTop = singleFrameLyt.getId();
            frameRelative.setLayoutParams(layoutParams);
            previousViewState = 14;
            viewState = 14;
         }
         ratioRecyclerView.setHasFixedSize(true);
         ratioRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         ratioRecyclerView.setAdapter(ratioAdapter);
         backgroundRecyclerView.setHasFixedSize(true);
         backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         backgroundRecyclerView.setAdapter(backgroundAdapter);
         rotateAdapter = new RotateAdapter(this);
         rotateRecyclerView.setHasFixedSize(true);
         rotateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         rotateRecyclerView.setAdapter(rotateAdapter);
         // ActivityLayoutListener is called on each global layout pass of containerLayout,
         // including the first one after the views are measured.
         containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this, 6));
         ratioAdapter.setListener(new ColorChangeListener(this, 16));
         backgroundAdapter.setListener(new CallbackDispatcher(this, 15));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Cleanup when the activity ends: the shared session and the static list of photo cells are
    * cleared, the ad container is emptied and both temporary folders are deleted. If onCreate
    * failed before creating the folders, filterDir and cropDir are null, and deleteRecursively
    * prints the resulting exception instead of throwing.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      SessionManager.getInstance().clear();
      try {
         if (adContainer != null)
            adContainer.removeAllViews();
      } catch (Exception e) {
         e.printStackTrace();
      }
      ArrayList itemViews = CollageLayout.cachedItemViews;
      if (itemViews != null) {
         itemViews.clear();
      }
      // deleteRecursively removes each folder itself as well as its files.
      deleteRecursively(filterDir);
      deleteRecursively(cropDir);
   }

}
