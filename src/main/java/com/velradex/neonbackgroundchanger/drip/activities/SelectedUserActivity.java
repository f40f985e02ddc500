/*
 * Shows a two-column staggered grid of one user's approved uploads. onCreate reads the user id and
 * category lists from the launching intent, works out the column width, and asks Firestore for the
 * first 10 matching documents in the "users" collection. The success and scroll listeners it
 * attaches receive this activity, and incoming documents are turned into sized photo records
 * through addCategoryItem, which appends them to photoItems. When a detail screen started with
 * request code 143 returns, onActivityResult refetches the photo at selectedIndex so its record
 * can be refreshed.
 */
package com.velradex.neonbackgroundchanger.drip.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AdHolder;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.MultiViewAdapter;
import app.callbacks.PhotoDataSuccessListener;
import app.callbacks.SelectedUserFailureListener;
import app.callbacks.UserScrollListener;
import app.media.ActivityLauncher;
import app.media.SuccessDispatcher;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;

import analytics.AnalyticsTracker;

import app.listeners.CodedFailureListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.upload.PhotoUploadController;

public class SelectedUserActivity extends BaseLocaleActivity {


    /**
     * Backing list for the grid. Each entry has already been decoded and rescaled by
     * addCategoryItem, and selectedIndex indexes into it.
     */
    public final ArrayList<PhotoData> photoItems = new ArrayList<>();
    public String selectedUserId;
    public ArrayList dripsCategories;
    public ArrayList bgCategories;
    public ArrayList photoFrameCategories;
    public WeakReference<SelectedUserActivity> weakActivity;
    public DocumentSnapshot categoryStore;
    public MultiViewAdapter pendingListener;
    public int pageIndex;
    public static final int INITIAL_VALUE = 0;
    public int lastLoadedCount;
    public ConstraintLayout progressLayout;
    public Animation bounceAnimation;
    public FirebaseUser currentUser;
    public ProgressBar progressBar;

    public FirebaseFirestore firestore;
    public AdHolder adapter;
    /**
     * Column width in pixels, set in onCreate before any query runs. Every photo is scaled to this
     * width.
     */
    public float itemWidth;
    /**
     * selectedIndex must name the tapped item's position in photoItems before the detail screen
     * returns, because onActivityResult reads that slot.
     */
    public int selectedIndex, smallPaddingPx, columnCount, rowCount;
    public PhotoUploadController dataLoader;
    public ActivityLauncher resultLauncher;


    /* Get Data Of Each Category */
    public static PhotoData getCategoryData(DocumentSnapshot documentSnapshot, String category) {
        PhotoData photoData;

        // The prefix tests run in order, so "Blur" with no underscore also matches titles such as
        // "BlurX".
        if (category.startsWith("Drips_") || category.startsWith("Background_")) {

            photoData = (DripBgCategoryData) documentSnapshot.toObject(DripBgCategoryData.class);

        } else if (category.startsWith("Blur")) {

            photoData = (AutoBlurCategoryData) documentSnapshot.toObject(AutoBlurCategoryData.class);

        } else if (category.startsWith("Neon_")) {

            photoData = (NeonBgChangerCategoryData) documentSnapshot.toObject(NeonBgChangerCategoryData.class);

        } else if (category.startsWith("Frame_")) {

            photoData = (PhotoFrameCategoryData) documentSnapshot.toObject(PhotoFrameCategoryData.class);

        } else {

            photoData = (PhotoCollageData) documentSnapshot.toObject(PhotoCollageData.class);
        }

        return photoData;
    }


