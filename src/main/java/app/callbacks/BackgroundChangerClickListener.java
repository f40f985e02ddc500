/*
 * Turns a button click on the background-changer editor into one of eleven actions, chosen by the
 * actionId fixed at construction. The actions reach the editor activity through the holder. Case
 * 0, case 1 and the default switch the text-style card between its scale, font and colour panels,
 * and tint the chosen tab icon. Cases 2, 4 and 8 open other screens through the activity's
 * launcher, each with a result callback. Cases 3 and 9 open the text dialog for new or existing
 * text. Cases 5 and 6 slide the options panel, and cases 3, 5 and 6 share menuState to track it.
 * Case 7 renders the layout and saves it to the gallery.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import app.dispatch.MultiActionHandler;
import compat.ColorResources;
import app.storage.GallerySaver;

/**
 * Each instance carries one actionId, so every button gets its own listener, and a click runs only
 * the branch for that id.
 */
public final class BackgroundChangerClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 pick a case, and any other value falls through to the default colour-panel
     * branch.
     */
    public final int actionId;
    /**
     * Gives access to the editor activity, and is also passed on to OverlayHideAnimationListener,
     * BackgroundChangerResultCallback and MultiActionHandler so they reach the same activity.
     */
    public final BackgroundChangerInitCallback holder;

    public BackgroundChangerClickListener(BackgroundChangerInitCallback backgroundChangerInitCallback, int i2) {
        this.actionId = i2;
        this.holder = backgroundChangerInitCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        BackgroundChangerInitCallback backgroundChangerInitCallback = this.holder;
        switch (i) {
            case 0:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity = backgroundChangerInitCallback.activity;
                try {
                    // Scale tab: only the scale icon gets loading_2_color as the selected tint,
                    // while colour and font keep items_color. Of the three panels, only scalePanel
                    // is made visible.
                    backgroundChangerWithCategoryActivity.colorIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity.scaleIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity.fontIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity.textCard.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity.colorPanel.setVisibility(View.GONE);
                    backgroundChangerWithCategoryActivity.scalePanel.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity.fontRecycler.setVisibility(View.GONE);
                    // The seek bar holds ten steps per unit of scale, truncated toward zero, so a
                    // shadowOffset of 1.57 sets progress 15.
                    backgroundChangerWithCategoryActivity.scaleSeekBar.setProgress((int) (backgroundChangerWithCategoryActivity.currentStyle.shadowOffset * 10.0f));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 1:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity2 = backgroundChangerInitCallback.activity;
                try {
                    // Font tab: here the font icon gets the selected tint and the other two get
                    // items_color.
                    backgroundChangerWithCategoryActivity2.colorIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity2.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity2.scaleIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity2.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity2.fontIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity2.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    // The font adapter is built only on the first visit. Its listener is read from
                    // keyListenerRef at that moment only, and later visits reuse both.
                    if (backgroundChangerWithCategoryActivity2.fontAdapter == null) {
                        backgroundChangerWithCategoryActivity2.fontRecycler.setLayoutManager(new GridLayoutManager(backgroundChangerWithCategoryActivity2.getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false));
                        neon.ui.adapters.FontPickerAdapter fontPickerAdapter = new neon.ui.adapters.FontPickerAdapter(backgroundChangerWithCategoryActivity2.getApplicationContext());
                        backgroundChangerWithCategoryActivity2.fontAdapter = fontPickerAdapter;
                        backgroundChangerWithCategoryActivity2.fontRecycler.setAdapter(fontPickerAdapter);
                        backgroundChangerWithCategoryActivity2.fontAdapter.listener = (neon.ui.adapters.FontSelectListener) backgroundChangerWithCategoryActivity2.keyListenerRef.get();
                    }
                    backgroundChangerWithCategoryActivity2.textCard.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity2.colorPanel.setVisibility(View.GONE);
                    backgroundChangerWithCategoryActivity2.scalePanel.setVisibility(View.GONE);
                    backgroundChangerWithCategoryActivity2.fontRecycler.setVisibility(View.VISIBLE);
                    // Highlights the current style's fontIndex in the grid, so a reopened font tab
                    // shows the font that is already applied.
                    neon.ui.adapters.FontPickerAdapter fontPickerAdapter2 = backgroundChangerWithCategoryActivity2.fontAdapter;
                    if (fontPickerAdapter2 != null) {
                        fontPickerAdapter2.select(backgroundChangerWithCategoryActivity2.currentStyle.fontIndex);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 2:
                int i2 = com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity.INITIAL_STATE;
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity3 = backgroundChangerInitCallback.activity;
                try {
                    // Opens the gallery picker. BackgroundChangerCallbacks is built with the
                    // activity and receives what the picker returns.
                    backgroundChangerWithCategoryActivity3.activityLauncher.launch(new Intent(backgroundChangerWithCategoryActivity3.getApplicationContext(), (Class<?>) com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity.class), new BackgroundChangerCallbacks(backgroundChangerWithCategoryActivity3));
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            // New text: this is the opposite of case 9, so isTextMode is false and the sticker
            // selection and its handles are cleared before the dialog opens.
            case 3:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity4 = backgroundChangerInitCallback.activity;
                backgroundChangerWithCategoryActivity4.isTextMode = false;
                backgroundChangerWithCategoryActivity4.textAdded = false;
                // The sticker view may not exist yet, so the field is null-checked before its
                // handles are hidden.
                com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView textStickerView = backgroundChangerWithCategoryActivity4.textStickerView;
                if (textStickerView != null) {
                    textStickerView.setControlsVisible(false);
                    backgroundChangerWithCategoryActivity4.textStickerView.currentSticker = null;
                }
                // menuState 2 is set by case 5 when the options panel slides up. Only then is a
                // slide-down played, and menuState becomes 3 either way.
                if (backgroundChangerWithCategoryActivity4.menuState == 2) {
                    backgroundChangerWithCategoryActivity4.subMenuLayout.startAnimation(backgroundChangerWithCategoryActivity4.hideSubMenuAnimation);
                    backgroundChangerWithCategoryActivity4.hideSubMenuAnimation.setAnimationListener(new OverlayHideAnimationListener(backgroundChangerInitCallback, 0));
                }
                backgroundChangerWithCategoryActivity4.menuState = 3;
                // The dialog is shown first, and then any earlier input is cleared so new text
                // starts empty. A null Editable is skipped.
                backgroundChangerWithCategoryActivity4.textDialog.show();
                if (backgroundChangerWithCategoryActivity4.textInput.getText() != null) {
                    backgroundChangerWithCategoryActivity4.textInput.getText().clear();
                }
                try {
                    // The keyboard request runs 200 ms later so the dialog has time to appear and
                    // the field can take input.
                    backgroundChangerWithCategoryActivity4.textInput.postDelayed(showKeyboard(backgroundChangerWithCategoryActivity4), 200L);
                    return;
                } catch (Exception e5) {
                    throw new RuntimeException(e5);
                }
            case 4:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity5 = backgroundChangerInitCallback.activity;
                // Opens the sticker picker. Callback id 0 turns the chosen item into an image
                // sticker on textStickerView.
                backgroundChangerWithCategoryActivity5.activityLauncher.launch(new Intent(backgroundChangerWithCategoryActivity5.getApplicationContext(), (Class<?>) com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity.class), new BackgroundChangerResultCallback(backgroundChangerInitCallback, 0));
                return;
            // Shows the options panel. menuState 2 is the value case 3 checks before sliding it
            // down. Visibility is set to visible after the slide-up starts, so the panel ends
            // shown.
            case 5:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity6 = backgroundChangerInitCallback.activity;
                backgroundChangerWithCategoryActivity6.menuState = 2;
                backgroundChangerWithCategoryActivity6.subMenuLayout.setVisibility(View.INVISIBLE);
                backgroundChangerWithCategoryActivity6.subMenuLayout.startAnimation(backgroundChangerWithCategoryActivity6.showAnimation);
                backgroundChangerWithCategoryActivity6.subMenuLayout.setVisibility(View.VISIBLE);
                return;
            // Hides the options panel. menuState 1 is set right away, before the slide-down ends,
            // and listener 1 handles the end.
            case 6:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity7 = backgroundChangerInitCallback.activity;
                // The slide-down starts before the listener is attached, and menuState is set to 1
                // between those two calls.
                backgroundChangerWithCategoryActivity7.subMenuLayout.startAnimation(backgroundChangerWithCategoryActivity7.hideSubMenuAnimation);
                backgroundChangerWithCategoryActivity7.menuState = 1;
                backgroundChangerWithCategoryActivity7.hideSubMenuAnimation.setAnimationListener(new OverlayHideAnimationListener(backgroundChangerInitCallback, 1));
                return;
            // Save: the handles and selection are cleared first so they are not drawn into the
            // bitmap. This method never clears exitConfirmed.
            case 7:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity8 = backgroundChangerInitCallback.activity;
                try {
                    backgroundChangerWithCategoryActivity8.exitConfirmed = true;
                    com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView textStickerView2 = backgroundChangerWithCategoryActivity8.textStickerView;
                    if (textStickerView2 != null) {
                        textStickerView2.setControlsVisible(false);
                        backgroundChangerWithCategoryActivity8.textStickerView.currentSticker = null;
                    }
                    // Render the editor layout, including its background, into a bitmap
                    Bitmap createBitmap = Bitmap.createBitmap(backgroundChangerWithCategoryActivity8.rootLayout.getWidth(), backgroundChangerWithCategoryActivity8.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    Drawable background = backgroundChangerWithCategoryActivity8.rootLayout.getBackground();
                    if (background != null) {
                        background.draw(canvas);
                    } else {
                        // -1 is the colour int 0xFFFFFFFF, opaque white, used as the base when the
                        // layout has no background drawable.
                        canvas.drawColor(-1);
                    }
                    // View.draw paints the layout's own background and all of its children, so
                    // stickers and text land in the bitmap over the base fill.
                    backgroundChangerWithCategoryActivity8.rootLayout.draw(canvas);
                    try {
                        // The same timestamp goes to GallerySaver and into the Media name, so a
                        // time of 12345 gives the name "12345.jpg".
                        long currentTimeMillis = System.currentTimeMillis();
                        Uri savedUri = GallerySaver.saveImage(backgroundChangerWithCategoryActivity8.getApplicationContext(), createBitmap, currentTimeMillis);
                        // A null Uri from GallerySaver ends the branch quietly, without building a
                        // Media record or requesting the interstitial.
                        if (savedUri != null) {
                            Media media = new Media();
                            media.uri = savedUri.toString();
                            media.name = currentTimeMillis + ".jpg";
                            // The Media record and the holder go to the ads manager's
                            // showInterstitial as MultiActionHandler id 10.
                            NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(10, backgroundChangerInitCallback, media), 1);
                            return;
                        }
                        return;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        return;
                    }
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return;
                }
            case 8:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity9 = backgroundChangerInitCallback.activity;
                Intent intent = new Intent(backgroundChangerWithCategoryActivity9.getApplicationContext(), (Class<?>) com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity.class);
                // The erase screen is opened with the int extra "from" set to 1. Callback id 1
                // then takes the edited bitmap back into the editor.
                intent.putExtra("from", 1);
                backgroundChangerWithCategoryActivity9.activityLauncher.launch(intent, new BackgroundChangerResultCallback(backgroundChangerInitCallback, 1));
                return;
            // Edit existing text: this is the opposite of case 3, so isTextMode is true and the
            // input is filled with the sticker's current text.
            case 9:
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity10 = backgroundChangerInitCallback.activity;
                try {
                    // textStickerView and currentItem must be non-null here. If either is null,
                    // the NullPointerException is caught by the outer handler and printed, and the
                    // dialog is left unopened or only partly filled.
                    backgroundChangerWithCategoryActivity10.textStickerView.setControlsVisible(false);
                    backgroundChangerWithCategoryActivity10.textStickerView.currentSticker = null;
                    backgroundChangerWithCategoryActivity10.textCard.setVisibility(View.GONE);
                    // The style card is hidden and the tab icons reset before the dialog opens, so
                    // no style panel stays open behind it.
                    backgroundChangerWithCategoryActivity10.resetTabIcons();
                    backgroundChangerWithCategoryActivity10.isTextMode = true;
                    backgroundChangerWithCategoryActivity10.textDialog.show();
                    backgroundChangerWithCategoryActivity10.textInput.setText(backgroundChangerWithCategoryActivity10.currentItem.text);
                    backgroundChangerWithCategoryActivity10.textInput.setCursorVisible(true);
                    // Puts the cursor at the end of the existing text, so text "abc" gives
                    // selection 3.
                    backgroundChangerWithCategoryActivity10.textInput.setSelection(backgroundChangerWithCategoryActivity10.currentItem.text.length());
                    try {
                        backgroundChangerWithCategoryActivity10.textInput.postDelayed(showKeyboard(backgroundChangerWithCategoryActivity10), 200L);
                        return;
                    } catch (Exception e8) {
                        throw new RuntimeException(e8);
                    }
                } catch (Exception e9) {
                    e9.printStackTrace();
                    return;
                }
            default:
                // Colour tab, used for every actionId not matched above: the colour icon gets the
                // selected tint and colorPanel is shown. Both seek bars are restored from
                // currentStyle so they match the applied colours.
                com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity backgroundChangerWithCategoryActivity11 = backgroundChangerInitCallback.activity;
                try {
                    backgroundChangerWithCategoryActivity11.colorIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity11.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity11.scaleIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity11.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity11.fontIcon.setColorFilter(ColorResources.getColor(backgroundChangerWithCategoryActivity11.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    backgroundChangerWithCategoryActivity11.textCard.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity11.colorPanel.setVisibility(View.VISIBLE);
                    backgroundChangerWithCategoryActivity11.scalePanel.setVisibility(View.GONE);
                    backgroundChangerWithCategoryActivity11.fontRecycler.setVisibility(View.GONE);
                    backgroundChangerWithCategoryActivity11.textColorSeekBar.setProgress(backgroundChangerWithCategoryActivity11.currentStyle.textColorProgress);
                    backgroundChangerWithCategoryActivity11.secondaryColorSeekBar.setProgress(backgroundChangerWithCategoryActivity11.currentStyle.shadowColorProgress);
                    return;
                } catch (Exception e10) {
                    e10.printStackTrace();
                    return;
                }
        }
    }

    /** Opens the soft keyboard for the text dialog's field once the dialog is shown. */
    public static Runnable showKeyboard(com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity activity) {
        return () -> {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, and in that case the keyboard request is skipped.
            if (imm != null) {
                imm.showSoftInput(activity.textInput, 0);
            }
        };
    }
}
