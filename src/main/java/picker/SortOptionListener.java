/*
 * Handles a tap in the sort dialog. The tapped index is stored as the activity's current sorting
 * and is also passed to SortComparator as its kind, so 0 sorts by name, 1 newest first and 2 by
 * size. The album or photo list is sorted in place, its adapter refreshed if one exists, and the
 * dialog closed.
 */
package picker;

import android.content.DialogInterface;

import com.velradex.neonbackgroundchanger.drip.photoPicker.activity.PickImageActivity;

import java.util.Collections;

import sorting.SortComparator;

/**
 * A choice in the sort dialog: kind 0 sorts the albums, any other kind the photos, by name, date
 * or size (array_sort_value).
 */
public final class SortOptionListener implements DialogInterface.OnClickListener {
    public final PickImageActivity activity;
    public final int kind;

    public SortOptionListener(PickImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PickImageActivity activity = this.activity;
        // Stored before sorting, so the choice is kept even if the sort throws.
        activity.currentSorting = which;
        try {
            if (kind == 0) {
                // An index above 2 falls to SortComparator's default, case-insensitive name order.
                Collections.sort(activity.albums, new SortComparator(which));
                if (activity.storyAdapter != null) {
                    activity.storyAdapter.notifyDataSetChanged();
                }
            } else {
                Collections.sort(activity.photos, new SortComparator(which));
                // Skipped while no photo grid adapter exists; the list is still sorted.
                if (activity.photoAdapter != null) {
                    activity.photoAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed whatever the sort's outcome, since its exceptions are caught above.
        if (activity.sortingDialog != null) {
            activity.sortingDialog.dismiss();
        }
    }
}
