/*
 * Robolectric tests of a post's comment screen, reached the way a user reaches it: sign in, seed a
 * post owned by the signed-in user, open the Likes grid, tap the post's comment count.
 * openComments sets likes, liked and request, and tests use them later to hand the comment
 * screen's result back to the grid. Each comment is sent through write, and the checks cover both
 * the list and Firestore: the comment document under users/<post>/comments keyed by the writer's
 * uid, and the post's commentsCount field. The freshStarts rule wraps every test.
 */
package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a post: add (counted), abusive words refused, edit and delete one's own comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Likes screen, its grid and the comment screen's start request, all kept from openComments so
     * a test can return the result to the grid.
     */
    private LikesActivity likes;
    private RecyclerView liked;
    private ShadowActivity.IntentForResult request;

    @Rule
    public final TestRule fresh = Social.freshStarts();

    /** The comments of a liked post, opened from its comment count in the Likes grid. */
    private CommentsActivity openComments() throws Exception {
        // Signs in, then seeds Neon_Spiral_1 with the signed-in user's uid as owner, so it shows
        // in the Likes grid.
        android.app.Activity profile = ProfileTest.signedIn();
        CommunityTest.seed("Neon_Spiral_1", "owner", FirebaseAuth.getInstance().getCurrentUser().getUid());
        likes = CommunityTest.openFrom(profile, R.id.liked_data, LikesActivity.class);
        liked = CommunityTest.grid(likes, R.id.upload);
        CommunityTest.row(liked, 0, R.id.comments_count).performClick();
        request = shadowOf(likes).getNextStartedActivityForResult();
        // The comment count tap must start the comment screen with request code 143.
        assertEquals(143, request.requestCode);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, request.intent).setup().get();
        // The screen loads its comments asynchronously; the progress layout hides once loading
        // ends.
        Social.waitFor(() -> comments.progressLayout.getVisibility() == View.GONE);
        return comments;
    }

    private static void write(CommentsActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.comment)).setText(text);
        // Sends the comment, then idles until the Firestore work and UI updates finish.
        comments.findViewById(R.id.add_comment).performClick();
        Social.idle();
    }

    @Test
    public void aCommentIsAddedAndCounted() throws Exception {
        CommentsActivity comments = openComments();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.no_comments).getVisibility());
        write(comments, "Lovely colours");

        assertEquals(1, comments.commentsRecycler.getAdapter().getItemCount());
        // After a comment is added the comment box is hidden, and the post's counter rises from 0
        // to 1.
        assertEquals(View.GONE, comments.commentBox.getVisibility());
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Lovely colours", Social.result(comments.firestore.collection("users").document("Neon_Spiral_1")
                .collection("comments").document(me).get()).getString("text"));
        assertEquals(1L, Social.doc("users", "Neon_Spiral_1").get("commentsCount"));

        // back on the grid, the post's count follows
        comments.onBackPressed();
        shadowOf(likes).receiveResult(request.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        Social.waitFor(() -> "1".equals(((TextView) CommunityTest.row(liked, 0, R.id.comments_count)).getText().toString()));
    }

    @Test
    public void anAbusiveWordIsRefused() throws Exception {
        CommentsActivity comments = openComments();
        write(comments, "what an idiot");
        assertEquals(comments.getString(R.string.dont_allow_abusive_comments), ShadowToast.getTextOfLatestToast());
        // A refused comment is not added locally and leaves commentsCount at 0.
        assertEquals(0, comments.comments.size());
        assertEquals(0L, Social.doc("users", "Neon_Spiral_1").get("commentsCount"));
    }

    @Test
    public void myCommentCanBeEditedAndDeleted() throws Exception {
        CommentsActivity comments = openComments();
        write(comments, "Nice");
        RecyclerView list = comments.commentsRecycler;
        // The list is measured and laid out by hand so its rows get view holders; without layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        comments.editCommentDialog.findViewById(R.id.edit_layout).performClick();
        // The edit sheet is the most recent dialog, not editCommentDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment)).setText("Very nice");
        sheet.findViewById(R.id.add_comment).performClick();
        Social.idle();
        // Laid out again so the row is rebound with the edited text.
        list.layout(0, 0, 1080, 2000);
        assertEquals("Very nice", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        comments.editCommentDialog.findViewById(R.id.delete_layout).performClick();
        Social.idle();
        // Deleting the only comment empties the list, shows the empty hint, resets commentsCount
        // to 0 and removes the comment document.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.no_comments).getVisibility());
        assertEquals(0L, Social.doc("users", "Neon_Spiral_1").get("commentsCount"));
        assertFalse(Social.result(comments.commentRepository.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get()).exists());
    }

    /** A user without a profile photo comments too; a screen opened before sign-in still shows the comment. */
    @Test
    public void aCommentWithoutPhotoShowsOnAScreenOpenedSignedOut() throws Exception {
        CommentsActivity comments = openComments();
        // Reflection clears photoUrl on the signed-in user object, so the comment is written
        // without a profile photo.
        java.lang.reflect.Field photo = FirebaseUser.class.getDeclaredField("photoUrl");
        photo.setAccessible(true);
        photo.set(FirebaseAuth.getInstance().getCurrentUser(), null);
        write(comments, "Nice");
        assertEquals(1, comments.comments.size());
        assertEquals(View.GONE, comments.progressLayout.getVisibility());

        // The comment screen is opened again from the same intent while signed out; the stored
        // comment must still load and show in its first row.
        FirebaseAuth.getInstance().signOut();
        CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, request.intent).setup().get();
        Social.waitFor(() -> again.progressLayout.getVisibility() == View.GONE);
        RecyclerView list = again.commentsRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals("Nice", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment)).getText().toString());
    }
}
