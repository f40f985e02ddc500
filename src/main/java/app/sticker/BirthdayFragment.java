package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.velradex.neonbackgroundchanger.drip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import stickers.StickerCategoryAdapter;

/**
 * Lists the png and jpg files of the downloaded birthday packs (.BirthdayStickers folder in
 * app-specific external storage), oldest first.
 */
public class BirthdayFragment extends Fragment {
    public StickerCallback callback;
    public ArrayList<String> paths;
    public String path;
    public GridView stickerGrid;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.stickers_fragemnt, viewGroup, false);
        try {
            this.stickerGrid = (GridView) viewInflate.findViewById(R.id.sticker_grid);
            this.path = requireContext().getExternalFilesDir(null).getAbsolutePath() + "/Photo Frames/.BirthdayStickers/";
            reloadStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewInflate;
    }

    /** Rescans the folder, oldest modified first. */
    public final void reloadStickers() {
        try {
            File file = new File(this.path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] files = file.listFiles();
            if (files != null) {
                paths = new ArrayList<>();
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
                for (File file2 : files) {
                    String name = file2.getName();
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        paths.add(file2.getAbsolutePath());
                    }
                }
                StickerCategoryAdapter adapter = new StickerCategoryAdapter(this, requireContext(), paths);
                this.stickerGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
