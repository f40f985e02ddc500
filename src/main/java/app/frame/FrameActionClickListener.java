/*
 * Handles several buttons of the frame editor in one listener class, choosing the behaviour from
 * the action code given at construction. Codes 0 to 3 drive the text-sticker panel: code 0 opens
 * the editor on the pending sticker's text, and codes 1 to 3 show the colour, size or font options
 * while tinting the chosen tab icon. Codes 4 and 5 open the photo chooser to add images, and any
 * other code confirms the typed text. Every case reads and writes fields of the same
 * FrameDetailActivity, so the panel state one case leaves behind is the state the others start
 * from.
 */
package app.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.PickerMode;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;
import androidx.core.content.ContextCompat;
import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

public final class FrameActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls through to the text-confirm
     * branch.
     */
    public final int action;

    public final FrameDetailActivity activity;

    public FrameActionClickListener(FrameDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                // Any exception is printed and swallowed, and whatever steps already ran stay in
                // effect.
                try {
                    // The current sticker's controls and selection are cleared and the decorate
                    // card is hidden, so the editor opens with no active sticker.
                    frameDetailActivity.textStickerView.setControlsVisible(false);
                    frameDetailActivity.textStickerView.currentSticker = null;
                    frameDetailActivity.textDecorateCardView.setVisibility(View.GONE);
                    frameDetailActivity.tintBottomIcons();
                    // isTextMode is read by the default branch to choose which argument it passes
                    // to updateTextSticker.
                    frameDetailActivity.isTextMode = true;
                    frameDetailActivity.loadingDialog.show();
                    frameDetailActivity.textEditor.setText(frameDetailActivity.pendingSticker.text);
                    frameDetailActivity.textEditor.setCursorVisible(true);
                    CharSequence charSequence = frameDetailActivity.pendingSticker.text;
                    // Moves the cursor to the end of the text, for example after 5 characters for
                    // "Hello". The null check skips this when the sticker has no text.
                    if (charSequence != null) {
                        frameDetailActivity.textEditor.setSelection(charSequence.length());
                    }
                    // The rest of the work is deferred through scheduleDelayedUpdate while the
                    // loading dialog is showing.
                    frameDetailActivity.scheduleDelayedUpdate();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 1: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                try {
                    // Colour tab: its icon gets the highlight colour and the size and font icons
                    // get the normal one; only the colour layout is shown inside the card.
                    frameDetailActivity.colorOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.sizeOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.fontOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.textDecorateCardView.setVisibility(View.VISIBLE);
                    frameDetailActivity.textColorLayout.setVisibility(View.VISIBLE);
                    frameDetailActivity.textSizeLayout.setVisibility(View.GONE);
                    frameDetailActivity.fontRecyclerView.setVisibility(View.GONE);
                    // The seek bars are restored from the saved sticker style, so they show the
                    // positions of its current text and shadow colours.
                    frameDetailActivity.textColorSeekBar.setProgress(frameDetailActivity.stickerStyle.textColorProgress);
                    frameDetailActivity.shadowColorSeekBar.setProgress(frameDetailActivity.stickerStyle.shadowColorProgress);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            // Size tab, with the same highlight pattern. shadowOffset is scaled by 10 for the
            // integer seek bar, e.g. 1.5 becomes progress 15; anything below a tenth is dropped by
            // the int cast.
            case 2: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                try {
                    frameDetailActivity.colorOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.sizeOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.fontOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.textDecorateCardView.setVisibility(View.VISIBLE);
                    frameDetailActivity.textColorLayout.setVisibility(View.GONE);
                    frameDetailActivity.textSizeLayout.setVisibility(View.VISIBLE);
                    frameDetailActivity.fontRecyclerView.setVisibility(View.GONE);
                    frameDetailActivity.shadowSeekBar.setProgress((int) (frameDetailActivity.stickerStyle.shadowOffset * 10.0f));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 3: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                try {
                    frameDetailActivity.colorOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.sizeOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    frameDetailActivity.fontOptionsImage.setColorFilter(ContextCompat.getColor(frameDetailActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    // The font grid adapter is built on the first visit to the font tab, as a
                    // two-column grid, and reused on later visits.
                    if (frameDetailActivity.fontItem == null) {
                        frameDetailActivity.getApplicationContext();
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(frameDetailActivity, 2);
                        frameDetailActivity.fontRecyclerView.setLayoutManager(gridLayoutManager);
                        frameDetailActivity.fontItem = new FontPickerAdapter(frameDetailActivity);
                        frameDetailActivity.fontRecyclerView.setAdapter(frameDetailActivity.fontItem);
                        // The object held in weakActivityB is cast to FontSelectListener, so it
                        // must implement that interface. Otherwise the cast throws
                        // ClassCastException, which the catch below prints.
                        frameDetailActivity.fontItem.listener = (FontSelectListener) frameDetailActivity.weakActivityB.get();
                    }
                    frameDetailActivity.textDecorateCardView.setVisibility(View.VISIBLE);
                    frameDetailActivity.textColorLayout.setVisibility(View.GONE);
                    frameDetailActivity.textSizeLayout.setVisibility(View.GONE);
                    frameDetailActivity.fontRecyclerView.setVisibility(View.VISIBLE);
                    FontPickerAdapter fontPickerAdapter = frameDetailActivity.fontItem;
                    if (fontPickerAdapter != null) {
                        // Highlights the font saved in the sticker style, so the grid matches the
                        // current sticker.
                        fontPickerAdapter.select(frameDetailActivity.stickerStyle.fontIndex);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 4: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                // Sticker controls are hidden first. The chooser opens only while fewer than 10
                // images are selected; with 10 already chosen, the max_10_images toast is shown
                // instead.
                frameDetailActivity.hideStickerControls();
                if (BaseTemplateDetailActivity.selectedImagePaths.size() < 10) {
                    Intent intent = new Intent(frameDetailActivity, NeonPhotoChooserActivity.class);
                    intent.setFlags(131072);
                    // The extras are an empty replace_path and PHOTOPICKERFOR set to ADD_IMAGES,
                    // the same pair that case 5 sends.
                    intent.putExtra("replace_path", "");
                    intent.putExtra("PHOTOPICKERFOR", PickerMode.ADD_IMAGES);
                    frameDetailActivity.startActivity(intent);
                    return;
                }
                Toast.makeText(frameDetailActivity.getApplicationContext(), frameDetailActivity.getString(R.string.max_10_images), Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                // Performs the same launch as case 4, but without hiding sticker controls or
                // checking the 10-image limit.
                Context applicationContext = frameDetailActivity.getApplicationContext();
                Intent intent = new Intent(applicationContext, NeonPhotoChooserActivity.class);
                intent.setFlags(131072);
                intent.putExtra("replace_path", "");
                intent.putExtra("PHOTOPICKERFOR", PickerMode.ADD_IMAGES);
                frameDetailActivity.startActivity(intent);
                return;
            }
            default: {
                float f = FrameDetailActivity.seekStepPx;
                FrameDetailActivity frameDetailActivity = this.activity;
                try {
                    // Null, empty or whitespace-only text, such as "   ", only shows a toast, and
                    // no sticker method is called.
                    if (frameDetailActivity.textEditor.getText() == null || frameDetailActivity.textEditor.getText().toString().trim().isEmpty()) {
                        Toast.makeText(frameDetailActivity.getApplicationContext(), frameDetailActivity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    } else {
                        // With isTextMode set and isBlurMode clear, the keyboard and panel are
                        // toggled with false and the method returns. Otherwise updateTextSticker
                        // runs with false in text mode and with true outside it, and
                        // toggleKeyboardAndPanel(true) follows.
                        if (frameDetailActivity.isTextMode) {
                            if (!frameDetailActivity.isBlurMode) {
                                frameDetailActivity.toggleKeyboardAndPanel(false);
                                return;
                            }
                            frameDetailActivity.updateTextSticker(false);
                        } else {
                            frameDetailActivity.updateTextSticker(true);
                        }
                        frameDetailActivity.toggleKeyboardAndPanel(true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }
}
