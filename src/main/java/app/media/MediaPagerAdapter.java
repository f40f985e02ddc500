/*
 * Pages through a list of media items as image views. When there are at least two items, one extra
 * page is added at each end so that a looping pager can wrap. instantiateItem maps the pager
 * position to an item index with toRealPosition, reuses the single cached view when there is one,
 * and loads the item's uri with Picasso. Destroyed views go back into that one-slot cache, except
 * during notifyDataSetChanged.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.media.Media;

import java.util.ArrayList;
import java.util.List;

public final class MediaPagerAdapter extends PagerAdapter {

    public final Context context;

    public List items;
    /**
     * Used as a one-slot cache under key 0, so each put replaces the held view.
     */
    public SparseArray views = new SparseArray<>();

    public boolean looping = true;
    public boolean refreshing = false;

    public final boolean infiniteEnabled;

    public MediaPagerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.infiniteEnabled = true;
        setItems(items);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (infiniteEnabled && looping)
            position = toRealPosition(position);

        View view = (View) object;
        container.removeView(view);

        // Views removed while refreshing are dropped, so pages rebuilt after a data change do not
        // reuse an old view.
        if (!refreshing)
            views.put(0, view);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null)
            count = items.size();

        if (infiniteEnabled && looping)
            return count + 2;
        else
            return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt on each
        // notifyDataSetChanged.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (infiniteEnabled && looping)
            position = toRealPosition(position);

        View view;
        if (views.get(0, null) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_pager, container, false);
        } else {
            view = (View) views.get(0);
            views.remove(0);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.preview_image);
        Picasso imageLoader = Picasso.get();
        Uri uri = Uri.parse(((Media) items.get(position)).uri);
        imageLoader.load(uri).into(imageView, null);
        imageView.setContentDescription(
                context.getString(R.string.saved_image) + " " + (position + 1));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        refreshing = true;
        super.notifyDataSetChanged();
        refreshing = false;
    }

    public final int getRealCount() {
        if (infiniteEnabled)
            return items != null ? items.size() : 0;
        else
            return items != null ? items.size() - 1 : 0;
    }

    // maps an adapter position, including the two extra looping pages, to an item index
    public final int toRealPosition(int position) {
        if (infiniteEnabled && looping) {
            if (position == 0) {
                // For example, with 3 items getCount is 5, and positions 0 to 4 map to 2, 0, 1, 2,
                // 0. Page 0 repeats the last item and page 4 the first.
                position = getCount() - 1 - 2;
            } else if (position > getCount() - 2) {
                position = 0;
            } else {
                position--;
            }
        }
        return position;
    }

    public final void setItems(List items) {
        this.views = new SparseArray<>();
        this.items = items;
        // A single item gets no extra end pages, so it does not loop.
        this.looping = this.items.size() > 1;
        notifyDataSetChanged();
    }

}
