/*
 * Builds short toasts with a custom layout. makeToast inflates fancytoast_layout, sets the
 * message, hides the second image, and picks a background shape and icon by type code. The class
 * is abstract, and callers use only the static makeToast.
 */
package app.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;

public abstract class FancyToast extends Toast{

    protected FancyToast() {
        super(null);
    }

    /**
     * Types 1 to 4 and 6 each set a shape and an icon, and type 5 sets the default shape with no
     * icon. Type 0 or any other value keeps the layout's own background and icon. For example,
     * makeToast(ctx, "Saved", 3) returns a toast on error_shape. The caller must still call
     * show().
     */
    public static Toast makeToast(final Context activity,String text,int type){
        Toast toast=new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);

        // Inflated with no root and not attached, because the toast takes ownership of the view
        // through setView.
        View layout = LayoutInflater.from(activity).inflate(R.layout.fancytoast_layout, null, false);
        TextView toast_tv=(TextView) layout.findViewById(R.id.toast_text);
        LinearLayout shape=(LinearLayout)layout.findViewById(R.id.toast_type);
        ImageView image=(ImageView)layout.findViewById(R.id.toast_icon);
        final ImageView image2=(ImageView)layout.findViewById(R.id.imageView4);
        toast_tv.setText(text);
        image2.setVisibility(View.GONE);
        switch (type){
            case 1:
                shape.setBackgroundResource(R.drawable.success_shape);
                image.setImageResource(2131231354);
                break;
            case 2:
                shape.setBackgroundResource(R.drawable.warning_shape);
                image.setImageResource(2131231453);
                break;
            case 3:
                shape.setBackgroundResource(R.drawable.error_shape);
                image.setImageResource(2131231356);
                break;
            case 5:
                shape.setBackgroundResource(R.drawable.default_shape);
                image.setVisibility(View.GONE);
                break;
            case 4:
                shape.setBackgroundResource(R.drawable.info_shape);
                image.setImageResource(2131231401);
                break;
            case 6:
                shape.setBackgroundResource(R.drawable.confusing_shape);
                image.setImageResource(2131231477);
                break;
            case 0:
                break;
        }
        toast.setView(layout);
        return toast;
    }
}
