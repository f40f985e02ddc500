/*
 * Handles every button on the drip editor screen through one listener, with kind choosing the
 * action. Kinds 0 to 2 open the colour, opacity or font panel for text and highlight the matching
 * icon. Kinds 3, 5 and 9 open another screen through resultLauncher and pass a callback for its
 * result. Kind 4 and the default kind open the text dialog for new or existing text. Kinds 6 and 7
 * slide the bottom menu in and out, and kind 8 captures and saves the canvas. Actions talk to each
 * other through fields of the host activity, mainly editorState, exitAfterDismiss and
 * isCaptureReady.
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
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.application.NeonBackgroundChangerApplication;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import java.util.Objects;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;
import app.dispatch.MultiActionHandler;
import app.storage.GallerySaver;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; selects the switch branch in onClick.
     */
    public final int kind;
    public final DripSetupCallback host;

    public ButtonClickListener(DripSetupCallback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        DripSetupCallback host = this.host;
        switch (this.kind) {
            case 0: {
                DripWithCategoryActivity activity = host.activity;
                try {
                    // The chosen tool's icon is tinted loading_2_color and the other two
                    // items_color; cases 1 and 2 use the same pattern for their own icon.
                    activity.iconColor.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconOpacity.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconAlign.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    // Of the three panels, only the colour controls stay visible.
                    activity.optionsCard.setVisibility(View.VISIBLE);
                    activity.colorControlsPanel.setVisibility(View.VISIBLE);
                    activity.opacityPanel.setVisibility(View.GONE);
                    activity.fontRecyclerView.setVisibility(View.GONE);
                    // The sliders are reloaded from stickerSettings so they show the current text's
                    // values.
                    activity.hueSeekBar.setProgress(activity.stickerSettings.textColorProgress);
                    // The brightness slider reflects shadowColorProgress from the same settings.
                    activity.brightnessSeekBar.setProgress(activity.stickerSettings.shadowColorProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                DripWithCategoryActivity activity = host.activity;
                try {
                    activity.iconColor.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconOpacity.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconAlign.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.optionsCard.setVisibility(View.VISIBLE);
                    activity.colorControlsPanel.setVisibility(View.GONE);
                    activity.opacityPanel.setVisibility(View.VISIBLE);
                    activity.fontRecyclerView.setVisibility(View.GONE);
                    // shadowOffset is scaled by 10 and truncated, so 1.57 sets the slider to 15.
                    activity.opacitySeekBar.setProgress((int) (activity.stickerSettings.shadowOffset * 10.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                DripWithCategoryActivity activity = host.activity;
                try {
                    activity.iconColor.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconOpacity.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                            PorterDuff.Mode.SRC_ATOP);
                    activity.iconAlign.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                            PorterDuff.Mode.SRC_ATOP);
                    // The font list is built lazily on first use
                    if (activity.fontPickerAdapter == null) {
                        Context context = activity.getApplicationContext();
                        // Two rows that scroll sideways.
                        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                        activity.fontRecyclerView.setLayoutManager(manager);
                        Context applicationContext = activity.getApplicationContext();
                        FontPickerAdapter adapter = activity.fontPickerAdapter = new FontPickerAdapter(applicationContext);
                        activity.fontRecyclerView.setAdapter(adapter);
                        // The adapter reports font picks to the object held by keyEventRef.
                        activity.fontPickerAdapter.listener = (FontSelectListener) activity.keyEventRef.get();
                    }
                    activity.optionsCard.setVisibility(View.VISIBLE);
                    activity.colorControlsPanel.setVisibility(View.GONE);
                    activity.opacityPanel.setVisibility(View.GONE);
                    activity.fontRecyclerView.setVisibility(View.VISIBLE);
                    FontPickerAdapter fontAdapter = activity.fontPickerAdapter;
                    if (fontAdapter != null) {
                        // Highlights the font at stickerSettings.fontIndex so the list matches the
                        // current text.
                        fontAdapter.select(activity.stickerSettings.fontIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                DripWithCategoryActivity activity = host.activity;
                // The selection is reset before the gallery opens. Its result comes back through
                // DripCategoryCallback.
                activity.clearStickerSelection();
                try {
                    Context applicationContext = activity.getApplicationContext();
                    Intent intent = new Intent(applicationContext, GalleryActivity.class);
                    // The picked image is handled by DripCategoryCallback, not by
                    // ActivityCallback.
                    activity.resultLauncher.launch(intent, new DripCategoryCallback(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                DripWithCategoryActivity activity = host.activity;
                // Clearing both flags and the active sticker makes the dialog's result count as
                // new text. The default case sets exitAfterDismiss to true instead.
                activity.exitAfterDismiss = false;
                activity.isCaptureReady = false;
                // The null check lets a new text be started before the sticker view exists.
                TextStickerView stickerView = activity.stickerView;
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    activity.stickerView.currentSticker = null;
                }
                // editorState 2 means case 6 slid the panel up, so it is slid down first.
                // editorState then becomes 3 while the text dialog is open.
                if (activity.editorState == 2) {
                    activity.bottomMenuLayout.startAnimation(activity.menuSlideOutAnimation);
                    // The listener is attached after the slide-out starts and runs
                    // PanelHideAnimationListener kind 0 when the animation ends.
                    activity.menuSlideOutAnimation.setAnimationListener(new PanelHideAnimationListener(host, 0));
                }
                activity.editorState = 3;
                activity.textInputDialog.show();
                // Leftover text from an earlier edit is cleared so the dialog starts empty.
                if (activity.textInputEditText.getText() != null) {
                    activity.textInputEditText.getText().clear();
                }
                try {
                    // DripViewRunnable kind 0 runs 200 ms after the dialog is shown.
                    activity.textInputEditText.postDelayed(new DripViewRunnable(activity, 0), 200L);
                    return;
                } catch (Exception e) {
                    // Unlike most other cases, a failure here is rethrown unchecked instead of
                    // being printed.
                    throw new RuntimeException(e);
                }
            }
            case 5: {
                DripWithCategoryActivity activity = host.activity;
                activity.clearStickerSelection();
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, StickersActivity.class);
                // ActivityCallback kind 2 reaches its default branch, which decodes the chosen
                // item and adds it as a sticker.
                activity.resultLauncher.launch(intent, new ActivityCallback(host, 2));
                return;
            }
            case 6: {
                DripWithCategoryActivity activity = host.activity;
                // editorState 2 marks the menu as slid in; case 4 checks for it before opening the
                // text dialog.
                activity.editorState = 2;
                activity.bottomMenuLayout.setVisibility(View.INVISIBLE);
                activity.bottomMenuLayout.startAnimation(activity.menuSlideInAnimation);
                activity.bottomMenuLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                DripWithCategoryActivity activity = host.activity;
                activity.bottomMenuLayout.startAnimation(activity.menuSlideOutAnimation);
                // The state becomes 1 straight away. PanelHideAnimationListener kind 1 handles the
                // end of the slide.
                activity.editorState = 1;
                activity.menuSlideOutAnimation.setAnimationListener(new PanelHideAnimationListener(host, 1));
                return;
            }
            case 8: {
                DripWithCategoryActivity activity = host.activity;
                // Set before the capture starts.
                activity.isExitBlocked = true;
                activity.clearStickerSelection();
                // Render the editor layout into a bitmap, then save it
                Bitmap bitmap = Bitmap.createBitmap(activity.captureContainer.getWidth(), activity.captureContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Drawable background = activity.captureContainer.getBackground();
                if (background != null) {
                    background.draw(canvas);
                } else {
                    // -1 is opaque white (0xFFFFFFFF), used when the container has no background.
                    canvas.drawColor(-1);
                }
                // The container's content is drawn on top of the background already painted on the
                // canvas.
                activity.captureContainer.draw(canvas);
                try {
                    // One timestamp serves both the save call and the file name, so 12345 gives
                    // the name 12345.jpg.
                    long currentTimeMillis = System.currentTimeMillis();
                    Uri uri = GallerySaver.saveImage(activity.getApplicationContext(), bitmap, currentTimeMillis);
                    // A null uri means nothing was saved, so no media is built and no interstitial
                    // is shown.
                    if (uri != null) {
                        Media media = new Media();
                        media.uri = uri.toString();
                        media.name = currentTimeMillis + ".jpg";
                        // The saved media travels in MultiActionHandler action 15, which the ads
                        // manager runs through showInterstitial.
                        NeonBackgroundChangerApplication.instance.adsManager.showInterstitial(new MultiActionHandler(15, host, media), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                DripWithCategoryActivity activity = host.activity;
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, AutoMainActivity.class);
                intent.putExtra("from", 3);
                // ActivityCallback kind 1 applies the result only when it is OK and carries isEdit
                // set to true.
                activity.resultLauncher.launch(intent, new ActivityCallback(host, 1));
                return;
            }
            default: {
                DripWithCategoryActivity activity = host.activity;
                try {
                    activity.stickerView.setControlsVisible(false);
                    activity.stickerView.currentSticker = null;
                    activity.optionsCard.setVisibility(View.GONE);
                    activity.tintToolIcons();
                    // exitAfterDismiss set to true marks this dialog session as an edit of
                    // activeSticker, not new text.
                    activity.exitAfterDismiss = true;
                    activity.textInputDialog.show();
                    activity.textInputEditText.setText(activity.activeSticker.text);
                    activity.textInputEditText.setCursorVisible(true);
                    EditText textInput = activity.textInputEditText;
                    CharSequence text = activity.activeSticker.text;
                    // A null sticker text throws here, and the outer catch prints it.
                    Objects.requireNonNull(text);
                    // Places the cursor after the last character, so "Hello" gives selection 5.
                    textInput.setSelection(text.length());
                    try {
                        activity.textInputEditText.postDelayed(new DripViewRunnable(activity, 0), 200L);
                    } catch (Exception e) {
                        // An exception from postDelayed is wrapped, then caught and printed by the
                        // outer handler.
                        throw new RuntimeException(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
