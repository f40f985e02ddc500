/*
 * Stores a white-colour background choice through the activity's preferences editor and then
 * closes the activity. The flag entry replaces any earlier colorPosition, and commit runs before
 * finish. If an exception is thrown, it is printed and finish is skipped.
 */
package app.frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

public final class ColorWhiteSaveClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ColorWhiteSaveClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.prefsEditor.putString("flag", "color white");
            this.activity.prefsEditor.remove("colorPosition");
            this.activity.prefsEditor.putInt("backgroundpost", 2);
            this.activity.prefsEditor.commit();
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
