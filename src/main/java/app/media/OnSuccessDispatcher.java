/*
 * Serves as one success callback for several asynchronous operations, with kind choosing what
 * target and the result are. Kind 0 finishes an upload post and announces it on the event bus.
 * Kind 1 fills the comments screen, and kind 2 adds the words of an abusive field to that screen.
 * Kind 3 appends a page of documents to a user screen, and kind 4 loads a profile photo. Any other
 * kind sets a preference through a sign-in helper. Each kind must be paired with the matching
 * target and result types, or its casts throw.
 */
package app.media;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.bumptech.glide.Glide;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;

import app.callbacks.MultiViewAdapter;
import org.greenrobot.eventbus.EventBus;
import app.auth.SignInHelper;
import app.comments.CommentItem;
import app.events.PhotoUploadedEvent;
import app.sessions.UploadDialogController;
import app.ui.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class OnSuccessDispatcher implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public OnSuccessDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object r) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                UploadCompleteListener listener = (UploadCompleteListener) target;
                DocumentSnapshot result = (DocumentSnapshot) r;
                try {
                    UploadDialogController uploadState = listener.uploadState;
                    // The event is posted only when finishPost returns without throwing.
                    UploadDialogController.finishPost(uploadState, result);
                    PhotoUploadedEvent photoUploadedEvent = new PhotoUploadedEvent();
                    EventBus.getDefault().post(photoUploadedEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                CommentsActivity commentsActivity = (CommentsActivity) target;
                QuerySnapshot queryResult = (QuerySnapshot) r;
                int defaultInt = CommentsActivity.DEFAULT_INT;
                Throwable e;
                // An empty result shows the comment box and the empty-state layout and hides
                // progress and the list.
                if (queryResult.size() <= 0) {
                    try {
                        commentsActivity.commentBox.setVisibility(View.VISIBLE);
                        commentsActivity.noCommentsLayout.setVisibility(View.VISIBLE);
                        commentsActivity.progressLayout.setVisibility(View.GONE);
                        commentsActivity.commentsRecycler.setVisibility(View.GONE);
                        return;
                    } catch (Exception ex) {
                        e = ex;
                    }
                } else {
                    ArrayList comments = commentsActivity.comments;
                    try {
                        // The list is cleared and refilled in place, and comments whose text is
                        // null or empty are left out.
                        comments.clear();
                        Iterator it = queryResult.iterator();
                        while (true) {
                            Iterator docIterator = it;
                            if (!docIterator.hasNext()) {
                                break;
                            }
                            CommentItem commentItem = (CommentItem) ((QueryDocumentSnapshot) docIterator.next()).toObject(CommentItem.class);
                            String text = commentItem.text;
                            if (text != null && text.length() > 0) {
                                comments.add(commentItem);
                            }
                        }
                        MultiViewAdapter multiViewAdapter = commentsActivity.commentAdapter;
                        // The adapter is given the same list object and redrawn.
                        multiViewAdapter.items = comments;
                        multiViewAdapter.notifyDataSetChanged();
                        Iterator commentIterator = comments.iterator();
                        boolean alreadyCommented = false;
                        // Stops at the first comment written by the signed-in user, so a later
                        // non-matching comment cannot reset the flag.
                        while (commentIterator.hasNext()) {
                            alreadyCommented = ((CommentItem) commentIterator.next()).userId.equals(commentsActivity.currentUser.getUid());
                            if (alreadyCommented) {
                                break;
                            }
                        }
                        // A user who has already commented is not shown the comment box.
                        if (alreadyCommented) {
                            commentsActivity.commentBox.setVisibility(View.GONE);
                        } else {
                            commentsActivity.commentBox.setVisibility(View.VISIBLE);
                        }
                        commentsActivity.noCommentsLayout.setVisibility(View.GONE);
                        commentsActivity.progressLayout.setVisibility(View.GONE);
                        commentsActivity.commentsRecycler.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception ex) {
                        e = ex;
                    }
                }
                // An exception from either branch lands here and is only printed, leaving the
                // views as far as they got.
                e.printStackTrace();
                return;
            case 2:
                CommentsActivity wordsOwner = (CommentsActivity) target;
                QuerySnapshot wordsResult = (QuerySnapshot) r;
                try {
                    // Only the first document is read. An empty result throws inside the try, and
                    // the exception is printed.
                    String words = ((DocumentSnapshot) wordsResult.getDocuments().get(0)).getString("abusive");
                    if (words != null) {
                        // Splits on runs of whitespace, so "a  b\tc" gives a, b and c, and all
                        // parts are appended. A leading space yields an empty first part.
                        String[] parts = words.split("\\s+");
                        Objects.requireNonNull(parts);
                        wordsOwner.existingComments.addAll(Arrays.asList(parts).subList(0, parts.length));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 3:
                SelectedUserActivity selectedUserActivity = (SelectedUserActivity) target;
                QuerySnapshot userResult = (QuerySnapshot) r;
                int initialValue = SelectedUserActivity.INITIAL_VALUE;
                if (userResult.size() != 0) {
                    try {
                        // The page size and its last document are kept on the activity. For
                        // example, 20 results store 20 and the document at index 19.
                        selectedUserActivity.lastLoadedCount = userResult.size();
                        selectedUserActivity.categoryStore = (DocumentSnapshot) userResult.getDocuments().get(selectedUserActivity.lastLoadedCount - 1);
                        Iterator userIterator = userResult.iterator();
                        while (true) {
                            Iterator userDocIterator = userIterator;
                            if (!userDocIterator.hasNext()) {
                                break;
                            }
                            QueryDocumentSnapshot next = (QueryDocumentSnapshot) userDocIterator.next();
                            String value = (String) next.getId();
                            if (value != null) {
                                selectedUserActivity.addCategoryItem(next, value);
                            }
                        }
                        selectedUserActivity.pendingListener.notifyDataSetChanged();
                        selectedUserActivity.isLoaded = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The progress bar is hidden whether the page was empty, loaded or failed.
                selectedUserActivity.progressBar.setVisibility(View.GONE);
                return;
            case 4:
                HomeFragment homeFragment = (HomeFragment) target;
                DocumentSnapshot profileDocument = (DocumentSnapshot) r;
                int defaultState = HomeFragment.DEFAULT_STATE;
                String photoUrl = profileDocument.getString("profile_photo");
                if (photoUrl != null) {
                    // Glide is bound to the application context, so the load follows the
                    // application's lifecycle rather than the fragment's.
                    Glide.with(homeFragment.profileImage.getContext().getApplicationContext()).load(photoUrl).into(homeFragment.profileImage);
                    return;
                }
                return;
            default:
                SignInHelper prefsState = (SignInHelper) target;
                Void ignored = (Void) r;
                // apply writes the preference asynchronously, and the Void result is not used.
                prefsState.prefsEditor.putBoolean("NOTIFICATION_ALERT", true);
                prefsState.prefsEditor.apply();
                return;
        }
    }
}
