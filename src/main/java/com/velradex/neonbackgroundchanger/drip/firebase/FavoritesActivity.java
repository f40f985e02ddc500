/*
 * Shows the signed-in user's favorite photo documents in a two-column staggered grid. onCreate
 * reads the three category lists from the intent extras, works out the sizes and builds a
 * PhotoAdapter over the shared photos list. It then queries the Firestore users collection for
 * documents whose users_favorite array contains the user's id. Results go to SuccessDispatcher
 * with code 3, and failures go to HideProgressListener. After request 143 returns,
 * onActivityResult reads the document of the photo at selectedIndex again. resolvePhotoData maps a
 * category name prefix to its data class.
 */
package com.velradex.neonbackgroundchanger.drip.firebase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callbacks.PhotoDataSuccessListener;
import app.likes.PhotoAdapter;
import app.media.ActivityLauncher;
import app.media.SuccessDispatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;

import app.base.BaseAppCompatActivity;

import analytics.AnalyticsTracker;

import com.google.firebase.firestore.DocumentSnapshot;

import app.likes.HideProgressListener;
import app.listeners.CodedFailureListener;

import java.util.ArrayList;

public class FavoritesActivity extends BaseAppCompatActivity {
    public FirebaseFirestore firestore;
    public ActivityLauncher loader;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index into photos read by onActivityResult. It must point at an existing entry when request
     * 143 returns, or photos.get throws.
     */
    public int selectedIndex;
    /**
     * Shared with the adapter, which displays it.
     */
    public final ArrayList<PhotoData> photos = new ArrayList<>();
    public PhotoAdapter adapter;
    public ConstraintLayout progressLayout;
    /**
     * Half the screen width in whole pixels minus a 26 dp gap. For a 1080 px screen where 26 dp
     * comes to 78 px, the width is 540 - 78 = 462.
     */
    public float columnWidth;
    public int spacing;
    public ArrayList framesCategories;
    public ArrayList bgCategories;
    public ArrayList dripCategories;

    // Picks the data class that matches the category name prefix
    public final PhotoData resolvePhotoData(DocumentSnapshot snapshot, String category) {
        // Prefixes are tested in order and the first match wins. "Blur" has no underscore, so any
        // name starting with Blur matches.
        if (category.startsWith("Drips_") || category.startsWith("Background_")) {
            return snapshot.toObject(DripBgCategoryData.class);
        }
        if (category.startsWith("Blur")) {
            return snapshot.toObject(AutoBlurCategoryData.class);
        }
        if (category.startsWith("Neon_")) {
            return snapshot.toObject(NeonBgChangerCategoryData.class);
        }
        if (category.startsWith("Frame_")) {
            return snapshot.toObject(PhotoFrameCategoryData.class);
        }
        if (category.startsWith("Collage_")) {
            return snapshot.toObject(PhotoCollageData.class);
        }
        // An unmatched category gives null, which callers must handle.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liked_favourite_layout);
        try {
            Bundle bundle = this.getIntent().getExtras();
            // A missing extras bundle throws here, and the catch below skips the rest of the
            // setup.
            this.framesCategories = bundle.getParcelableArrayList("framesCategories");
            this.bgCategories = bundle.getParcelableArrayList("bgCategories");
            this.dripCategories = bundle.getParcelableArrayList("dripCategories");
            // The field keeps 13 dp. The local variable on the next line hides it and holds 26 dp
            // for the column width.
            spacing = AnalyticsTracker.dpToPx(13.0F, this.getApplicationContext());
            int spacing = AnalyticsTracker.dpToPx(26.0F, this.getApplicationContext());
            columnWidth = (float) ((this.getResources().getDisplayMetrics().widthPixels / 2) - spacing);

            LottieAnimationView animation = findViewById(R.id.lottianim);

            progressLayout = findViewById(R.id.progress_layout);
            TextView textView = findViewById(R.id.title);
            textView.setText(this.getString(R.string.favourites));
            loader = ActivityLauncher.create(this);
            RecyclerView uploadLayout = findViewById(R.id.upload);
            uploadLayout.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            firestore = FirebaseFirestore.getInstance();
            FirebaseUser auth = FirebaseAuth.getInstance().getCurrentUser();
            // The last argument is 0 here and 1 in LikesActivity.
            adapter = new PhotoAdapter(this, this, photos, auth, firestore, animation, 0);
            uploadLayout.setAdapter(adapter);

            // The progress layout is shown before the query starts. The query's callbacks receive
            // this activity, the animation and the adapter.
            progressLayout.setVisibility(View.VISIBLE);

            // Matches every user document whose users_favorite array holds the current user's id.
            firestore.collection("users").whereArrayContains("users_favorite", auth.getUid())
                    .get().addOnSuccessListener(new SuccessDispatcher(3,
                    this, animation))
                    .addOnFailureListener(new HideProgressListener(adapter, 2));

            findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        } catch (Exception ignore) {
            // Any failure during setup is only logged, which leaves the screen partly set up.
            ignore.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 143 with RESULT_OK triggers a refresh.
        if (requestCode == 143 && resultCode == RESULT_OK) {
            PhotoData item = photos.get(selectedIndex);
            // The flag comes from the "isPhotoCommentAdded" extra. It is false when there is no
            // result intent, no extras or no such key.
            boolean isLiked = false;
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    isLiked = bundle.getBoolean("isPhotoCommentAdded");
                }
            }
            else
                isLiked = false;
            // Reads the selected photo's document again by its id. The item, the flag and code 1
            // go to PhotoDataSuccessListener, and failures go to CodedFailureListener with code 5.
            firestore.collection("users")
                    .document(item.getId())
                    .get().addOnSuccessListener(new PhotoDataSuccessListener
                    (this, item, isLiked, 1))
                    .addOnFailureListener(new CodedFailureListener(5));
        }
    }

}
