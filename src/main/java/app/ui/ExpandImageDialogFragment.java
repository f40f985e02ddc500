package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.velradex.neonbackgroundchanger.drip.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Dialog used to show an expanded preview of an image.
 */
public class ExpandImageDialogFragment extends DialogFragment {
    // URI of the image to display.
    public Uri imageUri;

    // Activity that hosts this fragment.
    public Activity hostActivity;

    /**
     * Set only when the context is an Activity; otherwise the field keeps its previous value.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }

    /**
     * imageUri must be assigned before the view is created. When it is null the preview stays
     * empty and only the close button works.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_expand_image, viewGroup, false);
        try {
            // Sub-sampling image view for zoomable previews.
            SubsamplingScaleImageView previewImage = view.findViewById(R.id.preview_image_dialog);

            // If an image URI was provided, bind it to the preview view.
            Uri uri = imageUri;
            if (uri != null) {
                if (uri == null) {
                    throw new NullPointerException("Uri must not be null");
                }
                previewImage.setImage(
                        ImageSource.uri(
                                uri
                        )
                );
            }

            // Wire the close button to dismiss the dialog.
            view.findViewById(R.id.bt_close).setOnClickListener(view1 -> dismiss());
        } catch (Exception e) {
            // Any failure is logged and the inflated view is still returned, possibly without the
            // close listener.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The title feature must be requested before the dialog gets content. DialogFragment sets the
     * view as content only after this method returns.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Remove the default title so the dialog uses the full provided layout only.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
