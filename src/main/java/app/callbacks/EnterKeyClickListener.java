/*
 * Lets the Done action of a soft keyboard trigger the click handler of a given image view, so
 * finishing text entry acts like tapping that view.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

public final class EnterKeyClickListener implements TextView.OnEditorActionListener
{
    /**
     * The mode is stored and switched on, but every branch, including default, does the same
     * thing, so the value does not change behaviour.
     */
    public final int mode;
    public final ImageView view;

    public EnterKeyClickListener(ImageView view, int mode)
    {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (mode)
        {
            case 0:
            {
                // Only IME_ACTION_DONE triggers the click; other action ids, such as Next or
                // Search, are ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
            case 1:
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
            case 2:
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
            case 3:
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
            case 4:
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
            default:
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    view.performClick();
                }
                break;
            }
        }
        // Returning false reports the action as not handled, so the editor's default handling for
        // it still runs after the click.
        return false;
    }
}
