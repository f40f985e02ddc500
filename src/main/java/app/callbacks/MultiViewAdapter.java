/*
 * Serves one RecyclerView with one of three row kinds: a user's photos, comments, or gallery
 * folders. Which kind depends on the constructor used. Each constructor fixes viewType and fills
 * host, items and helper with what its kind needs. onCreateViewHolder and onBindViewHolder both
 * switch on that stored viewType, so every row of one adapter uses the same layout and holder
 * class. Photo rows are sized to each photo, loaded through Glide with the stored options and
 * given reaction icons and click listeners. deletePhoto starts a ViewCountTask for a photo's users
 * document.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import app.sessions.MultiTaskHandler;
import app.tasks.TaskRunnable;
import com.google.firebase.firestore.DocumentReference;
import app.comments.CommentItem;
import gallery.Album;
import gallery.FolderViewHolder;
import gallery.GalleryController;
import neon.ui.adapters.ProfileViewHolder;

import java.util.ArrayList;

// viewType 0: photos of the selected user, 1: comments, 2: gallery folders
public final class MultiViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a different type per viewType: the current FirebaseUser for comments,
     * SelectedUserActivity for photos, GalleryController for folders. Every cast of host in
     * onBindViewHolder relies on this pairing.
     */
    public final Object host;

    /**
     * A Context for the comment and folder kinds. The photo constructor leaves it null until
     * deletePhoto stores a ViewCountTask here.
     */
    public Object context;
    /**
     * The rows' data: CommentItem, PhotoData or Album objects, depending on viewType. The list is
     * kept by reference, so callers that change it must notify the adapter.
     */
    public ArrayList items;
    /**
     * A MultiTaskHandler for comments, the transformed RequestOptions for photos, and a
     * LayoutInflater for folders.
     */
    public Object helper;
    /**
     * Takes the value 0, 1 or 2, fixed by the constructor; it decides the branch in every switch
     * below.
     */
    public final int viewType;

    /**
     * Comment rows. host is read from FirebaseAuth once here, so a later sign-in or sign-out does
     * not change which comments show the more button. With no signed-in user host is null, and no
     * comment shows the button.
     */
    public MultiViewAdapter(Context context, ArrayList comments, MultiTaskHandler clickHandler) {
        this.viewType = 1;
        this.context = context;
        this.items = comments;
        this.helper = clickHandler;
        this.host = FirebaseAuth.getInstance().getCurrentUser();
    }
    /**
     * Photo rows. context stays null; image loads use the host activity's application context
     * instead.
     */
    public MultiViewAdapter(SelectedUserActivity host, ArrayList likedList) {
        this.viewType = 0;
        this.host = host;
        this.items = likedList;
        RequestOptions reqOptions = new RequestOptions();
        this.helper = reqOptions;
        // helper ends up as the transformed options, and that is the object the photo branch
        // applies.
        this.helper = reqOptions.transform(new MultiTransformation<>(new CenterCrop(), new CenterInside()));
    }
    /**
     * Folder rows. The LayoutInflater is built from the given context and kept in helper.
     */
    public MultiViewAdapter(GalleryController host, Context context, ArrayList collageList) {
        this.viewType = 2;
        this.host = host;
        this.context = context;
        this.helper = LayoutInflater.from((Context) context);
        this.items = collageList;
    }

    /**
     * Any viewType other than 0 or 1 takes the folder path. Each failure is only printed, so a bad
     * row stays partly bound and nothing is thrown out of onBindViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            default: {
                FolderViewHolder viewHolder = (FolderViewHolder) holder;
                try {
                    final RequestManager requestManager = Glide.with((Context) context);
                    // Cover and title are looked up by the holder's adapter position, but the selection check
                    // below compares against the position argument.
                    final int pos = viewHolder.getAdapterPosition();
                    View imageBack = viewHolder.folderBack;
                    final TextView albumTitle = viewHolder.albumNameView;
                    try {
                        // Glide loads the album's cover asynchronously and center-crops it into
                        // the thumbnail.
                        final Uri coverUri = ((Album) items.get(pos)).coverUri;
                        requestManager.asDrawable().load(coverUri).centerCrop()
                                .into(viewHolder.thumbnail);
                        albumTitle.setText(((Album) items.get(viewHolder.getAdapterPosition())).name);
                        // Clicks on the folder area go to MultiClickListener action 7, which
                        // receives this adapter and the holder.
                        imageBack.setOnClickListener(new MultiClickListener(7, this, viewHolder));
                        // The selected folder is the one whose position equals the controller's
                        // folderPosition. For example, with folderPosition 2 the row bound at
                        // position 2 gets the selected background and every other row the
                        // unselected one; the title color and item background are the same either
                        // way.
                        final int folderPosition = ((GalleryController) host).folderPosition;
                        View itemImageBack = viewHolder.imageBack;
                        try {
                            if (folderPosition == position) {
                                imageBack.setBackgroundResource(R.drawable.selected_folder_background);
                                itemImageBack.setBackgroundResource(R.drawable.white_background);
                                albumTitle.setTextColor(Color.BLACK);
                            } else {
                                imageBack.setBackgroundResource(R.drawable.unselected_folder_background);
                                albumTitle.setTextColor(Color.BLACK);
                                itemImageBack.setBackgroundResource(R.drawable.white_background);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 1:
                try {
                    ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
                    ImageView moreImage = viewHolder.moreButton;
                    String key = ((CommentItem) items.get(position)).userId;
                    // The more button shows only when the comment's userId is the signed-in user's. A
                    // null userId throws here and is caught below, before the avatar and text are
                    // set.
                    if (host != null && key.equals(((FirebaseUser) host).getUid())) {
                        moreImage.setVisibility(View.VISIBLE);
                    } else {
                        moreImage.setVisibility(View.GONE);
                    }

                    Glide.with((Context) context)
                            .load(((CommentItem) items.get(position)).avatarUrl)
                            .into(viewHolder.profileImage);
                    viewHolder.commentText.setText(((CommentItem) items.get(position)).text);
                    viewHolder.nameText.setText(((CommentItem) items.get(position)).name);
                    // The more button's listener is MultiClickListener action 2, and it is
                    // attached even when the button is hidden.
                    moreImage.setOnClickListener(new MultiClickListener(2, this, viewHolder));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 0:
                LikedItemViewHolder viewHolder = (LikedItemViewHolder) holder;
                try {
                    final ArrayList<PhotoData> likedList = items;
                    // The PhotoData is taken at the holder's adapter position, while the like and
                    // comment count listeners below receive the position argument.
                    int itemPos = viewHolder.getAdapterPosition();
                    final PhotoData likedData = likedList.get(itemPos);
                    try {
                        final ImageView itemImage = viewHolder.likedItemImage;
                        try {

                            final int pictureWidth = likedData.getWidth();
                            final int pictureHeight = likedData.getHeight();
                            // The card is sized in pixels to the photo's stored width and height,
                            // centered, with a bottom margin of the activity's smallPaddingPx. For
                            // example, a 720 by 1280 photo with smallPaddingPx 8 gets a 720 by
                            // 1280 card with 8 pixels below it.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pictureWidth, pictureHeight);
                            int spPadding = ((SelectedUserActivity) host).smallPaddingPx;
                            params.setMargins(0, 0, 0, spPadding);
                            params.gravity = Gravity.CENTER;
                            viewHolder.card.setLayoutParams(params);
                            // The request uses the application context of the activity's progress
                            // bar, so it is not tied to the activity's lifecycle. DATA caches the
                            // downloaded source on disk, and the stored options then apply the
                            // crop transformations.
                            Glide.with(((SelectedUserActivity) host).progressBar.getContext().getApplicationContext())
                                    .load(likedData.getImageUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.DATA).apply((RequestOptions) helper)
                                    .into(itemImage);
                            // The reaction icons depend on whether the activity's current user is
                            // among the photo's likes.
                            bindReactionButtons(((SelectedUserActivity) host).currentUser, likedData, viewHolder);
                            itemImage.setOnClickListener(new SwitchableClickListener(1, this, viewHolder, likedData));
                            // Action 0 goes on the likes count and action 1 on the comments count;
                            // both keep the position the row was bound at.
                            viewHolder.likesCount.setOnClickListener(new PhotoClickListener(this, viewHolder, likedData, position, 0));
                            viewHolder.commentsCount.setOnClickListener(new PhotoClickListener(this, viewHolder, likedData, position, 1));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        }
    }

    /**
     * Each branch returns items.size(), so the count is the list size for every viewType.
     */
    public final int h() {
        switch (this.viewType) {
            default:
                return items.size();
            case 1:
                return items.size();
            case 0:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            default:
                return new FolderViewHolder(LayoutInflater.from((Context) context).inflate(R.layout.item_folders, parent, false));
            case 1:
                return new ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
            case 0:
                return new LikedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_selected_item, parent, false));
        }
    }

    /**
     * Exactly one of postlike and postunlike is loaded, because the two conditions are
     * complements: the liked icon needs a signed-in user whose uid is in a non-empty likes list.
     * For example, with likes [a, b], uid b gets postlike and uid c gets postunlike; a null user
     * or null likes gets postunlike. The comment and retweet icons are loaded for every photo,
     * each into a PhotoIconTarget with its own kind from 0 to 3.
     */
    public final void bindReactionButtons(FirebaseUser user, final PhotoData data, final LikedItemViewHolder holder) {
        try {
            if (user != null && data.getLikes() != null && data.getLikes().size() > 0) {
                if (data.getLikes() != null && data.getLikes().contains(user.getUid())) {
                    RequestBuilder<Drawable> likeReq = Glide.with(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).load(R.drawable.postlike);
                    likeReq.into(new PhotoIconTarget(holder, data, 0));
                }
            }

            if (user == null || data.getLikes() == null || data.getLikes() != null && data.getLikes().size() == 0 || data.getLikes() != null && !data.getLikes().contains(user.getUid())) {
                RequestBuilder<Drawable> unlikeReq = Glide.with(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).load(R.drawable.postunlike);
                unlikeReq.into(new PhotoIconTarget(holder, data, 1));
            }

            RequestBuilder<Drawable> commentReq = Glide.with(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).load(R.drawable.comment);
            commentReq.into(new PhotoIconTarget(holder, data, 2));
            RequestBuilder<Drawable> retweetReq = Glide.with(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).load(R.drawable.retweet);
            retweetReq.into(new PhotoIconTarget(holder, data, 3));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * progressLayout is shown before the task starts. The task is both stored in context and
     * run by TaskRunnable.execute.
     */
    public final void deletePhoto(final int position, final PhotoData likedData) {
        try {
            ((SelectedUserActivity) this.host).progressLayout.setVisibility(View.VISIBLE);
            // The users document is keyed by the photo's id, not by a user id.
            final DocumentReference userDocument = ((SelectedUserActivity) this.host).firestore.collection("users").document(likedData.getId());
            // The task receives this adapter, the photo, its document reference and the position
            // passed in.
            TaskRunnable.execute((ViewCountTask) (context = new ViewCountTask(this, likedData, userDocument, position)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return h();
    }
}
