/*
 * Builds the filter preview thumbnails in the background by decoding one sample drawable and
 * rendering it once for each filter index through the fragment's shared renderer into an offscreen
 * pixel buffer. Each result is appended to the fragment's bitmap list. doInBackground then creates
 * the thumbnail adapter on the fragment. onPostExecute attaches that adapter to the recycler view
 * with a horizontal layout and clears the fragment's loadTask reference.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;

import app.stickers.StickerResources;
import gpu.PixelBuffer;

import java.util.ArrayList;

import app.tasks.TaskRunnable;

public final class FilterPreviewTask extends TaskRunnable {
    public final FiltersListFragment fragment;

    public FilterPreviewTask(FiltersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean doInBackground() {
        FiltersListFragment fragment = this.fragment;
        Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.filter_effects);
        ArrayList<Bitmap> listBitmaps = fragment.bitmaps;
        // The decoded sample is added before the null check, so list index 0 holds the unfiltered
        // image (or null if decoding failed), and the thumbnail for filter i lands at list index
        // i.
        listBitmaps.add(bitmap);
        if (bitmap != null) {
            // Render the sample image once per filter to get the thumbnails
            for (int i = 1; i < 27; i ++) {
                // Filter indices 1 through 26 are rendered, so a full run leaves 27 entries: the
                // original plus 26 thumbnails.
                try {
                    // Each pass gets a fresh buffer sized to the sample; it is destroyed once its
                    // bitmap has been copied out.
                    PixelBuffer pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
                    pixelBuffer.setRenderer(fragment.filterProcessor);
                    // The filter is assigned before the image is set and the frame drawn, so the
                    // frame is rendered with filter i.
                    fragment.filterProcessor.filter = StickerResources.createFilter(i);
                    fragment.filterProcessor.setImage(bitmap);
                    pixelBuffer.drawFrame();
                    listBitmaps.add(pixelBuffer.getBitmap());
                    pixelBuffer.destroy();
                    // The renderer is released at the end of every pass, before the next iteration
                    // assigns a new filter to it.
                    fragment.filterProcessor.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The first failure ends the loop. The list keeps only the thumbnails made so
                    // far, and the adapter below is still built from it.
                    break;
                }
            }
        }
        // The adapter is created here but only attached to the recycler view in onPostExecute.
        fragment.adapter = new FilterThumbnailAdapter(
                fragment.requireActivity(),
                listBitmaps,
                fragment.recyclerView.getContext().getResources().getStringArray(R.array.filter_names),
                fragment
        );
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        FiltersListFragment fragment = this.fragment;
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false);
            fragment.recyclerView.setLayoutManager(layoutManager);
            fragment.recyclerView.setAdapter(fragment.adapter);
            // Clearing the reference lets onCreateView start a new preview build the next time the
            // view is created.
            fragment.loadTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
