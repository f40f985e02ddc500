package app.upload;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdHolder;
import app.likes2.LikeToggler;
import app.tasks.TaskRunnable;

/**
 * Likes and unlikes on one user's uploads (SelectedUserActivity): one toggle runs at a time while
 * the container shows progress.
 */
public final class PhotoUploadController {
    public Object currentUser;
    public final Object context;
    public final Object adHolder;
    public final Object callback;
    public final ConstraintLayout container;
    public LikeToggler runningTask;
    // Greetings of the "every tenth like" message to the photo's owner.
    public final ArrayList<String> names = new ArrayList<>(Arrays.asList("Congratulations", "Wow", "Awesome", "Amazing", "Great job"));

    public PhotoUploadController(Context context, AdHolder adHolder, ConstraintLayout container) {
        this.context = context;
        this.adHolder = adHolder;
        this.callback = adHolder;
        this.container = container;
    }

    public final void recordTap(int position, PhotoData photo, String photoId) {
        if (runningTask != null) {
            return;
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        // The document id starts with the category name, which picks the data class on re-read.
        runningTask = new LikeToggler(this, photo, FirebaseFirestore.getInstance().collection("users").document(photoId), photoId, position);
        TaskRunnable.execute(runningTask);
    }
}
