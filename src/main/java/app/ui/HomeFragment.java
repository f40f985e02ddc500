/*
 * Wires the home screen's cards and category rows to listeners that launch the gallery; the picked
 * photo ends up in onImagePicked, which routes by prefix to the editor. Category lists arrive in
 * the fragment's arguments and are passed on to the editors that take them. The profile button and
 * the sign-in flow share currentUser and signInLauncher: a successful sign-in or a resume calls
 * showUser, which reloads the badge and the photo. Card labels are read again from the host
 * activity's localized context on each resume.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import java.util.ArrayList;

import app.actions.ActionHandler;
import app.auth.SignInHelper;
import app.callbacks.BaseLocaleActivity;
import app.callbacks.MultiCallback;
import app.media.ActivityLauncher;
import app.media.OnSuccessDispatcher;
import login.LoginFailureCallback;

/**
 * The home page: one tile per editor (each opens the gallery and then the editor with the picked
 * photo), the collage picker, the drawer button and the profile button.
 */
public class HomeFragment extends Fragment implements ActionHandler, LoginFailureCallback {
    public static final int DEFAULT_STATE = 0;

    public Activity activity;
    public View rootView;
    public final ActivityLauncher activityLauncher = ActivityLauncher.create(this);
    /**
     * Registered while the fragment is being constructed, as AndroidX requires, because
     * registering after the fragment is created throws; the result goes to MultiCallback kind 2.
     */
    public final ActivityResultLauncher<Intent> signInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(this, 2));
    public FirebaseUser currentUser;
    public ImageView profileImage;
    public View profileBadge;
    public TextView titleText;
    /**
     * These start empty so the lists are usable before the arguments are read; an argument bundle
     * without a key replaces them with null, which showCategories tolerates.
     */
    public ArrayList<DataCategories> framesCategories = new ArrayList<>();
    public ArrayList<DataCategories> bgCategories = new ArrayList<>();
    public ArrayList<DataCategories> dripCategories = new ArrayList<>();
    public String googleToken;
    public SignInHelper signInHelper;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Opens the editor chosen by prefix with the picked photo ("uri_string" of the gallery's
     * result) and, for the editors that switch category, the catalogue's categories.
     */
    public static void onImagePicked(HomeFragment fragment, String prefix, Intent data) {
        try {
            Context context = fragment.rootView.getContext();
            Intent intent;
            // Prefixes are tested in this order and only the start of the string matters. For
            // example, "Frames_1" matches none and opens the photo frame editor. Blur needs no
            // underscore, and the blur and neon editors get no category list.
            if (prefix.startsWith("Drips_")) {
                intent = new Intent(context, DripWithCategoryActivity.class);
                intent.putParcelableArrayListExtra("categoryData", fragment.dripCategories);
            } else if (prefix.startsWith("Background_")) {
                intent = new Intent(context, BackgroundChangerWithCategoryActivity.class);
                intent.putParcelableArrayListExtra("categoryData", fragment.bgCategories);
            } else if (prefix.startsWith("Blur")) {
                intent = new Intent(context, BlurBackground.class);
            } else if (prefix.startsWith("Neon_")) {
                intent = new Intent(context, NeonBackgroundChangerActivity.class);
            } else {
                intent = new Intent(context, PhotoFrameActivity.class);
                intent.putParcelableArrayListExtra("categoryData", fragment.framesCategories);
            }
            // A result without "uri_string" passes a null photo on; a missing root view fails
            // above, is caught below, and nothing opens.
            intent.putExtra("photo", data.getStringExtra("uri_string"));
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity host is kept; any other context leaves activity unchanged.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            // Arguments are optional; without them the empty lists stay.
            Bundle arguments = getArguments();
            if (arguments != null) {
                framesCategories = arguments.getParcelableArrayList("framesCategories");
                bgCategories = arguments.getParcelableArrayList("bgCategories");
                dripCategories = arguments.getParcelableArrayList("dripCategories");
            }
            prefsEditor = rootView.getContext().getSharedPreferences("RatePreference", Context.MODE_PRIVATE).edit();
            titleText = rootView.findViewById(R.id.title_text);
            profileImage = rootView.findViewById(R.id.profile_image);
            profileBadge = rootView.findViewById(R.id.profile_badge);
            rootView.findViewById(R.id.menu).setOnClickListener(new DrawerOrPickerClickListener(this, 0));
            rootView.findViewById(R.id.collage_card).setOnClickListener(new DrawerOrPickerClickListener(this, 1));
            // Each editor's listener is shared by its card and its category tiles, so a tile opens
            // the same gallery flow as the card.
            View.OnClickListener openDrip = new GalleryLaunchClickListener3(this);
            View.OnClickListener openBackground = new GalleryLaunchClickListener4(this);
            View.OnClickListener openFrames = new GalleryLaunchClickListener7(this);
            rootView.findViewById(R.id.drip_card).setOnClickListener(openDrip);
            rootView.findViewById(R.id.background_card).setOnClickListener(openBackground);
            rootView.findViewById(R.id.blur_card).setOnClickListener(new GalleryLaunchClickListener5(this));
            rootView.findViewById(R.id.neon_card).setOnClickListener(new GalleryLaunchClickListener6(this));
            rootView.findViewById(R.id.frames_card).setOnClickListener(openFrames);
            showCategories(R.id.drip_categories, dripCategories, openDrip);
            showCategories(R.id.background_categories, bgCategories, openBackground);
            showCategories(R.id.frames_categories, framesCategories, openFrames);
            profileImage.setOnClickListener(new ProfileClickListener(this));
        } catch (Exception e) {
            // A failure stops the wiring where it happened; the view is still returned, with the
            // later buttons inactive.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The catalogue's categories of one editor, under its card: thumbnail and name. A tap opens the
     * gallery for that editor, which then offers every category of the catalogue.
     */
    public final void showCategories(int rowId, ArrayList<DataCategories> categories, View.OnClickListener open) {
        LinearLayout row = rootView.findViewById(rowId);
        // Clearing first stops repeated calls from stacking tiles; a null list leaves the row
        // empty.
        row.removeAllViews();
        if (categories == null) {
            return;
        }
        for (DataCategories category : categories) {
            // Inflated against the row to get its layout params but not attached, because addView
            // below attaches it.
            View tile = LayoutInflater.from(rootView.getContext()).inflate(R.layout.home_category_item, row, false);
            ((TextView) tile.findViewById(R.id.category_name)).setText(category.name);
            // Binding Glide to the fragment stops the load once the fragment is gone.
            Glide.with(this).load(category.thumb).into((ImageView) tile.findViewById(R.id.category_thumb));
            tile.setOnClickListener(open);
            row.addView(tile);
        }
    }

    /**
     * The sign-in state and the card labels follow what changed meanwhile: a sign-in or log-out on
     * another screen, the language chosen from the drawer (as the title does).
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            showUser();
            // The host must be a BaseLocaleActivity; otherwise the cast fails, is logged, and the
            // labels keep their old text.
            Context labels = ((BaseLocaleActivity) requireActivity()).localizedContext;
            // cards and texts are parallel arrays: entry i of texts labels card i, so both must
            // keep the same order and length, and each card id must name a TextView.
            int[] cards = {R.id.neon_card, R.id.drip_card, R.id.background_card, R.id.blur_card, R.id.frames_card, R.id.collage_card};
            int[] texts = {R.string.A_neon_effect, R.string.A_drip_effect, R.string.A_background_changer,
                    R.string.A_blur_background, R.string.A_photo_frames, R.string.A_photo_collage};
            for (int i = 0; i < cards.length; i++) {
                ((TextView) rootView.findViewById(cards[i])).setText(labels.getString(texts[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the signed-in user's photo and badge, or the plain profile icon. */
    public final void showUser() {
        // Read again on every call, so a sign-in or sign-out elsewhere is picked up.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The badge shows at once; the photo follows when the profile document arrives and is
            // handled by OnSuccessDispatcher kind 4.
            profileBadge.setVisibility(View.VISIBLE);
            FirebaseFirestore.getInstance().collection("profileData").document(currentUser.getUid()).get()
                    .addOnSuccessListener(new OnSuccessDispatcher(this, 4));
        } else {
            profileImage.setImageResource(R.drawable.profile);
            profileBadge.setVisibility(View.GONE);
        }
    }

    /** The login prompt's confirm button: Google sign-in, whose result comes to MultiCallback kind 2. */
    @Override
    public void execute() {
        // A new helper is made for each prompt, built on the application context with this
        // fragment as its login callback.
        signInHelper = new SignInHelper(rootView.getContext().getApplicationContext(), this);
        signInHelper.launchSignIn(signInLauncher);
    }

    @Override
    public void LoginSucceeded() {
        showUser();
    }

    @Override
    public void LoginFailed() {
        // The message comes from the fragment's own resources, not from the localized context the
        // card labels use.
        Toast.makeText(rootView.getContext().getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }
}
