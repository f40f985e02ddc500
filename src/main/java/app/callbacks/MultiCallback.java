/*
 * One callback class serves several unrelated hooks: kind chooses the behavior, and target holds
 * the object it acts on, cast to the type that kind expects. Activity results either pass a picked
 * image to HomeFragment with a feature prefix or finish a Google sign-in by storing the ID token.
 * apply sets up the photo chooser or loads albums, and ad-closed starts the next screen. Item and
 * native-ad events go straight to the fragment or handler. If kind and target do not match, the
 * cast throws ClassCastException.
 */
package app.callbacks;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.media.Media;
import com.velradex.neonbackgroundchanger.drip.photogallery.ChooserAdapter;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoFragment;

import java.util.ArrayList;

import ads.callbacks.AdClosedListener;
import ads.callbacks.NativeAdLoadedHandler;
import app.frame.ItemGroup;
import app.frame.PhotoSelectionAdapter;
import app.frame.SaveImageClickListener;
import app.frame.SelectionListener;
import app.ui.GalleryLaunchClickListener3;
import app.ui.GalleryLaunchClickListener4;
import app.ui.GalleryLaunchClickListener5;
import app.ui.GalleryLaunchClickListener6;
import app.ui.GalleryLaunchClickListener7;
import app.ui.HomeFragment;
import gallery.GalleryController;

/**
 * kind and target are fixed at construction; onItemsChanged and onNativeAdLoaded ignore kind
 * entirely and only cast target.
 */
