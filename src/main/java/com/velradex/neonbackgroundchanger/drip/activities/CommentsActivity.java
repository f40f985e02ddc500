/*
 * Screen that lists comments in a RecyclerView and lets the signed-in user add or edit one.
 * onCreate finds the views and builds a reusable bottom-sheet dialog whose edit and delete rows,
 * like the add button, report to CommentClickListener with codes 0, 1 and 2. It then signs in to
 * Firebase with a Google token kept in shared preferences and hands the outcome to
 * AuthCompleteListener. addComment writes to Firestore and reports back through SuccessDispatcher
 * or CommentsFailureListener. On back, the commentAdded flag decides whether a result carrying
 * photoCommentAdded goes back to the caller.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;

import app.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.media.SuccessDispatcher;

import app.callbacks.MultiViewAdapter;
import app.callbacks.CommentClickListener;
import app.callbacks.CommentsFailureListener;

import auth.AuthCompleteListener;

import app.sessions.MultiTaskHandler;


public class CommentsActivity extends BaseAppCompatActivity {
    /**
     * Set to 0 in the static block, which equals View.VISIBLE, so onCreate uses it to show the
     * progress layout at start.
     */
    public static final int DEFAULT_INT;
    public FirebaseUser currentUser;
    public RecyclerView commentsRecycler;
    public MultiViewAdapter commentAdapter;
    public ConstraintLayout noCommentsLayout;
    public LinearLayout commentBox;
    public FirebaseFirestore firestore;
    public MultiTaskHandler itemClickListener;
    public EditText commentInput;
    public CollectionReference commentRepository;
    public ConstraintLayout progressLayout;
    public BottomSheetDialog editCommentDialog;
    public int commentPosition;
    public String commentKey;
    public boolean photoCommentAdded;
    public String firebaseUserId;
    public String pictureUri;
    /**
     * Words that matchExistingComments checks each input word against; the match is exact and
     * case-sensitive.
     */
    public final ArrayList existingComments = new ArrayList<>();
    /**
     * Backing list given to commentAdapter, which holds this same list object, so items added here
     * show once the adapter is notified.
     */
    public final ArrayList comments = new ArrayList<>();
    /**
     * Only when this is true does onBackPressed return a result; otherwise back behaves as usual.
     */
    public boolean commentAdded = false;

    // Stores the text as a comment of the signed-in user.
    public static void addComment(CommentsActivity activity, String text) {
        try {
            // Firestore update changes only the "text" field of the document named by the user's
            // uid, and it fails if that document does not exist. Failures arrive asynchronously at
            // CommentsFailureListener, while a null currentUser or commentRepository throws here
            // and is only printed.
            activity.commentRepository.document(activity.currentUser.getUid()).update("text", text)
                    .addOnSuccessListener(new SuccessDispatcher(1, activity, text))
                    .addOnFailureListener(new CommentsFailureListener(activity, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For each word of the text, whether it is one of the existing comment words.
    public final ArrayList matchExistingComments(String text) {
        ArrayList matches = new ArrayList();
        try {
            Objects.requireNonNull(text);
            // Splitting on runs of whitespace turns "a  b" into ["a", "b"], but leading whitespace
            // yields an empty first word, so " a" gives ["", "a"].
            String[] words = text.split("\\s+");
            // subList over the full length copies every word into a mutable list.
            ArrayList wordList = new ArrayList(Arrays.asList(words).subList(0, words.length));
            for (int i = 0; i < wordList.size(); i++) {
                // Example: with existingComments holding "hi", the text "hi there" gives [true,
                // false], one entry per word in order.
                if (this.existingComments.contains(wordList.get(i))) {
                    matches.add(true);
                } else {
                    matches.add(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On null text, requireNonNull throws before any word is added, so the caller gets an
        // empty list, not null.
        return matches;
    }

    @Override
    public final void onBackPressed() {
        try {
            if (this.commentAdded) {
                Intent intent = new Intent();
                intent.putExtra("isPhotoCommentAdded", this.photoCommentAdded);
                // Result code -1 is returned with the flag, and finish follows at once so super's
                // default back handling is skipped.
                setResult(-1, intent);
                finish();
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_comment);
        try {
            this.firestore = FirebaseFirestore.getInstance();

            this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // Each extra read here is null when the caller did not supply it.
            this.commentKey = getIntent().getStringExtra("key");
            this.firebaseUserId = getIntent().getStringExtra("firebase_user_id");
            this.pictureUri = getIntent().getStringExtra("picture_uri");
            this.commentsRecycler = (RecyclerView) findViewById(R.id.comments_recyclerview);
            this.progressLayout = (ConstraintLayout) findViewById(R.id.progress_layout);
            this.noCommentsLayout = (ConstraintLayout) findViewById(R.id.no_comments);
            this.commentBox = (LinearLayout) findViewById(R.id.comment_box);

            // Built once and reused; each show displays the same edit and delete rows.
            this.editCommentDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            this.editCommentDialog.setContentView((int) R.layout.edit_comment);
            final ConstraintLayout editLayout = (ConstraintLayout) this.editCommentDialog.findViewById(R.id.edit_layout);
            final ConstraintLayout deleteLayout = (ConstraintLayout) this.editCommentDialog.findViewById(R.id.delete_layout);
            // findViewById on the dialog can return null if the layout lacks the id, so the
            // listener is attached only when the row exists.
            if (editLayout != null) {
                editLayout.setOnClickListener(new CommentClickListener(this, 0));
            }
            if (deleteLayout != null) {
                deleteLayout.setOnClickListener(new CommentClickListener(this, 1));
            }
            // One handler, code 10, is shared with the adapter for item clicks.
            this.itemClickListener = new MultiTaskHandler(this, 10);
            this.progressLayout.setVisibility(DEFAULT_INT);
            this.commentAdapter = new MultiViewAdapter(getApplicationContext(), this.comments, this.itemClickListener);
            this.commentsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.commentsRecycler.setAdapter(this.commentAdapter);

            this.commentInput = (EditText) findViewById(R.id.comment);
            final ImageView addComment = (ImageView) findViewById(R.id.add_comment);
            String googleAuthStatus =
                    getApplicationContext().getSharedPreferences("RatePreference", 0).getString("google_sign_in_token", null);
            // The token read from preferences may be null when none was stored; the comments
            // then load for the user already signed in, if any.
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // With no stored token, an already-failed task stands in for the sign-in so that
            // AuthCompleteListener still runs once, in both cases.
            Task<AuthResult> signIn = googleAuthStatus != null
                    ? mAuth.signInWithCredential(GoogleAuthProvider.getCredential(googleAuthStatus, null))
                    : Tasks.forException(new IllegalStateException("no stored Google token"));
            signIn.addOnCompleteListener(new AuthCompleteListener(this, mAuth));

            addComment.setOnClickListener(new CommentClickListener(this, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        DEFAULT_INT = 0;
    }
}
