package frame;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

/**
 * The close button of the collage's text dialog: the dialog is dropped without adding text, the
 * same as the back key in its editor. The screen is found from the button's context.
 */
public final class DialogCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FrameDetailActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FrameDetailActivity) {
            ((FrameDetailActivity) context).onToggled(false);
        }
    }
}
