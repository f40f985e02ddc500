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
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.m_2;
import com.bumptech.glide.o_2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzac;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import app.sessions.MultiTaskHandler;
import models.CommentItem;
import gallery.Album;
import gallery.FolderViewHolder;
import gallery.GalleryController;
import helpers.ViewHelper;
import neon.ui.adapters.ProfileViewHolder;

import java.util.ArrayList;

// viewType 0: photos of the selected user, 1: comments, 2: gallery folders
public final class MultiViewAdapter extends h0_2 {
    /**
     * Holds a different type per viewType: FirebaseAuth's f field for comments,
     * SelectedUserActivity for photos, GalleryController for folders. Every cast of host in p
     * relies on this pairing.
     */
    public final Object host;

    public Object context;
    public ArrayList items;
    /**
     * Holds the MultiTaskHandler for comments, the Glide request options for photos, or a
     * LayoutInflater for folders. Only the photo branch reads it here.
     */
    public Object helper;
    public final int viewType;

    /**
     * Comments adapter. context must be a Context because the comment branch casts it to load
     * avatars.
     */
    public MultiViewAdapter(Context context, ArrayList comments, MultiTaskHandler clickHandler) {
        this.viewType = 1;
        this.context = context;
        this.items = comments;
        this.helper = clickHandler;
        this.host = FirebaseAuth.getInstance().f;
    }
    /**
     * Photo adapter. context stays null here, so the photo branch loads images through
     * progressBar's application context instead.
     */
    public MultiViewAdapter(SelectedUserActivity host, ArrayList likedList) {
        this.viewType = 0;
        this.host = host;
        this.items = likedList;
        h4.a_2 reqOptions = new h4.e_2();
        this.helper = reqOptions;
        // helper ends up as the result of v(...) cast to h4.e_2, and that is the object the photo
        // branch passes to y().
        this.helper = (h4.e_2) reqOptions.v(new r3.k_2(new r3.r_2[]{new a4.v_2(), new a4.y_2()}), true);
    }
    public MultiViewAdapter(GalleryController host, Context context, ArrayList collageList) {
        this.viewType = 2;
        this.host = host;
        this.context = context;
        this.helper = LayoutInflater.from((Context) context);
        this.items = collageList;
    }

