/*
 * Handles a tap on a category-0 item. It takes the drawable id at the bound position and passes it
 * to the adapter's host activity through addStickerFromResource, then rebinds every item. The host
 * must be both a SmileyPickCallback and a FrameDetailActivity, or these casts throw.
 */
package app.smileys;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final SmileyAdapter adapter;
    public final int position;

    public ItemClickListener(SmileyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SmileyAdapter adapter = this.adapter;
        SmileyPickCallback context = (SmileyPickCallback) adapter.context;
        int smiley = adapter.imageIds[this.position];
        ((FrameDetailActivity) context).addStickerFromResource(smiley);
        adapter.notifyDataSetChanged();

    }
}
