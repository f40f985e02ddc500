/*
 * Shows the built-in drawable stickers from StickerResources.stickerIds in the shared sticker grid
 * layout.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.velradex.neonbackgroundchanger.drip.R;

import app.stickers.StickerResources;

public class ResourceStickersFragment extends Fragment {
    /**
     * Filled by the StickerGridAdapter constructor, which casts the host context to
     * StickerCallback.
     */
    public StickerCallback callback;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.stickers_fragemnt, viewGroup, false);
        // A host that does not implement StickerCallback makes the adapter constructor throw; the
        // exception is printed and the grid stays empty.
        try {
            ((GridView) viewInflate.findViewById(R.id.sticker_grid)).setAdapter(new StickerGridAdapter(this, requireContext(), StickerResources.stickerIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewInflate;
    }
}
