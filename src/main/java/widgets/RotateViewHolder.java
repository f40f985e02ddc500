/*
 * Holds one transform control's caption and icon. When created, it sizes the icon from the screen
 * width: one sixth wide and one eighth tall, each less 8dp. The size is set once per holder, not
 * on each bind.
 */
package widgets;

import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.velradex.neonbackgroundchanger.drip.R;

public final class RotateViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;
    public RotateViewHolder(RotateAdapter adapter, View view) {
        super(view);
        this.title=(TextView)view.findViewById(R.id.textview);
        this.image=(ImageView)view.findViewById(R.id.imageview_rotate);

        // Item size follows the screen width, less an 8dp inset
        DisplayMetrics metrics = adapter.metrics;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 8dp in pixels, for example 24 px at a
        // density of 3.
        float dimensionPixelSize = TypedValue.applyDimension(1, (float)8, adapter.context.getResources().getDisplayMetrics());
        int widthPixels = metrics.widthPixels;

        // widthPixels / 6 is integer division done before the float subtraction, and the cast
        // truncates. At 1080 px wide and density 3, 180 - 24 gives 156 px wide, and 135 - 24 gives
        // 111 px tall.
        int dimensionPixelSize1 = (int) (widthPixels / 6 - dimensionPixelSize);
        int itemHeight = (int) (widthPixels / 8 - dimensionPixelSize);
        this.image.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize1, itemHeight));
    }
}
