package app.tasks;

import android.widget.ImageView;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CreationShareActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * Work posted to the main thread; kind picks it. 6 shows the creation viewer's first preview once
 * its layout is ready, 7 reports a catalogue that could not be read, 9 shows the filtered photo of
 * the collage cell being edited.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public UiUpdateRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 6:
                    ((CreationShareActivity) target).loadPreviewImage((ImageView) value);
                    break;
                case 7: {
                    MainActivity activity = (MainActivity) target;
                    ((Exception) value).printStackTrace();
                    Toast.makeText(activity, activity.localizedContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    FrameDetailActivity activity = (FrameDetailActivity) target;
                    activity.currentImageView.setImagePath((String) value, false);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
