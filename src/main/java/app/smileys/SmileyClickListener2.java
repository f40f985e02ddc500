/*
 * Reacts to a tap on one smiley cell by passing the resource id stored at its position to the
 * hosting activity as a new sticker, then refreshing the whole adapter.
 */
package app.smileys;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

public final class SmileyClickListener2
implements View.OnClickListener {
    public final SmileyAdapter adapter;
    public final int position;

    public SmileyClickListener2(SmileyAdapter smileyAdapter, int n) {
        this.adapter = smileyAdapter;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        SmileyAdapter smileyAdapter = this.adapter;
        // Throws ClassCastException unless the adapter's context is that activity.
        SmileyPickCallback callback = (SmileyPickCallback)smileyAdapter.context;
        int imageId = smileyAdapter.imageIds[this.position];
        ((FrameDetailActivity)callback).addStickerFromResource(imageId);
        smileyAdapter.notifyDataSetChanged();
    }
}
