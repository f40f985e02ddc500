/*
 * Handles taps for the BlurBackground screen with one listener class whose mode, fixed at
 * construction, picks the action in onClick. Modes 0 to 2 dismiss the exit sheet, exit or finish,
 * and modes 4 and 5 are the text dialog's close and done. Mode 6 opens the dialog for new text and
 * mode 8 reopens it for the selected sticker. Mode 7 launches the sticker picker, and modes 9 to
 * 11 switch the color, size and font tabs. The activity's isTextMode and isBlurPending flags are
 * set by modes 6 and 8 and read by mode 5, so the dialog must be opened through one of those
 * before done is pressed.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.textStickerView.TextStickerView;
import com.velradex.neonbackgroundchanger.drip.visuSticker.StickersActivity;

import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;

import java.util.Objects;

public final class BlurBackgroundClickListener implements View.OnClickListener {
  public final int mode;
  public final BlurBackground activity;

  public BlurBackgroundClickListener(BlurBackground blurBackground,int id) {
    this.mode = id;
    this.activity = blurBackground;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        activity.exitSheet2.dismiss();
        return;
      case 1:
        BlurBackground.exitPage(activity);
        return;
      case 2:
        activity.finish();
        return;
      case 3:
        activity.clearTextSelection();
        return;
      case 4:
        activity.onToggled(true);
        return;
      case 5:
        try {
          // Text that is empty or only whitespace, such as "   ", trims to length 0 and gets the
          // toast instead of being applied.
          if (activity.editText.getText() != null && activity.editText.getText().toString().trim().length() != 0) {
            if (activity.isTextMode) {
              // Re-editing with no change closes without applying, and returns before
              // setEditMode(true).
              if (!activity.isBlurPending) {
                activity.setEditMode(false);
                return;
              }
              // applyFontPreview gets the inverse of isTextMode: false when re-editing, true for
              // new text.
              activity.applyFontPreview(false);
            } else {
              activity.applyFontPreview(true);
            }
            // Reached on both apply paths, but not on the unchanged re-edit, which returns
            // earlier.
            activity.setEditMode(true);
          } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT)
                    .show();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 6: {
        // A fresh text entry resets both flags and clears the selection before showing the dialog,
        // so done (mode 5) takes the applyFontPreview(true) path.
        activity.isTextMode = false;
        activity.isBlurPending = false;
        TextStickerView stickerView = activity.textStickerView;
        if (stickerView != null) {
          stickerView.setControlsVisible(false);
          activity.textStickerView.currentSticker = null;
        }
        // The dialog is shown before its old text is cleared, so a reopened dialog starts empty.
        activity.keyboardDialog.show();
        if (activity.editText.getText() != null) {
          activity.editText.getText().clear();
        }
        try {
          // The keyboard request waits 200 ms so that the dialog is already shown when
          // showKeyboard runs. A failure here is rethrown as a RuntimeException and leaves
          // onClick, unlike the other cases, which only print it.
          activity.editText.postDelayed(showKeyboard(activity), 200L);
          return;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      case 7: {
        Context applicationContext = activity.getApplicationContext();
        Intent intent = new Intent(applicationContext, StickersActivity.class);
        // The picker's result is delivered to BlurBackgroundCallback.onActivityResult, which
        // decodes the chosen sticker and adds it.
        activity.resultLauncher.launch(intent, new BlurBackgroundCallback(activity, 3));
        return;
      }
      case 8:
        try {
          activity.textStickerView.setControlsVisible(false);
          activity.textStickerView.currentSticker = null;
          activity.toolCard.setVisibility(View.GONE);
          activity.tintToolIcons();
          // Setting isTextMode sends done (mode 5) down the re-edit path for the selected text
          // sticker.
          activity.isTextMode = true;
          activity.keyboardDialog.show();
          // Preloads the selected sticker's current text. If that text is null, requireNonNull
          // throws after the dialog is already shown, and the outer catch prints the error.
          activity.editText.setText(activity.textSticker.text);
          activity.editText.setCursorVisible(true);
          EditText editText = activity.editText;
          CharSequence text = activity.textSticker.text;
          Objects.requireNonNull(text);
          // Places the cursor at the end, so "Hello" gives selection 5.
          editText.setSelection(text.length());
          try {
            activity.editText.postDelayed(showKeyboard(activity), 200L);
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 9:
        try {
          // The active tab's icon is tinted loading_2_color and the other two items_color. In case
          // 9 the active tab is textToolIcon, in case 10 stickerToolIcon and in case 11
          // saveToolIcon.
          activity.textToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.stickerToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.saveToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.toolCard.setVisibility(View.VISIBLE);
          activity.colorPanel.setVisibility(View.VISIBLE);
          activity.opacityPanel.setVisibility(View.GONE);
          activity.fontList.setVisibility(View.GONE);
          // Both color bars are restored from stickerState, so reopening the tab shows the current
          // sticker's colors.
          activity.hueSeekBar.setProgress(activity.stickerState.textColorProgress);
          activity.alphaSeekBar.setProgress(activity.stickerState.shadowColorProgress);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 10:
        try {
          activity.textToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.stickerToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.saveToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.toolCard.setVisibility(View.VISIBLE);
          activity.colorPanel.setVisibility(View.GONE);
          activity.opacityPanel.setVisibility(View.VISIBLE);
          activity.fontList.setVisibility(View.GONE);
          // shadowOffset is scaled by 10 for the integer seek bar. For example, 2.5 becomes
          // progress 25, and 2.57 truncates to 25.
          activity.opacitySeekBar.setProgress((int) (activity.stickerState.shadowOffset * 10.0F));
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      case 11:
        try {
          activity.textToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.stickerToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.items_color),
                  PorterDuff.Mode.SRC_ATOP);
          activity.saveToolIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.loading_2_color),
                  PorterDuff.Mode.SRC_ATOP);
          // The font adapter is created only once, as a two-row horizontal grid. Its listener is
          // whatever contextRef holds, cast to FontSelectListener.
          if (activity.fontAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(activity.getApplicationContext(), 2, GridLayoutManager.HORIZONTAL, false);
            activity.fontList.setLayoutManager(manager);
            Context applicationContext = activity.getApplicationContext();
            FontPickerAdapter adapter = activity.fontAdapter = new FontPickerAdapter(applicationContext);
            activity.fontList.setAdapter(adapter);
            activity.fontAdapter.listener = (FontSelectListener) activity.contextRef.get();
          }
          activity.toolCard.setVisibility(View.VISIBLE);
          activity.colorPanel.setVisibility(View.GONE);
          activity.opacityPanel.setVisibility(View.GONE);
          activity.fontList.setVisibility(View.VISIBLE);
          FontPickerAdapter adapter = activity.fontAdapter;
          if (adapter != null) {
            // Highlights the sticker's current font in the list.
            adapter.select(activity.stickerState.fontIndex);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      default:
        // Covers modes 12 and 13 and any other unmatched value. The text tool is closed only while
        // panelState is 3, and any other state is left alone.
        if (activity.panelState == 3) {
          activity.clearTextSelection();
          activity.restoreToolbar();
          activity.hideToolPanel();
        }
        return;
    }
  }

  /** Opens the soft keyboard for the text dialog's field once the dialog is shown. */
  public static Runnable showKeyboard(BlurBackground activity) {
    // The lambda reads activity.editText when it runs, not when it is created, so it targets the
    // field as it stands after the 200 ms delay.
    return () -> {
      InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(activity.editText, 0);
      }
    };
  }
}
