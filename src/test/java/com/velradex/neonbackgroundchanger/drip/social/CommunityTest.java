/*
 * Drives the community screens reached from the signed-in profile: the Likes and Favourites grids,
 * one user's uploads, and reusing a post as an editor template. Each test signs in through
 * profile(), which also records the signed-in uid in me. It then writes post documents straight
 * into the users collection with seed and favourite, opens a screen by clicking a profile row with
 * openFrom, and lays out its grid with grid before reading rows with row. Assertions check both
 * what the adapter shows and the Firestore documents the screens write back. openFrom and grid are
 * static so PortraitShareTest can reuse them.
 */
package com.velradex.neonbackgroundchanger.drip.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community: Likes and Favourites grids, one user's uploads, using a post as a template. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Uid of the signed-in user, set only by profile(). It stays null in any test that never calls
     * profile(), so seed arguments built from it are only meaningful after that call.
     */
    private String me;

    @Rule
    public final TestRule fresh = Social.freshStarts();

    private LoginActivity profile() {
        LoginActivity profile = ProfileTest.signedIn();
        // Read after signedIn returns, so it is the uid of the user that call just signed in.
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return profile;
    }

    /** A post as the share screen writes it: template name and position, counters, people lists. */
    static void seed(String id, String owner, String... likedBy) {
        // The document id is the template name plus a suffix, and the name is everything before
        // the last underscore: Neon_Spiral_1 gives Neon_Spiral, and Collage__4 gives Collage_.
        Map<String, Object> post = ProfileTest.post(owner, "posts/" + id + ".jpg");
        post.put("id", id);
        post.put("name", id.substring(0, id.lastIndexOf('_')));
        post.put("code", 3);
        post.put("width", 300);
        post.put("height", 400);
        // likesCount always equals the number of likers passed in. seed(id, owner) with no likers
        // therefore starts at 0 likes with an empty users_liked list.
        post.put("likesCount", likedBy.length);
        post.put("users_liked", Arrays.asList(likedBy));
        // Posts are keyed by id in the users collection, so seeding the same id twice replaces the
        // first document.
        FirebaseFirestore.getInstance().collection("users").document(id).set(post);
        Social.idle();
    }

    static void favourite(String id, String uid) {
        // update replaces users_favorite with a one-element list instead of adding to it, so any
        // favourites already on that post are dropped.
        FirebaseFirestore.getInstance().collection("users").document(id).update("users_favorite", Arrays.asList(uid));
        Social.idle();
    }

    /** Clicks a row of the profile screen and opens the screen it starts. */
    static <T extends Activity> T openFrom(Activity from, int row, Class<T> type) {
        // getNextStartedActivity returns the intent this click started. If the click starts
        // nothing, started is null and the next line throws.
        from.findViewById(row).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started activities on its own, so the screen is built from
        // the captured intent and keeps whatever extras the profile screen put on it.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        Social.idle();
        return screen;
    }

    static RecyclerView grid(Activity screen, int id) throws InterruptedException {
        RecyclerView grid = screen.findViewById(id);
        // The adapter appears only after the screen's query answers, so rows can't be read before
        // this.
        Social.waitFor(() -> grid.getAdapter() != null);
        // A RecyclerView binds view holders only after a measure and layout pass, so the grid gets
        // a fixed 1080 by 4000 frame here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    static View row(RecyclerView grid, int position, int id) {
        // Throws NullPointerException if no holder is bound at that position, for example when the
        // data changed and the grid has not been laid out again.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void likedAndFavouritePostsShowInTheirGrids() throws Exception {
        LoginActivity profile = profile();
        // Me likes Neon_Spiral_1, Frame_Gold_2 and Collage__4. Drips_DROPS_3 is liked only by
        // other but is favourited by me below.
        seed("Neon_Spiral_1", "owner", me);
        seed("Frame_Gold_2", "owner", me, "other");
        seed("Drips_DROPS_3", "owner", "other");
        seed("Collage__4", "owner", me);
        favourite("Drips_DROPS_3", me);

        LikesActivity likes = openFrom(profile, R.id.liked_data, LikesActivity.class);
        RecyclerView liked = grid(likes, R.id.upload);
        assertEquals(2, liked.getAdapter().getItemCount());
        // Only Frame_Gold_2 has two likers, so a likes count of 2 in row 0 puts that post first.
        assertEquals("2", ((TextView) row(liked, 0, R.id.likes_count)).getText().toString());

        FavoritesActivity favourites = openFrom(profile, R.id.fav_data, FavoritesActivity.class);
        RecyclerView favourite = grid(favourites, R.id.upload);
        assertEquals(1, favourite.getAdapter().getItemCount());
        // Drips_DROPS_3 is the one favourite even though me never liked it, so favourites are read
        // separately from likes.
        assertEquals("Drips_DROPS_3", favourites.photos.get(0).getId());
    }

    @Test
    public void unlikeAndUnfavouriteTakeThePostOff() throws Exception {
        LoginActivity profile = profile();
        // Neon_Spiral_1 starts with 2 likes, and Neon_Spiral_2 with 1 like plus a favourite, both
        // from me.
        seed("Neon_Spiral_1", "owner", me, "other");
        seed("Neon_Spiral_2", "owner", me);
        favourite("Neon_Spiral_2", me);

        LikesActivity likes = openFrom(profile, R.id.liked_data, LikesActivity.class);
        RecyclerView liked = grid(likes, R.id.upload);
        // On the Likes grid the makefav button of a row removes my like. The checks below show row
        // 0 was Neon_Spiral_1.
        row(liked, 0, R.id.makefav).performClick();
        Social.waitFor(() -> liked.getAdapter().getItemCount() == 1);
        DocumentSnapshot unliked = Social.doc("users", "Neon_Spiral_1");
        assertEquals(Arrays.asList("other"), unliked.get("users_liked"));
        // Firestore returns whole numbers as Long, so the expected count is 1L: two likes minus
        // mine.
        assertEquals(1L, unliked.get("likesCount"));

        FavoritesActivity favourites = openFrom(profile, R.id.fav_data, FavoritesActivity.class);
        RecyclerView favourite = grid(favourites, R.id.upload);
        // The same button id on the Favourites grid removes the favourite instead.
        row(favourite, 0, R.id.makefav).performClick();
        Social.waitFor(() -> favourite.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList(), Social.doc("users", "Neon_Spiral_2").get("users_favorite"));
        // With its last row gone, the screen shows lottianim.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lottianim).getVisibility());
    }

    @Test
    public void signedOutLikesScreenReadsNothing() throws Exception {
        // Built without signing in first, with the intent passed through Social.withCategories
        // just as ProfileTest.open does.
        LikesActivity likes = Robolectric.buildActivity(LikesActivity.class,
                Social.withCategories(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LikesActivity.class))).setup().get();
        Social.idle();
        // With no current user the grid never gets an adapter, and the progress layout is hidden
        // anyway.
        assertNull(((RecyclerView) likes.findViewById(R.id.upload)).getAdapter());
        assertEquals(View.GONE, likes.findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void usersUploadsComeInPagesOfTen() throws Exception {
        LoginActivity profile = profile();
        // Thirteen posts owned by me, Neon_Spiral_10 to Neon_Spiral_22. Two-digit suffixes make
        // string order match numeric order.
        for (int i = 10; i < 23; i++) {
            seed("Neon_Spiral_" + i, me);
        }
        // Neither the other user's post nor my unapproved post may appear among my uploads.
        seed("Neon_Spiral_99", "other");
        Map<String, Object> waiting = ProfileTest.post(me, null);
        // approved is compared as a string, the same way ProfileTest.post stores "true".
        waiting.put("approved", "false");
        FirebaseFirestore.getInstance().collection("users").document("Neon_Spiral_98").set(waiting);

        SelectedUserActivity uploads = openFrom(profile, R.id.my_uploads, SelectedUserActivity.class);
        RecyclerView grid = grid(uploads, R.id.user_upload);
        // The first page holds ten of the thirteen matching posts.
        assertEquals(10, grid.getAdapter().getItemCount());
        // Scrolling to the last loaded row and laying out again binds it, and the remaining three
        // are then expected to load: 10 + 3 = 13.
        grid.scrollToPosition(9);
        grid.layout(0, 0, 1080, 4000);
        Social.waitFor(() -> grid.getAdapter().getItemCount() == 13);
        // Item 12, the last of 13, is the highest suffix.
        assertEquals("Neon_Spiral_22", uploads.photoItems.get(12).getId());
    }

    @Test
    public void noUploadsEndTheLoading() throws Exception {
        SelectedUserActivity uploads = openFrom(profile(), R.id.my_uploads, SelectedUserActivity.class);
        // Nothing is seeded, so the test only passes if an empty result still hides the progress
        // layout.
        Social.waitFor(() -> uploads.progressLayout.getVisibility() == View.GONE);
    }

    @Test
    public void myUploadsOutlastASecondStart() throws Exception {
        LoginActivity profile = profile();
        seed("Neon_Spiral_1", me);
        assertEquals(1, grid(openFrom(profile, R.id.my_uploads, SelectedUserActivity.class), R.id.user_upload).getAdapter().getItemCount());
        // a new process over the same files folder
        Social.resetFirebase();
        // The profile screen is reopened with ProfileTest.open and no new sign-in, so the uploads
        // screen has to find the user that persisted across the reset.
        SelectedUserActivity again = openFrom(ProfileTest.open(), R.id.my_uploads, SelectedUserActivity.class);
        assertEquals(1, grid(again, R.id.user_upload).getAdapter().getItemCount());
        assertEquals("Neon_Spiral_1", again.photoItems.get(0).getId());
    }

    @Test
    public void likeAndViewAUsersUpload() throws Exception {
        LoginActivity profile = profile();
        // Owned by me with no likers, so the likes and views counts both start at 0.
        seed("Neon_Spiral_1", me);
        SelectedUserActivity uploads = openFrom(profile, R.id.my_uploads, SelectedUserActivity.class);
        RecyclerView grid = grid(uploads, R.id.user_upload);

        // Tapping the likes count toggles my like: the first tap adds me and shows 1.
        row(grid, 0, R.id.likes_count).performClick();
        Social.waitFor(() -> "1".equals(((TextView) row(grid, 0, R.id.likes_count)).getText().toString()));
        assertEquals(Arrays.asList(me), Social.doc("users", "Neon_Spiral_1").get("users_liked"));
        // The second tap waits until dataLoader has no running task, so it is not made while the
        // first one is still in flight.
        Social.waitFor(() -> uploads.dataLoader.runningTask == null);
        row(grid, 0, R.id.likes_count).performClick();
        Social.waitFor(() -> "0".equals(((TextView) row(grid, 0, R.id.likes_count)).getText().toString()));
        // The second tap removes the like, bringing the stored count back to 0.
        assertEquals(0L, Social.doc("users", "Neon_Spiral_1").get("likesCount"));

        // Tapping the image records a view: me is added to users_viewed and the views count shows
        // 1.
        row(grid, 0, R.id.liked_item_image).performClick();
        Social.waitFor(() -> "1".equals(((TextView) row(grid, 0, R.id.views_count)).getText().toString()));
        assertEquals(Arrays.asList(me), Social.doc("users", "Neon_Spiral_1").get("users_viewed"));
        // a view is counted once per user
        row(grid, 0, R.id.liked_item_image).performClick();
        // The second tap is given time to finish, seen through the progress layout hiding, before
        // checking that viewsCount stayed at 1.
        Social.waitFor(() -> uploads.progressLayout.getVisibility() == View.GONE);
        assertEquals(1L, Social.doc("users", "Neon_Spiral_1").get("viewsCount"));
    }

    @Test
    public void aPostOpensItsEditorOnMyPhoto() throws Exception {
        LoginActivity profile = profile();
        // Liked by me so it shows on the Likes grid. seed gives it the name Neon_Spiral and code
        // 3.
        seed("Neon_Spiral_1", "owner", me);
        LikesActivity likes = openFrom(profile, R.id.liked_data, LikesActivity.class);
        RecyclerView liked = grid(likes, R.id.upload);
        // Tapping a post's image first asks the gallery for a photo, expecting a result back.
        row(liked, 0, R.id.liked_item_image).performClick();

        Intent gallery = shadowOf(likes).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Answers the gallery request the way a picker would, with the chosen picture under
        // uri_string.
        shadowOf(likes).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("uri_string", "file:///sdcard/me.jpg"));
        Social.idle();
        // The editor starts only after the gallery result. It receives the photo URI and the post
        // rebuilt as a template, with the name from the post's name field and code 3 from seed.
        Intent editor = shadowOf(likes).getNextStartedActivity();
        assertEquals(NeonBackgroundChangerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("file:///sdcard/me.jpg", editor.getStringExtra("photo"));
        NeonBgChangerCategoryData template = editor.getParcelableExtra("photo_neon_data");
        assertEquals("Neon_Spiral", template.name);
        assertEquals(3, template.code);
    }
}
