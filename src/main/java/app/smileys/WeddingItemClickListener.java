/*
 * Handles taps on category-8 items in the same way ItemClickListener handles category 0. The
 * drawable id at the bound position goes to the host's addStickerFromResource, and
 * notifyDataSetChanged then rebinds every item. The casts require the host to be both a
 * SmileyPickCallback and a FrameDetailActivity.
 */
package app.smileys;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class WeddingItemClickListener implements View.OnClickListener {
    public final SmileyAdapter adapter;
    public final int position;

    public WeddingItemClickListener(SmileyAdapter adapter, int position) {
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
