/*
 * Lists PNG and JPG files from an app-specific external folder in a GridView, building the adapter
 * in onCreateView and rebuilding it in reloadStickers. onCreateView sets path and stickerGrid,
 * which reloadStickers reads, so it must run first. The callback field is filled by the
 * StickerGridAdapter constructor from the host context.
 */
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

public class SmileyStickersFragment extends Fragment {
    public StickerCallback callback;
    public ArrayList<String> paths;
    public String path;
    public GridView stickerGrid;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.stickers_fragemnt, viewGroup, false);
        try {
            this.stickerGrid = (GridView) viewInflate.findViewById(R.id.sticker_grid);
            // getExternalFilesDir can return null when storage is unavailable; the exception is
            // caught, path stays unset and the grid stays empty.
            this.path = this.stickerGrid.getContext().getExternalFilesDir(null).getAbsolutePath() + "/Photo Frames/.SmileyStickers/";
            File file = new File(this.path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] fileArrListFiles = file.listFiles();
            // Files are taken in listing order; only reloadStickers sorts. If nothing is listed,
            // paths keeps its earlier value, so on first creation no adapter is set.
            if (fileArrListFiles != null && fileArrListFiles.length > 0) {
                paths = new ArrayList<>();
                for (File file2 : fileArrListFiles) {
                    String name = file2.getName();
                    // The test looks at the last three letters, so d.png and d.jpg pass while
                    // d.jpeg and d.gif do not.
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        paths.add(file2.getAbsolutePath());
                    }
                }
            }
            if (paths != null) {
                this.stickerGrid.setAdapter(new StickerGridAdapter(this, requireContext(), paths));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewInflate;
    }

    /**
     * Rescans the folder, oldest modified first. If the folder is empty, the grid is cleared.
     */
    public final void reloadStickers() {
        try {
            // When onCreateView failed, path is null and this constructor throws; the catch below
            // takes it.
            File file = new File(this.path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles != null) {
                paths = new ArrayList<>();
                Arrays.sort(fileArrListFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
                for (File file2 : fileArrListFiles) {
                    String name = file2.getName();
                    if (name.endsWith("png") || name.endsWith("jpg")) {
                        paths.add(file2.getAbsolutePath());
                    }
                }
                // A new adapter is built over the new list on every reload rather than altering
                // the old one.
                StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(this, requireContext(), paths);
                this.stickerGrid.setAdapter(stickerGridAdapter);
                stickerGridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