    /**
     * Converts one query result to the class its category prefix selects, using the same prefixes
     * and fallback as getCategoryData. It fills the plain thumbnail and credit fields from their
     * encoded counterparts and rescales the size to one column. A null conversion is dropped
     * without touching photoItems. Every branch repeats the same steps on a different class.
     */
    public final void addCategoryItem(QueryDocumentSnapshot queryDocumentSnapshot, String categoryTitle) {

        PhotoData photoData;

        if (categoryTitle.startsWith("Drips_") || categoryTitle.startsWith("Background_")) {

            photoData = (DripBgCategoryData) queryDocumentSnapshot.toObject(DripBgCategoryData.class);

            if (photoData == null) {
                return;
            }

            DripBgCategoryData photo = (DripBgCategoryData) photoData;

            // The decoded values are written into the plain fields; the encoded originals on the
            // record are left unchanged.
            String thumb_big_front = AnalyticsTracker.decode(photo.encodedThumbBigFront);

            String thumb_big_back = AnalyticsTracker.decode(photo.encodedThumbBigBack);

            String encode_credit_name = AnalyticsTracker.decode(photo.encodedCreditName);

            photo.thumbBigFront = thumb_big_front;

            photo.thumbBigBack = thumb_big_back;

            photo.creditName = encode_credit_name;

            int originalWidth = photo.width;
            int originalHeight = photo.height;

            int newWidth = (int) itemWidth;
            // Keeps the aspect ratio at the column width. Float division runs before the multiply,
            // so with itemWidth 468 and an original of 1080x1920, the result is 0.4333 × 1920 =
            // 832 after truncation.
            int newHeight = (int) ((itemWidth / originalWidth) * originalHeight);

            photo.width = newWidth;
            photo.height = newHeight;

        } else if (categoryTitle.startsWith("Blur")) {

            photoData = (AutoBlurCategoryData) queryDocumentSnapshot.toObject(AutoBlurCategoryData.class);

            if (photoData == null) {
                return;
            }

            AutoBlurCategoryData photo = (AutoBlurCategoryData) photoData;

            String thumb_big_front = AnalyticsTracker.decode(photo.encodedThumbBigFront);

            String thumb_big_back = AnalyticsTracker.decode(photo.encodedThumbBigBack);

            String encode_credit_name = AnalyticsTracker.decode(photo.encodedCreditName);

            photo.thumbBigFront = thumb_big_front;

            photo.thumbBigBack = thumb_big_back;

            photo.creditName = encode_credit_name;

            int originalWidth = photo.width;
            int originalHeight = photo.height;

            int newWidth = (int) itemWidth;
            int newHeight = (int) ((itemWidth / originalWidth) * originalHeight);

            photo.width = newWidth;
            photo.height = newHeight;

        } else if (categoryTitle.startsWith("Neon_")) {

            photoData = (NeonBgChangerCategoryData) queryDocumentSnapshot.toObject(NeonBgChangerCategoryData.class);

            if (photoData == null) {
                return;
            }

            NeonBgChangerCategoryData photo = (NeonBgChangerCategoryData) photoData;

            String thumb_big_front = AnalyticsTracker.decode(photo.encodedThumbBigFront);

            String thumb_big_back = AnalyticsTracker.decode(photo.encodedThumbBigBack);

            String encode_credit_name = AnalyticsTracker.decode(photo.encodedCreditName);

            photo.thumbBigFront = thumb_big_front;

            photo.thumbBigBack = thumb_big_back;

            photo.creditName = encode_credit_name;

            int originalWidth = photo.width;
            int originalHeight = photo.height;

            int newWidth = (int) itemWidth;
            int newHeight = (int) ((itemWidth / originalWidth) * originalHeight);

            photo.width = newWidth;
            photo.height = newHeight;

        } else if (categoryTitle.startsWith("Frame_")) {

            photoData = (PhotoFrameCategoryData) queryDocumentSnapshot.toObject(PhotoFrameCategoryData.class);

            if (photoData == null) {
                return;
            }

            PhotoFrameCategoryData photo = (PhotoFrameCategoryData) photoData;

            String thumb_big_front = AnalyticsTracker.decode(photo.encodedThumbBigFront);

            String thumb_big_back = AnalyticsTracker.decode(photo.encodedThumbBigBack);

            String encode_credit_name = AnalyticsTracker.decode(photo.encodedCreditName);

            photo.thumbBigFront = thumb_big_front;

            photo.thumbBigBack = thumb_big_back;

            photo.creditName = encode_credit_name;

            int originalWidth = photo.width;
            int originalHeight = photo.height;

            int newWidth = (int) itemWidth;
            int newHeight = (int) ((itemWidth / originalWidth) * originalHeight);

            photo.width = newWidth;
            photo.height = newHeight;

        } else {

            photoData = (PhotoCollageData) queryDocumentSnapshot.toObject(PhotoCollageData.class);

            if (photoData == null) {
                return;
            }

            PhotoCollageData photo = (PhotoCollageData) photoData;

            String thumb_big_front = AnalyticsTracker.decode(photo.encodedThumbBigFront);

            String thumb_big_back = AnalyticsTracker.decode(photo.encodedThumbBigBack);

            String encode_credit_name = AnalyticsTracker.decode(photo.encodedCreditName);

            photo.thumbBigFront = thumb_big_front;

            photo.thumbBigBack = thumb_big_back;

            photo.creditName = encode_credit_name;

            int originalWidth = photo.width;
            int originalHeight = photo.height;

            int newWidth = (int) itemWidth;
            int newHeight = (int) ((itemWidth / originalWidth) * originalHeight);

            photo.width = newWidth;
            photo.height = newHeight;
        }

        // Only reached when conversion succeeded, because each null branch returns early.
        photoItems.add(photoData);
    }

