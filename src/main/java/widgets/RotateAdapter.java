/*
 * Lists ten transform controls, each an icon loaded with Glide and a localized caption at the same
 * index in icons and labels. No selection is kept: a tap goes through RotateClickListener, which
 * hands only the row position to listener and redraws the list. The order of icons is therefore
 * what gives each position from 0 to 9 its meaning. Screen metrics are read once here and used by
 * RotateViewHolder to size every icon.
 */
package widgets;

import android.view.ViewGroup;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.R;

import collage.view.CollageLayout;
import app.frame.ValueCallback;

import java.util.ArrayList;

public final class RotateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public with no setter; while it is null, taps only redraw the list.
     */
    public ValueCallback listener;
    public final Context context;
    public final ArrayList labels=new ArrayList();
    /**
     * getItemCount() returns icons.length. labels must match it in count and order, so label i
     * describes icon i.
     */
    public final int[] icons={R.drawable.ic_rotate_90_left, R.drawable.ic_rotate_90_right, R.drawable.ic_rotate_left, R.drawable.ic_rotate_right, R.drawable.ic_zoom_in, R.drawable.ic_zoom_out, R.drawable.ic_left_arrow, R.drawable.ic_right_arrow, R.drawable.ic_top_arrow, R.drawable.ic_bottom_arrow};
    public final DisplayMetrics metrics;

    public RotateAdapter(Context context) {
        super();
        this.context=context;
        Resources resources = context.getResources();
        metrics = resources.getDisplayMetrics();
        // Captions repeat: rows 0 and 1 both use rotate_90, rows 2 and 6 use left, and rows 3 and
        // 7 use right, so only the icon tells these rows apart.
        labels.add(context.getString(R.string.rotate_90));
        labels.add(context.getString(R.string.rotate_90));
        labels.add(context.getString(R.string.left));
        labels.add(context.getString(R.string.right));
        labels.add(context.getString(R.string.zoom_in));
        labels.add(context.getString(R.string.zoom_out));
        labels.add(context.getString(R.string.left));
        labels.add(context.getString(R.string.right));
        labels.add(context.getString(R.string.up));
        labels.add(context.getString(R.string.down));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this lets the holder read metrics and context to compute its size.
        View view = CollageLayout.inflate(parent, R.layout.rotate, parent, false);
        return new RotateViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        RotateViewHolder viewHolder=(RotateViewHolder)holder;
        // Glide loads the resource asynchronously, so the icon may appear after the bind returns.
        Glide.with(this.context).load((int)this.icons[pos]).into(viewHolder.image);
        viewHolder.title.setText("" + ((String)this.labels.get(pos)));
        viewHolder.image.setOnClickListener((View.OnClickListener)(new RotateClickListener(this, pos)));
    }

    @Override
    public int getItemCount() {
        return this.icons.length;
    }
}