    /**
     * Any viewType other than 0 or 1 takes the folder path. Each failure is only printed, so a bad
     * row stays partly bound and nothing is thrown out of p.
     */
    @Override
    public final void p(h1_2 holder, int position) {
        switch (this.viewType) {
            default: {
                FolderViewHolder viewHolder = (FolderViewHolder) holder;
                try {
                    final o_2 requestManager = b_2.f((Context) context);
                    // Cover and title are looked up by viewHolder.c(), but the selection check
                    // below compares against the position argument.
                    final int pos = viewHolder.c();
                    View imageBack = viewHolder.folderBack;
                    final TextView albumTitle = viewHolder.albumNameView;
                    try {
                        final Uri coverUri = ((Album) items.get(pos)).coverUri;
                        ((m_2) new m_2(requestManager.a, requestManager, Drawable.class, requestManager.b).F(coverUri).b())
                                .D(viewHolder.thumbnail);
                        albumTitle.setText(((Album) items.get(viewHolder.c())).name);
                        imageBack.setOnClickListener(new MultiClickListener(7, this, viewHolder));
                        final int folderPosition = ((GalleryController) host).folderPosition;
                        View itemImageBack = viewHolder.imageBack;
                        try {
                            // Both states use black text and a white item background. Only
                            // imageBack's drawable marks the selected folder.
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
                    // The more button shows only when the comment's userId equals host's b.a. A
                    // null userId throws here and is caught below, before the avatar and text are
                    // set.
                    if (key.equals(((zzac) host).b.a)) {
                        moreImage.setVisibility(View.VISIBLE);
                    } else {
                        moreImage.setVisibility(View.GONE);
                    }

                    b_2.f((Context) context)
                            .l(((CommentItem) items.get(position)).avatarUrl)
                            .D(viewHolder.profileImage);
                    viewHolder.commentText.setText(((CommentItem) items.get(position)).text);
                    viewHolder.nameText.setText(((CommentItem) items.get(position)).name);
                    moreImage.setOnClickListener(new MultiClickListener(2, this, viewHolder));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 0:
                LikedItemViewHolder viewHolder = (LikedItemViewHolder) holder;
                try {
                    final ArrayList<PhotoData> likedList = items;
                    int itemPos = viewHolder.c();
                    final PhotoData likedData = likedList.get(itemPos);
                    try {
                        final ImageView itemImage = viewHolder.likedItemImage;
                        try {

                            final int pictureWidth = likedData.getWidth();
                            final int pictureHeight = likedData.getHeight();
                            // The card takes the photo's stored width and height directly: a
                            // 720x1280 photo gives a 720x1280 card, with a bottom margin of
                            // smallPaddingPx.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pictureWidth, pictureHeight);
                            int spPadding = ((SelectedUserActivity) host).smallPaddingPx;
                            params.setMargins(0, 0, 0, spPadding);
                            params.gravity = Gravity.CENTER;
                            viewHolder.card.setLayoutParams(params);
                            ((m_2) b_2.f(((SelectedUserActivity) host).progressBar.getContext().getApplicationContext())
                                    .l(likedData.getImageUrl())
                                    .e(t3.o_2.c)).y((h4.e_2) helper)
                                    .D(itemImage);
                            bindReactionButtons(((SelectedUserActivity) host).currentUser, likedData, viewHolder);
                            itemImage.setOnClickListener(new ImageClickListener(1, this, viewHolder, likedData));
                            // These listeners capture the bind-time position. The last argument
                            // tells them apart: 0 for the likes count, 1 for the comments count.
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
     * All view types report items.size(), so items must not be null.
     */
    @Override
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
    public final h1_2 q(RecyclerView parent) {
        switch (this.viewType) {
            default:
                return new FolderViewHolder(LayoutInflater.from((Context) context).inflate(R.layout.item_folders, parent, false));
            case 1:
                return new ProfileViewHolder(ViewHelper.inflate(parent, R.layout.comment_item, parent, false));
            case 0:
                return new LikedItemViewHolder(ViewHelper.inflate(parent, R.layout.paging_selected_item, parent, false));
        }
    }

    /**
     * Exactly one of the like and unlike icons is requested. The condition at 200 is the
     * complement of the one at 193-194. A null user or an empty or null likes list gives the
     * unlike icon. The comment and retweet icons are always requested.
     */
    public final void bindReactionButtons(FirebaseUser user, final PhotoData data, final LikedItemViewHolder holder) {
        try {
            if (user != null && data.getLikes() != null && data.getLikes().size() > 0) {
                if (data.getLikes() != null && data.getLikes().contains(((zzac) user).b.a)) {
                    m_2 likeReq = b_2.f(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).k(R.drawable.postlike);
                    likeReq.E(new PhotoIconTarget(holder, data, 0), likeReq);
                }
            }

            if (user == null || data.getLikes() == null || data.getLikes() != null && data.getLikes().size() == 0 || data.getLikes() != null && !data.getLikes().contains(((zzac) user).b.a)) {
                m_2 unlikeReq = b_2.f(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).k(R.drawable.postunlike);
                unlikeReq.E(new PhotoIconTarget(holder, data, 1), unlikeReq);
            }

            m_2 commentReq = b_2.f(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).k(R.drawable.comment);
            commentReq.E(new PhotoIconTarget(holder, data, 2), commentReq);
            m_2 retweetReq = b_2.f(((SelectedUserActivity) this.host).progressBar.getContext().getApplicationContext()).k(R.drawable.retweet);
            retweetReq.E(new PhotoIconTarget(holder, data, 3), retweetReq);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * progressLayout is shown before the task starts. The task is both stored in context and
     * passed to od.f_2.b.
     */
    public final void deletePhoto(final int position, final PhotoData likedData) {
        try {
            ((SelectedUserActivity) this.host).progressLayout.setVisibility(View.VISIBLE);
            final h9.i_2 userDocument = ((SelectedUserActivity) this.host).firestore.a("users").i(likedData.getUserId());
            od.f_2.b((od.b_2) (context = new ViewCountTask(this, likedData, userDocument, position)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
