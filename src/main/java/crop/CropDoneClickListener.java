package crop;

import android.view.View;
import android.widget.Button;

import com.velradex.neonbackgroundchanger.drip.handShapeCrop.CroppingActivity;

/**
 * Done button of the hand crop: stores the action (mode 5) and bounces the button; the crop runs
 * when the bounce ends (SwitchAnimationListener action 2).
 */
public final class CropDoneClickListener implements View.OnClickListener {
    public final CroppingActivity activity;
    public final Button okButton;

    public CropDoneClickListener(CroppingActivity activity, Button okButton) {
        this.activity = activity;
        this.okButton = okButton;
    }

    @Override
    public final void onClick(View view) {
        activity.mode = 5;
        okButton.startAnimation(activity.bounceAnimation);
    }
}
