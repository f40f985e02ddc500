/*
 * Handles clicks in the category background editor, and the mode given to the constructor picks
 * the action. Modes 0 to 3 finish the activity, dismiss its exit sheet, close it through the
 * static closeActivity, or call onToggled(true). Any other mode confirms the text dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;

public final class BackgroundCategoryClickListener implements android.view.View.OnClickListener {
    public final BackgroundChangerWithCategoryActivity activity;
    public final int mode;
    public BackgroundCategoryClickListener(BackgroundChangerWithCategoryActivity activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                activity.finish();
                return;
            }
            case 1:{
                activity.exitSheet.dismiss();
                return;
            }
            case 2:{
                BackgroundChangerWithCategoryActivity.closeActivity(activity);
                return;
            }
            case 3:{
                activity.onToggled(true);
                return;
            }
            default: {
                try {
                    // Text that is null, empty or only whitespace is never applied: a prompt toast
                    // appears and the dialog stays open.
                    if (activity.textInput.getText() != null && activity.textInput.getText().toString().trim().length() != 0){
                        // In text mode with no text added yet, the dialog closes with false and
                        // nothing is applied. Otherwise applyText runs (false in text mode, true
                        // outside it) and the dialog closes with true.
                        if(activity.isTextMode){
                            if(!activity.textAdded){
                                activity.closeTextDialog( false);
                                return;
                            }
                            else  activity.applyText(false);
                        }else activity.applyText(true);
                        activity.closeTextDialog(true);
                    }else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.please_enter_some_text), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A failure in the text steps is printed here and does not propagate out of
                    // onClick.
                    e.printStackTrace();
                }
            }
        }
    }
}
