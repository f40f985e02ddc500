/*
 * Handles the Creations screen's selection buttons and its delete dialog, all acting on the
 * fragment's selectedList and deleteDialog. Deleting splits the selection into two groups. Images
 * removed at once are reported through the fragment's own result handler. The rest go to the
 * system's consent screen, and selectedList is narrowed each time to the group being reported.
 */
package app.ui;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.media.MediaUtils;

import java.util.ArrayList;

/**
 * Buttons of the Creations selection: 0 cancels the selection, 1 asks to delete it, 2 and 4 close
 * the question and 3 deletes the selected images.
 */
public final class CreationsClickListener implements View.OnClickListener {
    public final CreationsFragment fragment;
    public final int kind;

    public CreationsClickListener(CreationsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CreationsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.clearSelection();
                break;
            case 1:
                // The dialog opens only when at least one image is selected and the dialog has
                // been built.
                if (fragment.selectedList.size() > 0 && fragment.deleteDialog != null) {
                    fragment.deleteDialog.show();
                }
                break;
            case 3:
                // The dialog closes before deleting starts, so it is gone even if the deletion
                // fails.
                fragment.deleteDialog.dismiss();
                deleteSelection();
                break;
            default:
                fragment.deleteDialog.dismiss();
                break;
        }
    }

    /**
     * Deletes what the app may delete at once and lists those through the fragment's result path
     * (40047). Images that need the user's consent stay selected and the system asks for it; the
     * answer comes back as 40047 (several, Android 11+) or 40046 (one, Android 10).
     */
    public final void deleteSelection() {
        CreationsFragment fragment = this.fragment;
        ArrayList selected = fragment.selectedList;
        ArrayList deleted = new ArrayList();
        ArrayList pending = new ArrayList();
        try {
            Activity activity = fragment.requireActivity();
            for (Object item : selected) {
                // A null return means the image was deleted; any other return is the consent
                // request for that image.
                if (MediaUtils.deleteMedia(activity, (Media) item) == null) {
                    deleted.add(item);
                } else {
                    pending.add(item);
                }
            }
            if (!deleted.isEmpty()) {
                // selectedList is narrowed to the deleted images before the result call, because
                // that path reads it to learn what went. For example, with five selected and three
                // deleted, it holds those three, then the two pending ones.
                selected.clear();
                selected.addAll(deleted);
                fragment.onActivityResult(40047, Activity.RESULT_OK, null);
            }
            if (!pending.isEmpty()) {
                selected.clear();
                selected.addAll(pending);
                IntentSender sender;
                int requestCode;
                if (Build.VERSION.SDK_INT >= 30) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (Object item : pending) {
                        uris.add(Uri.parse(((Media) item).uri));
                    }
                    sender = MediaStore.createDeleteRequest(activity.getContentResolver(), uris).getIntentSender();
                    requestCode = 40047;
                } else {
                    // Below Android 11 only the first pending image is asked for. deleteMedia is
                    // called again for it to get its consent request, and selectedList holds just
                    // that image.
                    selected.clear();
                    selected.add(pending.get(0));
                    sender = MediaUtils.deleteMedia(activity, (Media) pending.get(0));
                    requestCode = 40046;
                }
                fragment.startIntentSenderForResult(sender, requestCode, null, 0, 0, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
