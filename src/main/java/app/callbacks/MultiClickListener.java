/*
 * One click listener class serves many screens. The int kind picks a branch, and that branch casts
 * owner and arg to the types it expects, so a pair that does not match its kind throws
 * ClassCastException on click. The branches retry a fetch on MainActivity, handle a rating tap,
 * open a comment editor, move font and category highlights, start sign-in, run an action and
 * dismiss its dialog, pick gallery folders and images, toggle the photo folder list, and switch
 * photo groups. Eight of the eleven branches wrap their work after the casts in a try/catch that
 * only prints the stack trace.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import app.auth.SignInHelper;
import app.auth.CallbackDispatcher;
import app.dispatch.MultiActionHandler;
import templates.TemplateAdapter;
import app.frame.ItemGroup;
import app.frame.PhotoChooserCallback;
import gallery.Album;
import gallery.FolderViewHolder;
import gallery.GalleryAdapter;
import gallery.GalleryController;
import gallery.GalleryResultCallback;
import gallery.GalleryViewHolder;
import network.NetworkUtils;
import app.sessions.MultiTaskHandler;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.MainActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PortraitShareActivity;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.firebase.LoginActivity;
import com.velradex.neonbackgroundchanger.drip.gallery.GalleryActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.ChooserAdapter;
import com.velradex.neonbackgroundchanger.drip.photogallery.NeonPhotoChooserActivity;
import neon.ui.adapters.CategoryAdapter;
import neon.ui.adapters.CategoryViewHolder;
import neon.ui.adapters.FontItemViewHolder;
import neon.ui.adapters.FontPickerAdapter;
import neon.ui.adapters.FontSelectListener;
import neon.ui.adapters.ProfileViewHolder;

// Shared click listener: kind selects the action and the types of owner and arg.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * The runtime type depends on kind. It is a Dialog for kinds 0 and 1, an
     * ActivityResultLauncher for 5, an ActionHandler for 6 and an Animation for 9. All other kinds
     * take a RecyclerView view holder.
     */
    public final Object arg;
    /**
     * The activity, adapter, dispatcher or chooser task whose fields the chosen branch reads and
     * updates.
     */
    public final Object owner;
    public final int kind;

    public MultiClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                Dialog dialog = (Dialog) arg;
                // Without a network, only a toast is shown and the dialog stays open.
                if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    try {
                        if (dialog.isShowing()) {
                            // Dismissing the dialog of a finishing or destroyed activity is
                            // skipped, but showLoadingAndFetch still runs.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                dialog.dismiss();
                            }
                        }
                        activity.showLoadingAndFetch();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast toast = Toast.makeText(activity.getApplicationContext(),
                            activity.localizedContext.getString(R.string.please_connect_internet),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            }
            case 1: {
                PortraitShareActivity activity = (PortraitShareActivity) owner;
                Dialog dialog = (Dialog) arg;
                try {
                    // RateClick is stored as true before either path runs, so it is saved even if
                    // the store or mail launch then fails.
                    activity.prefsEditor.putBoolean("RateClick", true);
                    activity.prefsEditor.apply();
                    // No rating or a good one goes to the store page, a low one to the feedback mail.
                    if (activity.rating == 0.0f || activity.rating >= 4.0f) {
                        try {
                            Uri rateUri = Uri.parse(activity.getString(R.string.app_url));
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                            goToMarket.setData(rateUri);
                            activity.startActivity(goToMarket);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Only this store path dismisses the dialog; the feedback path leaves it
                        // showing.
                        dialog.dismiss();
                    } else {
                        try {
                            DisplayMetrics metrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int screenHeight = metrics.heightPixels;
                            int screenWidth = metrics.widthPixels;
                            // The mail body holds only device details: model, manufacturer, OS
                            // release, device name and pixel size. For example, the last line
                            // reads "Screen: 1080 X2340", with no space after the X.
                            String deviceInfo = "\n Model: " + Build.MODEL + " (" + Build.MANUFACTURER + ")";
                            deviceInfo += "\n OS: " + Build.VERSION.RELEASE;
                            deviceInfo += "\n Device: " + Build.DEVICE;
                            deviceInfo += "\n Screen: " + screenWidth + " X" + screenHeight;

                            Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type restricts the chooser to mail apps. If
                            // launching fails with ActivityNotFoundException, a toast reports that
                            // no mail client exists.
                            feedbackIntent.setType("message/rfc822");
                            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
                            feedbackIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                            activity.startActivity(
                                    Intent.createChooser(feedbackIntent, activity.getString(R.string.sending_feedback))
                            );
                        } catch (ActivityNotFoundException noEmailApp) {
                            Toast.makeText(activity, activity.getString(R.string.there_are_no_email_clients),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 2: {
                MultiViewAdapter adapter = (MultiViewAdapter) owner;
                ProfileViewHolder holder = (ProfileViewHolder) arg;
                // The adapter's helper must be a MultiTaskHandler whose target is the
                // CommentsActivity. The tapped position goes into commentPosition before
                // editCommentDialog is shown.
                MultiTaskHandler helper = (MultiTaskHandler) adapter.helper;
                // While a layout is pending, getAdapterPosition() can return
                // RecyclerView.NO_POSITION (-1), and that value is stored as is.
                int index = holder.getAdapterPosition();
                try {
                    ((CommentsActivity) helper.target).commentPosition = index;
                    ((CommentsActivity) helper.target).editCommentDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 3: {
                FontPickerAdapter adapter = (FontPickerAdapter) owner;
                FontItemViewHolder holder = (FontItemViewHolder) arg;
                try {
                    // previousIndex is saved before selectedIndex changes, so both the new row and
                    // the old row go through adapter.notifyItemChanged(). Tapping the selected row passes the same
                    // index twice.
                    adapter.previousIndex = adapter.selectedIndex;
                    int position = holder.getAdapterPosition();
                    adapter.selectedIndex = position;
                    adapter.notifyItemChanged(adapter.selectedIndex);
                    adapter.notifyItemChanged(adapter.previousIndex);
                    // The listener is optional. When it is null, the callback is skipped but the
                    // highlight has already moved.
                    FontSelectListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onFontSelected(adapter.selectedIndex);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 4: {
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryViewHolder holder = (CategoryViewHolder) arg;
                try {
                    // The category is reported before the selection changes. If get() throws for a
                    // bad position, the catch leaves selectedPosition untouched.
                    int position = holder.getAdapterPosition();
                    ((MultiActionHandler) adapter.itemClickListener).onCategoriesReceived(
                            (DataCategories) adapter.categories.get(position));
                    // oldPosition is saved before selectedPosition is overwritten, so both rows
                    // redraw. For example, moving from 2 to 5 refreshes row 5 and then row 2.
                    int oldPosition = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemChanged(oldPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 5: {
                LoginActivity activity = (LoginActivity) owner;
                ActivityResultLauncher launcher = (ActivityResultLauncher) arg;
                // Each tap creates a new SignInHelper and stores it in activity.fragment,
                // replacing any earlier one. The activity fills both constructor arguments.
                activity.fragment = new SignInHelper(activity, activity);
                activity.fragment.launchSignIn(launcher);
                return;
            }
            case 6: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) owner;
                ActionHandler helper = (ActionHandler) arg;
                // The action runs before the dialog is dismissed. There is no try here, so an
                // exception from execute() leaves onClick and the dialog stays open.
                helper.execute();
                ((Dialog) dispatcher.target).dismiss();
                return;
            }
            case 7: {
                MultiViewAdapter adapter = (MultiViewAdapter) owner;
                FolderViewHolder holder = (FolderViewHolder) arg;
                GalleryController controller = (GalleryController) adapter.host;
                try {
                    // The folder's images load by bucketId only while controller.loading is set.
                    // The highlight update below runs either way.
                    if (controller.loading) {
                        int index = holder.getAdapterPosition();
                        Album album = (Album) controller.albums.get(index);
                        controller.showImages(album.bucketId);
                    }
                    // The old folderPosition moves into selectedIndex before folderPosition is
                    // overwritten, so both the new and the previous row are passed to adapter.notifyItemChanged().
                    controller.selectedIndex = controller.folderPosition;
                    controller.folderPosition = holder.getAdapterPosition();
                    adapter.notifyItemChanged(controller.folderPosition);
                    adapter.notifyItemChanged(controller.selectedIndex);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 8: {
                GalleryAdapter adapter = (GalleryAdapter) owner;
                GalleryViewHolder holder = (GalleryViewHolder) arg;
                GalleryController controller = adapter.owner;
                try {
                    // The URI at the tapped position goes back as the string extra uri_string,
                    // with result code -1 (Activity.RESULT_OK), and the gallery then finishes.
                    // With no listener set, the tap does nothing.
                    Uri imageUri = (Uri) controller.images.get(holder.getAdapterPosition());
                    GalleryResultCallback callback = controller.listener;
                    if (callback != null) {
                        GalleryActivity activity = (GalleryActivity) callback;
                        try {
                            Intent data = new Intent();
                            data.putExtra("uri_string", imageUri.toString());
                            activity.setResult(-1, data);
                            activity.finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 9: {
                ChooserTask listener = (ChooserTask) owner;
                Animation slideUp = (Animation) arg;
                NeonPhotoChooserActivity activity = (NeonPhotoChooserActivity) listener.target;
                // A visible list slides out with the activity's slideOutAnimation and its arrow
                // turns down. Otherwise the list slides in with the Animation passed as arg and
                // the arrow turns up.
                if (activity.folderList.getVisibility() == View.VISIBLE) {
                    activity.backButton.setBackgroundResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    activity.folderList.startAnimation(activity.slideOutAnimation);
                    // INVISIBLE keeps the list's layout space, while the group pick below uses
                    // GONE. The visibility check above treats both as hidden.
                    activity.folderList.setVisibility(View.INVISIBLE);
                } else {
                    activity.backButton.setBackgroundResource(R.drawable.ic_arrow_drop_up_black_24dp);
                    activity.folderList.startAnimation(slideUp);
                    activity.folderList.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                TemplateAdapter adapter = (TemplateAdapter) owner;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) arg;
                // With no listener, the tap is ignored. The listener is cast to
                // NeonPhotoChooserActivity, so this adapter must belong to that screen.
                PhotoChooserCallback listener = (PhotoChooserCallback) adapter.listener;
                if (listener != null) {
                    int groupIndex = holder.getAdapterPosition();
                    NeonPhotoChooserActivity activity = (NeonPhotoChooserActivity) listener;
                    try {
                        ChooserAdapter chooserAdapter = activity.fragment.adapter;
                        // selectedIndex is set first so that refresh() below draws the chosen
                        // group.
                        chooserAdapter.selectedIndex = groupIndex;
                        // items is swapped to the chosen group before the refresh. The title reads
                        // fragment.photoItems at the same index, so both lists must share one
                        // order.
                        chooserAdapter.currentItems = ((ItemGroup) chooserAdapter.groups.get(groupIndex)).items;
                        activity.titleText.setText(((ItemGroup) activity.fragment.photoItems.get(groupIndex)).key + "");
                        activity.fragment.adapter.refresh();
                        // After the refresh, the folder list is hidden and the arrow points down,
                        // the same closed look that kind 9 uses.
                        activity.folderList.setVisibility(View.GONE);
                        activity.backButton.setBackgroundResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
