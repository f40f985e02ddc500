/*
 * Builds an upload dialog in the constructor, then chains asynchronous Firebase steps that all
 * report through it. upload() signs in again with a Google ID token or starts from an already
 * completed task, and hands the result to UploadCompleteListener in both cases. savePost turns the
 * download URL into a post map, writes it to users/<id>, reads the document back and passes the
 * snapshot to OnSuccessDispatcher. finishPost fills the bar, closes the dialog and picks its toast
 * by whether the stored document exists. The progress field and the bar stay in step through
 * updateProgress.
 */
package app.sessions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.media.OnSuccessDispatcher;
import app.media.UploadCompleteListener;

/**
 * Posts a finished picture to the community: shows the progress dialog, uploads the file to
 * Storage (UploadCompleteListener), then writes the post document to the "users" collection.
 */
public final class UploadDialogController {
    public final Activity activity;
    public final PhotoData photoData;
    // Storage folder of the posted pictures.
    public final StorageReference storageRef;
    public final File file;
    public final MultiTaskHandler taskHandler;
    /**
     * The dialog and its views are kept as Object and cast back where they are used; each comes
     * from findViewById on the upload_dialog layout, so an id missing from that layout leaves null
     * here.
     */
    public final Object dialog, statusText, animationView, progressBar, progressText;
    public int progress;

    public UploadDialogController(Activity activity, PhotoData photoData, String path) {
        this.activity = activity;
        this.photoData = photoData;
        this.file = new File(path);
        this.storageRef = FirebaseStorage.getInstance().getReference().child("posts");
        this.taskHandler = new MultiTaskHandler(this, 0);
        Dialog uploadDialog = new Dialog(activity);
        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uploadDialog.setContentView(R.layout.upload_dialog);
        // The user can't close the dialog with back or an outside tap; it stays until code
        // dismisses it, as finishPost does.
        uploadDialog.setCancelable(false);
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog = uploadDialog;
        this.statusText = uploadDialog.findViewById(R.id.upload_status);
        this.animationView = uploadDialog.findViewById(R.id.upload_animation);
        this.progressBar = uploadDialog.findViewById(R.id.upload_progress);
        this.progressText = uploadDialog.findViewById(R.id.upload_progress_text);
    }

    // Signs in again with the stored Google token when there is one, then uploads.
    public final void upload(String googleIdToken) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // With no token, Tasks.forResult(null) is already complete, so the listener runs at once
        // and the current user is left as it is.
        Task<?> signIn = googleIdToken != null
                ? auth.signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken, null))
                : Tasks.forResult(null);
        signIn.addOnCompleteListener(new UploadCompleteListener(this, auth));
    }

    // Called with the download URL of the uploaded file: writes the post and reads it back.
    public final void savePost(Task<Uri> urlTask, UploadCompleteListener listener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // A failed URL task and a missing user both end in the not_uploaded toast; the early
        // return also keeps getResult from being called on a failed task, which would throw.
        if (!urlTask.isSuccessful() || user == null) {
            taskHandler.showToastAndDismiss(activity.getString(R.string.not_uploaded));
            return;
        }
        String url = urlTask.getResult().toString();
        // With no name, the id becomes "Collage_", then an underscore, then the current
        // milliseconds, so it has two underscores in a row.
        String name = photoData.getName() != null ? photoData.getName() : "Collage_";
        // The document id starts with the category name, which later picks the data class.
        String id = name + "_" + System.currentTimeMillis();
        HashMap<String, Object> post = new HashMap<>();
        post.put("id", id);
        post.put("name", name);
        // The template's position in its category, so the post can be used as that template again.
        post.put("code", templateCode(photoData));
        post.put("firebaseUserId", user.getUid());
        // Stored as the string "true", not as a boolean.
        post.put("approved", "true");
        post.put("imagePath", url);
        // The one uploaded file's URL serves as image, thumbnail and preview.
        post.put("thumbPath", url);
        post.put("previewPath", url);
        post.put("width", photoData.getWidth());
        post.put("height", photoData.getHeight());
        post.put("likesCount", 0);
        post.put("commentsCount", 0);
        post.put("viewsCount", 0);
        post.put("users_liked", new ArrayList<String>());
        post.put("users_favorite", new ArrayList<String>());
        post.put("users_viewed", new ArrayList<String>());
        // The bar moves to 75 before the Firestore write starts; finishPost later sets it to 100.
        updateProgress(75);
        DocumentReference document = FirebaseFirestore.getInstance().collection("users").document(id);
        document.set(post)
                .continueWithTask(task -> document.get())
                .addOnSuccessListener(new OnSuccessDispatcher(listener, 0))
                .addOnFailureListener(e -> taskHandler.showToastAndDismiss(activity.getString(R.string.not_uploaded)));
    }

    // The editors keep the position of the template they used in the data classes' "code".
    public static int templateCode(PhotoData photoData) {
        // Only these four data classes carry a code; any other PhotoData gives 0.
        if (photoData instanceof DripBgCategoryData) return ((DripBgCategoryData) photoData).code;
        if (photoData instanceof AutoBlurCategoryData) return ((AutoBlurCategoryData) photoData).code;
        if (photoData instanceof NeonBgChangerCategoryData) return ((NeonBgChangerCategoryData) photoData).code;
        if (photoData instanceof PhotoFrameCategoryData) return ((PhotoFrameCategoryData) photoData).code;
        return 0;
    }

    /**
     * The bar and the label both show the same whole-number percent, for example 75 shown as
     * "75%".
     */
    public final void updateProgress(int percent) {
        progress = percent;
        ((ProgressBar) progressBar).setProgress(percent);
        ((TextView) progressText).setText(percent + "%");
    }

    // Last step of a post: the document as stored.
    public static void finishPost(UploadDialogController controller, DocumentSnapshot document) {
        controller.updateProgress(100);
        ((Dialog) controller.dialog).dismiss();
        // The bar reaches 100 and the dialog closes even when the read-back finds no document;
        // only the toast tells the two cases apart.
        Toast.makeText(controller.activity, controller.activity.getString(document.exists() ? R.string.posted_successfully : R.string.not_uploaded), Toast.LENGTH_SHORT).show();
    }
}