public final class MultiCallback implements ActivityResultCallback, NativeAd.OnNativeAdLoadedListener,
        app.media.ResultCallback, io.reactivex.rxjava3.functions.Function<Object, Object>, AdClosedListener, SelectionListener {
    public final int kind;
    public final Object target;

    public MultiCallback(Object obj, int n) {
        this.kind = n;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object object2) {
        // Result code -1 is RESULT_OK; a cancelled pick or a missing data Intent returns without
        // action. Kinds 3, 4, 5 and 6 pass the Intent to HomeFragment.onImagePicked with the
        // prefixes Drips_, Background_, Blur and Neon_, and any unlisted kind uses Frame_. Kinds 0
        // and 2 handle Google sign-in.
        switch (this.kind) {
            default: {
                GalleryLaunchClickListener7 framesLaunchedCallback = (GalleryLaunchClickListener7)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    object2 = activityResult.getData();
                    if (object2 != null) {
                        HomeFragment.onImagePicked(framesLaunchedCallback.fragment, "Frame_", (Intent)object2);
                        return;
                    }
                }
                return;
            }
            case 5: {
                GalleryLaunchClickListener5 blurLaunchedCallback = (GalleryLaunchClickListener5)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    object2 = activityResult.getData();
                    if (object2 != null) {
                        HomeFragment.onImagePicked(blurLaunchedCallback.fragment, "Blur", (Intent)object2);
                        return;
                    }
                }
                return;
            }
            case 4: {
                GalleryLaunchClickListener4 backgroundLaunchedCallback = (GalleryLaunchClickListener4)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    object2 = activityResult.getData();
                    if (object2 != null) {
                        HomeFragment.onImagePicked(backgroundLaunchedCallback.fragment, "Background_", (Intent)object2);
                        return;
                    }
                }
                return;
            }
            case 3: {
                GalleryLaunchClickListener3 dripsLaunchedCallback = (GalleryLaunchClickListener3)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    object2 = activityResult.getData();
                    if (object2 != null) {
                        HomeFragment.onImagePicked(dripsLaunchedCallback.fragment, "Drips_", (Intent)object2);
                        return;
                    }
                }
                return;
            }
            case 2: {
                HomeFragment homeFragment = (HomeFragment)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    // getSignedInAccountFromIntent returns a completed Task;
                    // getResult(ApiException.class) rethrows a sign-in failure as ApiException so
                    // it reaches the catch.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
                    try {
                        // The token is kept on the fragment, handed to signInHelper and stored
                        // under google_sign_in_token; apply writes the preference asynchronously.
                        homeFragment.googleToken = task.getResult(ApiException.class).getIdToken();
                        homeFragment.signInHelper.setToken(homeFragment.googleToken);
                        homeFragment.prefsEditor.putString("google_sign_in_token", homeFragment.googleToken);
                        homeFragment.prefsEditor.apply();
                    }
                    catch (ApiException apiException) {
                        // Toast duration 1 is LENGTH_LONG; the exception text is appended to the
                        // message.
                        Toast.makeText(homeFragment.rootView.getContext().getApplicationContext(), "Login Failed" + apiException, 1).show();
                    }
                }
                return;
            }
            case 0: {
                PortraitShareActivity portraitShareActivity = (PortraitShareActivity)this.target;
                ActivityResult activityResult = (ActivityResult)object2;
                if (activityResult.getResultCode() == -1) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
                    try {
                        // Same flow as kind 2, but on the share activity and with the failure
                        // message taken from string resources.
                        portraitShareActivity.googleToken = task.getResult(ApiException.class).getIdToken();
                        portraitShareActivity.signInHelper.setToken(portraitShareActivity.googleToken);
                        portraitShareActivity.prefsEditor.putString("google_sign_in_token", portraitShareActivity.googleToken);
                        portraitShareActivity.prefsEditor.apply();
                    }
                    catch (ApiException apiException) {
                        Toast.makeText(portraitShareActivity.getApplicationContext(), portraitShareActivity.getString(R.string.login_failed) + apiException, 1).show();
                    }
                }
                return;
            }
            case 6: 
        }
        GalleryLaunchClickListener6 folderLaunchedCallback = (GalleryLaunchClickListener6)this.target;
        ActivityResult activityResult = (ActivityResult)object2;
        if (activityResult.getResultCode() == -1) {
            object2 = activityResult.getData();
            if (object2 != null) {
                HomeFragment.onImagePicked(folderLaunchedCallback.fragment, "Neon_", (Intent)object2);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object object2) {
        // Kind 8 loads albums from the GalleryController. Every other kind wires up the photo
        // chooser activity and returns an empty string, because the Function contract needs a
        // value.
        switch (this.kind) {
            default: {
                NeonPhotoChooserActivity activity = (NeonPhotoChooserActivity) this.target;
                try {
                    // The fragment and its adapter are cached first, because PhotoSelectionAdapter
                    // needs the adapter's selectedItems.
                    ChooserAdapter adapter = activity.model = (activity.fragment = (NeonPhotoFragment) activity.getSupportFragmentManager()
                            .findFragmentById(R.id.photoPickerFragment)).adapter;
                    activity.adapter = new PhotoSelectionAdapter(activity, adapter.selectedItems);
                    (activity.folderAdapter = activity.fragment.folderAdapter).listener = activity;
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return "";
            }
            case 8: {
                GalleryController galleryController = (GalleryController)this.target;
                // If loadAlbums throws, object2 still holds the empty list assigned just before,
                // so the caller gets an empty list instead of an error.
                object2 = null;
                try {
                    object2 = new ArrayList();
                    object2 = galleryController.loadAlbums();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return object2;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // Kind 9 saves from the frame detail screen and opens the share screen; any other kind
        // opens FrameDetailActivity for the chooser's selected images.
        switch (this.kind) {
            default: {
                ChooserTask photoChooserHolder = (ChooserTask)this.target;
                // Here target is a ChooserTask whose own target must be the
                // NeonPhotoChooserActivity.
                Object activity = photoChooserHolder.target;
                try {
                    Intent intent = new Intent((NeonPhotoChooserActivity) activity, FrameDetailActivity.class);
                    // The selection travels as the selectedImagePaths extra; startActivity is
                    // inside the try, so a failure is printed, not thrown.
                    intent.putExtra("selectedImagePaths", ((NeonPhotoChooserActivity) activity).selectedItems);
                    ((NeonPhotoChooserActivity) activity).startActivity(intent);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 9: 
        }
        SaveImageClickListener saveImageClickListener = (SaveImageClickListener)this.target;
        FrameDetailActivity frameDetailActivity = saveImageClickListener.activity;
        try {
            // Media describes the picked image: uri as a string, a name made of the current epoch
            // millisecond count plus .jpg, and id from the URI's last segment.
            Media media = new Media();
            media.uri = frameDetailActivity.pickedUri.toString();
            media.name = System.currentTimeMillis() + ".jpg";
            // parseId reads the trailing numeric path segment, so a URI ending in /42 gives 42. A
            // non-numeric ending throws, the catch prints it, and no activity starts.
            media.id = ContentUris.parseId(frameDetailActivity.pickedUri);
            Intent intent = new Intent(frameDetailActivity.getApplicationContext(), PortraitShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_object", media);
            // isCreation false and the Media parcelable under media_object are the extras the
            // share screen receives.
            intent.putExtra("isCreation", false);
            intent.putExtras(bundle);
            frameDetailActivity.startActivity(intent);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onItemsChanged(ArrayList arrayList) {
        // Replaces the fragment's photo list with the new items and resets the adapter to its
        // first group; group 0 must exist or get throws.
        NeonPhotoFragment neonPhotoFragment = (NeonPhotoFragment)this.target;
        neonPhotoFragment.photoItems.clear();
        neonPhotoFragment.photoItems.addAll(arrayList);
        ChooserAdapter adapter = neonPhotoFragment.adapter;
        // Index 0 selects the first group, whose items become the adapter's current list before
        // refreshList runs.
        adapter.selectedIndex = 0;
        adapter.currentItems = ((ItemGroup) adapter.groups.get(0)).items;
        neonPhotoFragment.refreshList();
        // A three-column grid is installed each time the items change; setHasFixedSize tells
        // RecyclerView that item changes do not resize the list itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(neonPhotoFragment.getContext(), 3);
        neonPhotoFragment.photoList.setLayoutManager(gridLayoutManager);
        neonPhotoFragment.photoList.setHasFixedSize(true);
        neonPhotoFragment.photoList.setAdapter(neonPhotoFragment.adapter);
        // Change animations are turned off so a rebound item updates in place without a
        // cross-fade; the cast assumes the default SimpleItemAnimator subclass.
        if (neonPhotoFragment.photoList.getItemAnimator() != null) {
            ((SimpleItemAnimator) neonPhotoFragment.photoList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Passes the loaded native ad to the handler; any exception it throws is printed, so ad
        // loading does not crash the caller.
        NativeAdLoadedHandler handler = (NativeAdLoadedHandler)this.target;
        try {
            handler.onNativeAdLoaded(nativeAd);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
