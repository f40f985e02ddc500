/*
 * On each timer run, posts a progress task built from this task and 0 onto the held activity's UI
 * thread, with screenType choosing both the activity type and the task type.
 */
package app.callbacks;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;

import java.util.TimerTask;

public final class ActivityRefreshTask extends TimerTask
{
    public final BaseLocaleActivity activity;
    public final int screenType;

    public ActivityRefreshTask(BaseLocaleActivity activity, int caseId)
    {
        screenType = caseId;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch (screenType)
        {
            // Zero needs a background-changer activity and any other value a drip activity; a
            // mismatched activity fails the cast on the timer thread.
            case 0:
                ((BackgroundChangerWithCategoryActivity) activity).runOnUiThread(new BackgroundChangerProgressTask(this, 0));
                break;

            default:
                ((DripWithCategoryActivity) activity).runOnUiThread(new DripProgressTask(this, 0));
                break;
        }
    }
}
