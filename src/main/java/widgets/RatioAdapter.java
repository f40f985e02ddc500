/*
 * Shows 17 aspect-ratio presets, each row built from the same index in three parallel lists:
 * ratioImages (the shape), ratioSymbols (a platform badge or the trans drawable) and labels. On
 * every bind the shape drawable is drawn into a bitmap only to learn its pixel size. That size
 * then sets the row's image container, which is held to the bottom and centered horizontally. The
 * row at selected is tinted with the accent color and gets a white badge; all other rows are
 * cleared and get a black badge. RatioClickListener moves selected and redraws every row.
 */
package widgets;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import collage.view.CollageLayout;
import app.frame.ValueCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

public final class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList labels = new ArrayList();
    /**
     * getItemCount() returns this array's length, so ratioSymbols and labels need at least as many
     * entries, or binding throws IndexOutOfBoundsException.
     */
    public final int[] ratioImages = {R.drawable.rectangle, R.drawable.ins_4_5, R.drawable.ins_story, R.drawable.facebook_post, R.drawable.facebook_cover, R.drawable.pinterest, R.drawable.youtube, R.drawable.twitterpost, R.drawable.twitterheader, R.drawable.d5_4, R.drawable.d3_4, R.drawable.d4_3, R.drawable.d2_3, R.drawable.d3_2, R.drawable.d9_16, R.drawable.d16_9, R.drawable.d1_2};
    /**
     * Only rows 0 to 8 carry a badge; rows 9 to 16 use trans.
     */
    public final int[] ratioSymbols = {R.drawable.ic_insta, R.drawable.ic_insta, R.drawable.ic_insta, R.drawable.ic_fb, R.drawable.ic_fb, R.drawable.ic_pinterest, R.drawable.ic_youtube, R.drawable.ic_twitter, R.drawable.ic_twitter, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans, R.drawable.trans};

    public ValueCallback listener = null;
    /**
     * Starts at 0, so the 1:1 row is highlighted before any tap.
     */
    public int selected = 0;

    /**
     * Caption order must match ratioImages. Rows 0, 1 and 9 to 16 show literal ratios, and the
     * rest use localized words, with rows 3, 5 and 7 sharing "post" and rows 4 and 6 sharing
     * "cover".
     */
    public RatioAdapter(Context context) {
        this.context = context;
        this.labels.add("1:1");
        this.labels.add("4:5");
        this.labels.add(context.getString(R.string.story));
        this.labels.add(context.getString(R.string.post));
        this.labels.add(context.getString(R.string.cover));
        this.labels.add(context.getString(R.string.post));
        this.labels.add(context.getString(R.string.cover));
        this.labels.add(context.getString(R.string.post));
        this.labels.add(context.getString(R.string.header));
        this.labels.add("5:4");
        this.labels.add("3:4");
        this.labels.add("4:3");
        this.labels.add("2:3");
        this.labels.add("3:2");
        this.labels.add("9:16");
        this.labels.add("16:9");
        this.labels.add("1:2");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CollageLayout.inflate(parent, R.layout.layout_item, parent, false);
        return new RatioItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        RatioItemViewHolder viewHolder = (RatioItemViewHolder) holder;
        // Render the ratio drawable to size its container to the drawable's intrinsic bounds
        Drawable drawable = context.getResources().getDrawable(ratioImages[pos]);
        Canvas canvas = new Canvas();
        // Each ratio drawable needs a positive intrinsic size. Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of 0 or less, and a drawable without an
        // intrinsic size reports -1.
        Bitmap myBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(myBitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        if (myBitmap != null) {
            // The container takes the drawable's intrinsic pixel size, so a 120 by 150 drawable
            // gives a 120 by 150 px container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myBitmap.getWidth(), myBitmap.getHeight());
            // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM and 14 is RelativeLayout.CENTER_HORIZONTAL.
            layoutParams.addRule(12);
            layoutParams.addRule(14);
            viewHolder.imageLayout.setLayoutParams(layoutParams);
        }
        // The symbol's drawable must be set before the tint calls below, which tint whatever
        // drawable the symbol holds at that point.
        viewHolder.symbol.setImageResource(ratioSymbols[pos]);
        viewHolder.image.setImageResource(ratioImages[pos]);
        viewHolder.ratioText.setText("" + ((String) this.labels.get(pos)));
        viewHolder.image.setContentDescription((CharSequence) this.labels.get(pos));
        viewHolder.itemView.setOnClickListener(new RatioClickListener(this, pos));
        if (selected == pos) {
            viewHolder.image.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            DrawableCompat.setTint(viewHolder.symbol.getDrawable(), context.getResources().getColor(R.color.White));
        } else {
            // Clearing is needed because holders are recycled: a holder tinted as the selected row
            // may be rebound to another position.
            viewHolder.image.clearColorFilter();
            DrawableCompat.setTint(viewHolder.symbol.getDrawable(), Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return this.ratioImages.length;
    }

    /**
     * Passing null turns off the callback; taps still move selected and redraw the list.
     */
    public final void setListener(ValueCallback listener) {
        this.listener = listener;
    }

}
