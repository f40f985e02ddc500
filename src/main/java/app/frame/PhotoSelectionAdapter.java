package app.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHolder;
import app.handlers.ClickHandler;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoSelectionAdapter extends androidx.recyclerview.widget.h0_2 {
    public final Context context;
    public final List items;
    public final LayoutInflater inflater;
    public AdHolder onItemClickListener = null;

    public PhotoSelectionAdapter(NeonPhotoChooserActivity neonPhotoChooserActivity, ArrayList arrayList) {
        this.items = arrayList;
        this.context = neonPhotoChooserActivity;
        this.inflater = LayoutInflater.from(neonPhotoChooserActivity);
    }

    /**
     * The count is items.size(), so items must not be null.
     */
    @Override
    public final int h() {
        return this.items.size();
    }

    @Override
    public final void p(androidx.recyclerview.widget.h1_2 viewHolder, int i) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // Every entry in items must be a PathItemPair. Its path is opened as a File for Glide.
        PathItemPair item = (PathItemPair) this.items.get(i);

        com.bumptech.glide.o_2 glide = com.bumptech.glide.b_2.f(context);
        File file = new File(item.path);

        com.bumptech.glide.m_2 requestBuilder = (com.bumptech.glide.m_2) new com.bumptech.glide.m_2(glide.a, glide, Drawable.class,
                glide.b).F(file).b();
        requestBuilder.D(holder.photoView);

        // Selection is cleared on every bind, so a holder reused for another item starts
        // unselected.
        holder.deleteButton.setSelected(false);
        holder.photoView.setSelected(false);
        holder.selectPicLayout.setSelected(false);

        // The handler captures position i and item at bind time. It stays correct only while rows
        // are rebound after items change.
        holder.deleteButton.setOnClickListener(new ClickHandler(this, i, item, 5));
    }

    @Override
    public final androidx.recyclerview.widget.h1_2 q(RecyclerView recyclerView) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // lets the row's layout params resolve.
        return new PhotoViewHolder(this.inflater.inflate(R.layout.item_selected_photo, recyclerView, false));
    }
}
