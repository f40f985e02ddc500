/*
 * Dispatches clicks on the photo frame screen by the action fixed at construction. Action 0
 * dismisses the exit sheet, 1 runs the activity's super back press, 2 calls onToggled(true), and
 * any other action applies the entered text.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;

public final class PhotoFrameClickListener2 implements View.OnClickListener {
    public final PhotoFrameActivity activity;
    public final int action;

    public PhotoFrameClickListener2(PhotoFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            default:
                try {
                    // Text that is null or only whitespace is refused with the same toast, and
                    // nothing else happens.
                    if (activity.editText.getText() == null) {
                        Toast.makeText((Context)activity.getApplicationContext(), (CharSequence)activity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    } else if (activity.editText.getText().toString().trim().length() == 0) {
                        Toast.makeText((Context)activity.getApplicationContext(), (CharSequence)activity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    } else {
                        // When keepPanelOpen is set and textEditing is not, the panel is toggled
                        // with false and the method returns without updating the text. Otherwise
                        // updateText gets the opposite of keepPanelOpen, and toggleTextPanel(true)
                        // follows.
                        if (activity.keepPanelOpen) {
                            if (!activity.textEditing) {
                                activity.toggleTextPanel(false);
                                return;
                            }

                            activity.updateText(false);
                        } else {
                            activity.updateText(true);
                        }

                        activity.toggleTextPanel(true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 2:
                activity.onToggled(true);
                break;
            case 1:
                PhotoFrameActivity.callSuperBackPressed(activity);
                break;
            case 0:
                activity.exitSheet.dismiss();
        }

    }
}