    public boolean isLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.selected_user);

        // Any exception during setup, such as a missing extras bundle, is printed, and the screen
        // stays as far as it got.
        try {

            Bundle bundle = getIntent().getExtras();

            selectedUserId = bundle.getString("selected_user_id");

            dripsCategories = bundle.getParcelableArrayList("dripsCategories");

            bgCategories = bundle.getParcelableArrayList("bgCategories");

            photoFrameCategories = bundle.getParcelableArrayList("photoFrameCategories");

            weakActivity = new WeakReference<>(this);

            // The launcher is built from the weak reference's target, which is this activity at
            // this point.
            resultLauncher = ActivityLauncher.create(weakActivity.get());

            bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

            currentUser = FirebaseAuth.getInstance().getCurrentUser();

            progressBar = findViewById(R.id.progressBar);

            progressLayout = findViewById(R.id.progress_layout);

            RecyclerView user_upload_list = findViewById(R.id.user_upload);

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            user_upload_list.setLayoutManager(staggeredGridLayoutManager);

            // With no item animator, items appended by paging do not animate in.
            user_upload_list.setItemAnimator(null);

            firestore = FirebaseFirestore.getInstance();

            smallPaddingPx = AnalyticsTracker.dpToPx(13.0F, getApplicationContext());

            int bigPadding = AnalyticsTracker.dpToPx(26.0F, getApplicationContext());

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // widthPixels / 2 is integer division, and bigPadding is subtracted per column. For
            // example, 1080 px with a 72 px padding gives 468.
            itemWidth = ((displayMetrics.widthPixels / 2) - bigPadding);

            // The adapter is created before the loader because the loader is given it along with
            // the progress layout.
            adapter = new AdHolder(this, 10);

            dataLoader = new PhotoUploadController(getApplicationContext(), adapter, progressLayout);

            // The progress layout is shown before the asynchronous query starts.
            progressLayout.setVisibility(View.VISIBLE);

            /* Approved uploads of the selected user, first 10 */
            Query query = firestore.collection("users").whereEqualTo("firebaseUserId", selectedUserId).whereEqualTo(
                    "approved", "true");

            // The query results arrive after onCreate has finished, so itemWidth is already set
            // when items are built.
            query.limit(10L).get()
                    .addOnSuccessListener(new SuccessDispatcher(2, this, user_upload_list))
                    .addOnFailureListener(new SelectedUserFailureListener(this, 0));

            // The scroll listener gets the layout manager so it can check scroll position in the
            // staggered grid.
            user_upload_list.addOnScrollListener(new UserScrollListener(this, staggeredGridLayoutManager));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Other request codes and cancelled results are ignored.
        if (requestCode == 143 && resultCode == -1) {
            PhotoData photoData = photoItems.get(selectedIndex);
            if (intent != null) {
                boolean isPhotoCommentAdded = intent.getBooleanExtra("isPhotoCommentAdded", false);
                // Refetches the current server copy of the same document by id. The success
                // listener receives the existing record and the comment flag; with no result
                // intent, nothing is fetched.
                firestore.collection("users").document(photoData.getId())
                        .get().addOnSuccessListener(new PhotoDataSuccessListener(this, photoData, isPhotoCommentAdded, 0))
                        .addOnFailureListener(new CodedFailureListener(1));
            }
        }
    }
}
