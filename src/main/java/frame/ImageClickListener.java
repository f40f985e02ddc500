package frame;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * The back arrow of the collage screen's tool bar: the same as the back key, one panel at a time.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final BaseTemplateDetailActivity activity;

    public ImageClickListener(BaseTemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
