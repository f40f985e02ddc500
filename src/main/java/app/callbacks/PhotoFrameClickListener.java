/*
 * Handles the photo frame editor's toolbar clicks, with each instance bound by its mode to one
 * action on the host's photoFrameActivity. The actions move between panels through panelState,
 * open the text dialog for new or existing text, and launch the sticker picker with a
 * PhotoFrameCallback to receive the result. They also switch the text style toolbar between its
 * color, opacity and font panels. Every action reads and writes the activity's public fields
 * directly, so those views must be bound before a click arrives.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

public final class PhotoFrameClickListener implements View.OnClickListener {
    public final PhotoFrameCallback2 host;
    public final int mode;
    public PhotoFrameClickListener(PhotoFrameCallback2 host, int mode) {
        this.mode=mode;
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0: {
                // The end listener is attached in the same call as startAnimation, before the next
                // frame draws, so HideOnAnimationEndListener mode 0 still receives the end of the
                // slide-down.
                Animation slideDown = AnimationUtils.loadAnimation(host.photoFrameActivity.getApplicationContext(), R.anim.slidedown);
                host.photoFrameActivity.framePanel.startAnimation(slideDown);
                slideDown.setAnimationListener(new HideOnAnimationEndListener(host, 0));
                return;
            }
            case 1:
                // The sticker selection is always cleared, but the active panel is restored and
                // the text panel hidden only when panelState is 4.
                host.photoFrameActivity.clearStickerSelection();
                if (host.photoFrameActivity.panelState == 4) {
                    host.photoFrameActivity.showActivePanel();
                    host.photoFrameActivity.hideTextPanel();
                    return;
                }
                return;
            case 2:
                // New text starts with keepPanelOpen and textEditing reset and the sticker
                // controls hidden, so no sticker stays selected while typing.
                host.photoFrameActivity.keepPanelOpen = false;
                host.photoFrameActivity.textEditing = false;
                if (host.photoFrameActivity.stickerView != null) {
                    host.photoFrameActivity.stickerView.setControlsVisible(false);
                    host.photoFrameActivity.stickerView.currentSticker = null;
                }
                // A framePanel in state 3 is slid away first. panelState then becomes 4 whatever
                // it was before, which is the value mode 1 checks.
                if (host.photoFrameActivity.panelState == 3) {
                    host.photoFrameActivity.framePanel.startAnimation(host.photoFrameActivity.framePanelHideAnimation);
                    host.photoFrameActivity.framePanelHideAnimation.setAnimationListener(new HideOnAnimationEndListener(host, 1));
                }
                host.photoFrameActivity.panelState = 4;
                host.photoFrameActivity.textDialog.show();
                // Any earlier text is cleared so the dialog opens empty for new text.
                if (host.photoFrameActivity.editText.getText() != null) {
                    host.photoFrameActivity.editText.getText().clear();
                }
                host.photoFrameActivity.openKeyboardDelayed();
                return;
            case 3:
                // The sticker picker's result goes to PhotoFrameCallback, whose onActivityResult
                // adds the chosen sticker to the sticker view.
                host.photoFrameActivity.activityLauncher.launch(new Intent(host.photoFrameActivity.getApplicationContext(), StickersActivity.class), new PhotoFrameCallback(host, 2));
                return;
            case 4:
                // Editing existing text sets keepPanelOpen to true, loads textStyle.text and
                // places the cursor at its end; for "Hello", the selection is set to 5. A null
                // textStyle.text throws, and the exception is printed.
                try {
                    host.photoFrameActivity.stickerView.setControlsVisible(false);
                    host.photoFrameActivity.stickerView.currentSticker = null;
                    host.photoFrameActivity.toolbarCard.setVisibility(View.GONE);
                    host.photoFrameActivity.tintToolIcons();
                    host.photoFrameActivity.keepPanelOpen = true;
                    host.photoFrameActivity.textDialog.show();
                    host.photoFrameActivity.editText.setText(host.photoFrameActivity.textStyle.text);
                    host.photoFrameActivity.editText.setCursorVisible(true);
                    host.photoFrameActivity.editText.setSelection(host.photoFrameActivity.textStyle.text.length());
                    host.photoFrameActivity.openKeyboardDelayed();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                try {
                    // Color mode marks the frame icon with loading_2_color, shows the other two
                    // icons with items_color, and shows only the color panel. The two bars are
                    // restored from textColorProgress and shadowColorProgress.
                    host.photoFrameActivity.toolIconFrame.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconFilters.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconText.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolbarCard.setVisibility(View.VISIBLE);
                    host.photoFrameActivity.colorPanel.setVisibility(View.VISIBLE);
                    host.photoFrameActivity.opacityPanel.setVisibility(View.GONE);
                    host.photoFrameActivity.fontList.setVisibility(View.GONE);
                    host.photoFrameActivity.brightnessBar.setProgress(host.photoFrameActivity.adjustState.textColorProgress);
                    host.photoFrameActivity.saturationBar.setProgress(host.photoFrameActivity.adjustState.shadowColorProgress);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 6:
                try {
                    // Opacity mode marks the filters icon and shows only the opacity panel.
                    host.photoFrameActivity.toolIconFrame.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconFilters.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconText.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolbarCard.setVisibility(View.VISIBLE);
                    host.photoFrameActivity.colorPanel.setVisibility(View.GONE);
                    host.photoFrameActivity.opacityPanel.setVisibility(View.VISIBLE);
                    host.photoFrameActivity.fontList.setVisibility(View.GONE);
                    // shadowOffset is scaled by 10 and truncated for the integer bar, so 2.57
                    // becomes 25.
                    host.photoFrameActivity.opacityBar.setProgress((int) (host.photoFrameActivity.adjustState.shadowOffset * 10.0f));
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    return;
                }
            default:
                try {
                    // Any other mode marks the text icon and shows only the font list.
                    host.photoFrameActivity.toolIconFrame.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconFilters.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.items_color), PorterDuff.Mode.SRC_ATOP);
                    host.photoFrameActivity.toolIconText.setColorFilter(ContextCompat.getColor(host.photoFrameActivity.getApplicationContext(), R.color.loading_2_color), PorterDuff.Mode.SRC_ATOP);
                    // The font adapter is built on first use as a two-row horizontal grid that
                    // takes its listener from textListenerRef; later clicks reuse it.
                    if (host.photoFrameActivity.fontAdapter == null) {
                        GridLayoutManager glm = new GridLayoutManager(host.photoFrameActivity.getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
                        host.photoFrameActivity.fontList.setLayoutManager(glm);
                        host.photoFrameActivity.fontAdapter = new FontPickerAdapter(host.photoFrameActivity.getApplicationContext());
                        host.photoFrameActivity.fontList.setAdapter(host.photoFrameActivity.fontAdapter);
                        host.photoFrameActivity.fontAdapter.listener = (FontSelectListener) host.photoFrameActivity.textListenerRef.get();
                    }
                    host.photoFrameActivity.toolbarCard.setVisibility(View.VISIBLE);
                    host.photoFrameActivity.colorPanel.setVisibility(View.GONE);
                    host.photoFrameActivity.opacityPanel.setVisibility(View.GONE);
                    host.photoFrameActivity.fontList.setVisibility(View.VISIBLE);
                    // The saved fontIndex is selected each time the list opens, so the current
                    // font is shown as chosen.
                    if (host.photoFrameActivity.fontAdapter != null) {
                        host.photoFrameActivity.fontAdapter.select(host.photoFrameActivity.adjustState.fontIndex);
                        return;
                    }
                    return;
                } catch (Exception e222) {
                    e222.printStackTrace();
                    return;
                }
        }
    }
}
