/*
 * Watches an edit text on one of six editor activities, chosen by mode: 0 is
 * BackgroundChangerWithCategoryActivity, 1 BlurBackground, 2 DripWithCategoryActivity, 3
 * PhotoFrameActivity, 4 NeonBackgroundChangerActivity, and any other value FrameDetailActivity.
 * Each branch runs the same two steps on that activity's own fields. When a gate flag is set, it
 * compares the current input with the text stored in a state object and writes whether they differ
 * into a second flag. Then it shows a short toast once the input reaches 32 characters. The text
 * itself is never altered, and a target that does not match its mode raises a ClassCastException,
 * which is printed.
 */
package app.callbacks;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.util.Objects;

public final class MaxLengthTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Declared as BaseLocaleActivity, and each branch casts it to the concrete activity its mode
     * expects.
     */
    public final BaseLocaleActivity target;

    public MaxLengthTextWatcher(BaseLocaleActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The before and after callbacks are both empty. All the work happens in onTextChanged, when
     * the text already holds the new content.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int mode = this.mode;
        BaseLocaleActivity target = this.target;
        switch (mode) {
            case 0:
                try {
                    boolean changed = false;
                    // The comparison runs only while isTextMode is true. Otherwise textAdded keeps
                    // whatever value it had.
                    if (((BackgroundChangerWithCategoryActivity) target).isTextMode) {
                        BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) target;
                        String originalText = ((BackgroundChangerWithCategoryActivity) target).currentStyle.text;
                        Editable text = ((BackgroundChangerWithCategoryActivity) target).textInput.getText();
                        // A null Editable throws here. The catch prints it, and both the flag
                        // update and the length check are skipped.
                        Objects.requireNonNull(text);
                        // This is an exact, case-sensitive comparison. Stored "Neon" and typed
                        // "neon" differ, so textAdded becomes true, and typing back to "Neon" sets
                        // it false again. A null stored text throws and is caught.
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.textAdded = changed;
                    }
                    // The length check runs whether or not the gate was set, and it reads the text
                    // again.
                    CharSequence text = ((BackgroundChangerWithCategoryActivity) target).textInput.getText();
                    Objects.requireNonNull(text);
                    // The toast is only a warning. It appears when the length reaches 32 and again
                    // on every further change while the length stays at 32 or more, for example on
                    // the 33rd character. Nothing here trims the input.
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((BackgroundChangerWithCategoryActivity) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    boolean changed = false;
                    // Same steps as mode 0, gated by isTextMode, comparing stickerState.text with
                    // editText and storing the result in isBlurPending.
                    if (((BlurBackground) target).isTextMode) {
                        BlurBackground activity = (BlurBackground) target;
                        String originalText = ((BlurBackground) target).stickerState.text;
                        Editable text = ((BlurBackground) target).editText.getText();
                        Objects.requireNonNull(text);
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.isBlurPending = changed;
                    }
                    CharSequence text = ((BlurBackground) target).editText.getText();
                    Objects.requireNonNull(text);
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((BlurBackground) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    boolean changed = false;
                    // Here the gate is exitAfterDismiss: stickerSettings.text is compared with
                    // textInputEditText and the result goes to isCaptureReady.
                    if (((DripWithCategoryActivity) target).exitAfterDismiss) {
                        DripWithCategoryActivity activity = (DripWithCategoryActivity) target;
                        String originalText = ((DripWithCategoryActivity) target).stickerSettings.text;
                        Editable text = ((DripWithCategoryActivity) target).textInputEditText.getText();
                        Objects.requireNonNull(text);
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.isCaptureReady = changed;
                    }
                    CharSequence text = ((DripWithCategoryActivity) target).textInputEditText.getText();
                    Objects.requireNonNull(text);
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((DripWithCategoryActivity) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                try {
                    boolean changed = false;
                    // The gate is keepPanelOpen: adjustState.text is compared with editText and
                    // the result is stored in textEditing.
                    if (((PhotoFrameActivity) target).keepPanelOpen) {
                        PhotoFrameActivity activity = (PhotoFrameActivity) target;
                        String originalText = ((PhotoFrameActivity) target).adjustState.text;
                        Editable text = ((PhotoFrameActivity) target).editText.getText();
                        Objects.requireNonNull(text);
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.textEditing = changed;
                    }
                    CharSequence text = ((PhotoFrameActivity) target).editText.getText();
                    Objects.requireNonNull(text);
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((PhotoFrameActivity) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                try {
                    boolean changed = false;
                    // The gate is closeOnDismiss: sliderState.text is compared with textInput and
                    // the result is stored in hasPendingAction.
                    if (((NeonBackgroundChangerActivity) target).closeOnDismiss) {
                        NeonBackgroundChangerActivity activity = (NeonBackgroundChangerActivity) target;
                        String originalText = ((NeonBackgroundChangerActivity) target).sliderState.text;
                        Editable text = ((NeonBackgroundChangerActivity) target).textInput.getText();
                        Objects.requireNonNull(text);
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.hasPendingAction = changed;
                    }
                    CharSequence text = ((NeonBackgroundChangerActivity) target).textInput.getText();
                    Objects.requireNonNull(text);
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((NeonBackgroundChangerActivity) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Every mode other than 0 to 4 treats the target as FrameDetailActivity. The gate is
            // isTextMode: stickerStyle.text is compared with textEditor and the result is stored
            // in isBlurMode.
            default:
                try {
                    boolean changed = false;
                    if (((FrameDetailActivity) target).isTextMode) {
                        FrameDetailActivity activity = (FrameDetailActivity) target;
                        String originalText = ((FrameDetailActivity) target).stickerStyle.text;
                        Editable text = ((FrameDetailActivity) target).textEditor.getText();
                        Objects.requireNonNull(text);
                        if (!originalText.equals(text.toString())) changed = true;
                        activity.isBlurMode = changed;
                    }
                    CharSequence text = ((FrameDetailActivity) target).textEditor.getText();
                    Objects.requireNonNull(text);
                    // The same 32-character limit as every other branch.
                    if (text.length() >= 32) {
                        Context context = target.getApplicationContext();
                        Toast.makeText(context, ((FrameDetailActivity) target).getString(R.string.maximum_length_reached), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
