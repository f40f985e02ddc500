/*
 * Handles clicks of the neon editor by a kind code fixed at construction, reading and writing the
 * activity's shared fields directly. editState records which panel is open (1 after the frame
 * panel is hidden, 3 while text is edited). closeOnDismiss and hasPendingAction, set when the text
 * dialog opens, decide whether its done button adds a new sticker, applies an edit or just closes.
 * The text panel tabs show one of three views inside cardContainer and move their bars to the
 * stored slider values. Most text paths catch and print any exception, so a failure partway leaves
 * the steps already done in place.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import java.util.Objects;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

/**
 * Click listener of the neon editor's buttons; kind picks the action: 0 and 1 the exit sheet's
 * cancel and ok, 2 the back arrow, 3 the frame panel's down arrow, 4 and 12 taps on the screen or
 * the background, 5 a tap on the picture, 6 new text, 7 stickers, 8 edit the selected text,
 * 9 to 11 the colour, shadow and font tabs of the text panel, 13 and 14 the text dialog's close
 * and done.
 */
public final class ClickListener implements View.OnClickListener {
    public final NeonBackgroundChangerActivity activity;
    /**
     * Selects the branch of onClick; 4, 12 and any value without its own case fall to the default
     * branch.
     */
    public final int kind;

    public ClickListener(NeonBackgroundChangerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NeonBackgroundChangerActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.exitDialog.dismiss();
                return;
            case 1:
                NeonBackgroundChangerActivity.backPressedFromInner(activity);
                return;
            case 2:
                activity.finish();
                return;
            case 3:
                // The same steps as back while the frame panel is open.
                activity.frameContainer.startAnimation(activity.frameHideAnimation);
                // editState becomes 1 at once, while the hide animation is still running; the
                // listener of kind 5 gets the animation's end.
                activity.editState = 1;
                activity.frameHideAnimation.setAnimationListener(new VisibilityAnimationListener(activity, 5));
                return;
            case 5:
                activity.clearStickerSelection();
                return;
            case 6: {
                // New text: the done button then adds a sticker instead of editing the selected one.
                activity.closeOnDismiss = false;
                // closeOnDismiss false routes the dialog's done (kind 14) to the add path, where
                // hasPendingAction is not read.
                activity.hasPendingAction = false;
                if (activity.stickerView != null) {
                    activity.stickerView.setControlsVisible(false);
                    // With currentSticker cleared no sticker stays selected, so the new text
                    // cannot replace an existing one.
                    activity.stickerView.currentSticker = null;
                }
                // When the frame panel is open (editState 2) it is hidden first, with listener
                // kind 4 told when its animation ends.
                if (activity.editState == 2) {
                    activity.frameContainer.startAnimation(activity.frameHideAnimation);
                    activity.frameHideAnimation.setAnimationListener(new VisibilityAnimationListener(activity, 4));
                }
                // editState 3 marks text editing, which the default branch checks before hiding
                // the text panel.
                activity.editState = 3;
                activity.inputDialog.show();
                // getText can return null, so the clear is guarded; new text always starts from an
                // empty field.
                if (activity.textInput.getText() != null) {
                    activity.textInput.getText().clear();
                }
                showKeyboard();
                return;
            }
            case 7: {
                activity.clearStickerSelection();
                Intent intent = new Intent(activity.getApplicationContext(), StickersActivity.class);
                // The picked sticker comes back through the activity's launcher to ResultHandler
                // kind 4.
                activity.activityLauncher.launch(intent, new ResultHandler(activity, 4));
                return;
            }
            case 8:
                try {
                    // Edit the selected text sticker: the dialog opens with its text.
                    activity.stickerView.setControlsVisible(false);
                    activity.stickerView.currentSticker = null;
                    activity.cardContainer.setVisibility(View.GONE);
                    activity.tintToolIcons();
                    // true routes done (kind 14) to the edit path, which applies only when
                    // hasPendingAction is set.
                    activity.closeOnDismiss = true;
                    activity.inputDialog.show();
                    String text = activity.stickerModel.text;
                    activity.textInput.setText(text);
                    activity.textInput.setCursorVisible(true);
                    // The cursor goes to the end of the text; a null text makes requireNonNull
                    // throw after the dialog is already shown, and the catch prints it.
                    activity.textInput.setSelection(Objects.requireNonNull(text).length());
                    showKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 9:
                try {
                    tintTabs(activity.toolIconTwo);
                    activity.cardContainer.setVisibility(View.VISIBLE);
                    activity.colorPanel.setVisibility(View.VISIBLE);
                    activity.opacityPanel.setVisibility(View.GONE);
                    activity.filterRecycler.setVisibility(View.GONE);
                    // The bars show the colours stored in sliderState, so reopening the tab keeps
                    // the last choice.
                    activity.colorSeekBarFirst.setProgress(activity.sliderState.textColorProgress);
                    activity.colorSeekBarSecond.setProgress(activity.sliderState.shadowColorProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                try {
                    tintTabs(activity.toolIconThree);
                    activity.cardContainer.setVisibility(View.VISIBLE);
                    activity.colorPanel.setVisibility(View.GONE);
                    activity.opacityPanel.setVisibility(View.VISIBLE);
                    activity.filterRecycler.setVisibility(View.GONE);
                    // shadowOffset is a float and the bar counts tenths: an offset of 2.5 sets
                    // progress 25, and anything below a tenth is cut off.
                    activity.opacitySeekBar.setProgress((int) (activity.sliderState.shadowOffset * 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 11:
                try {
                    tintTabs(activity.toolIconFour);
                    // The font grid is built on first use; two rows scrolling sideways.
                    if (activity.filterAdapter == null) {
                        Context context = activity.getApplicationContext();
                        activity.filterRecycler.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
                        activity.filterAdapter = new FontPickerAdapter(context);
                        activity.filterRecycler.setAdapter(activity.filterAdapter);
                        // The font choice is reported to the object behind the activity's context
                        // reference, cast to FontSelectListener.
                        activity.filterAdapter.listener = (FontSelectListener) activity.contextRef.get();
                    }
                    activity.cardContainer.setVisibility(View.VISIBLE);
                    activity.colorPanel.setVisibility(View.GONE);
                    activity.opacityPanel.setVisibility(View.GONE);
                    activity.filterRecycler.setVisibility(View.VISIBLE);
                    // Marks the stored font index in the grid each time the tab opens, not only on
                    // first build.
                    activity.filterAdapter.select(activity.sliderState.fontIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 13:
                activity.onToggled(true);
                return;
            case 14:
                try {
                    // Empty or blank text only shows a toast.
                    if (activity.textInput.getText() == null || activity.textInput.getText().toString().trim().length() == 0) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // true means the selected sticker is being edited, false that a new one is
                    // added; applyTextFont receives the opposite flag.
                    if (activity.closeOnDismiss) {
                        // Re-editing without a change closes without applying.
                        if (!activity.hasPendingAction) {
                            // Nothing was changed since the dialog opened, so the panel is shown
                            // with false and no font or text is applied.
                            activity.showTextPanel(false);
                            return;
                        }
                        activity.applyTextFont(false);
                    } else {
                        activity.applyTextFont(true);
                    }
                    // Reached only after applyTextFont ran, on either path.
                    activity.showTextPanel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // 4 and 12: a tap outside the stickers ends text editing.
                activity.clearStickerSelection();
                // Outside text editing the tap only clears the sticker selection.
                if (activity.editState == 3) {
                    activity.hideTextPanel();
                }
        }
    }

    /** The chosen tab's icon is highlighted, the other two get the normal colour. */
    public final void tintTabs(View selected) {
        Context context = activity.getApplicationContext();
        int normal = ContextCompat.getColor(context, R.color.items_color);
        int chosen = ContextCompat.getColor(context, R.color.loading_2_color);
        // SRC_ATOP keeps each icon's shape and replaces its colour; exactly one icon is
        // highlighted when selected is one of the three, none otherwise.
        activity.toolIconTwo.setColorFilter(selected == activity.toolIconTwo ? chosen : normal, PorterDuff.Mode.SRC_ATOP);
        activity.toolIconThree.setColorFilter(selected == activity.toolIconThree ? chosen : normal, PorterDuff.Mode.SRC_ATOP);
        activity.toolIconFour.setColorFilter(selected == activity.toolIconFour ? chosen : normal, PorterDuff.Mode.SRC_ATOP);
    }

    /** Opens the soft keyboard for the dialog's text field once the dialog is shown. */
    public final void showKeyboard() {
        // The 200 ms delay lets the dialog show first, so the keyboard is requested for a field
        // already on screen.
        activity.textInput.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, in which case the keyboard is not requested.
            if (imm != null) {
                imm.showSoftInput(activity.textInput, 0);
            }
        }, 200L);
    }
}
