/*
 * Click handler that dismisses the dialog it holds; kind 0 wraps dismiss in a try so any exception
 * from it is printed rather than passed on to the click dispatch, while every other kind calls
 * dismiss unguarded.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int n) {
        this.kind = n;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                this.dialog.dismiss();
                return;
            }
            case 0: 
        }
        try {
            this.dialog.dismiss();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
