package auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;

import app.callbacks.CommentsFailureListener;
import app.listeners.CodedFailureListener;
import app.media.OnSuccessDispatcher;

/**
 * After the comments screen signed in again, binds the post's comments collection and loads the
 * comments and the list of words a comment may not contain. Comments load even when the sign-in
 * failed, so they can still be read.
 */
public final class AuthCompleteListener implements OnCompleteListener {
    public final CommentsActivity activity;
    public final FirebaseAuth auth;

    public AuthCompleteListener(CommentsActivity activity, FirebaseAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    @Override
    public final void onComplete(Task task) {
        CommentsActivity activity = this.activity;
        try {
            activity.currentUser = auth.getCurrentUser();
            FirebaseFirestore firestore = activity.firestore;
            // One document per author, keyed by the author's user id, under the post's document.
            activity.commentRepository = firestore.collection("users").document(activity.commentKey).collection("comments");
            activity.commentRepository.get()
                    .addOnSuccessListener(new OnSuccessDispatcher(activity, 1))
                    .addOnFailureListener(new CommentsFailureListener(activity, 0));
            firestore.collection("abusive_words").limit(1L).get()
                    .addOnSuccessListener(new OnSuccessDispatcher(activity, 2))
                    .addOnFailureListener(new CodedFailureListener(20));
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressLayout.setVisibility(android.view.View.GONE);
        }
    }
}
