/*
 * RecyclerView adapter shared by the Favorites and Likes screens, holding the host activity, the
 * PhotoData list, the signed-in user and Firestore for the row listeners to use. Each bound row
 * gets its card sized to the photo, the photo and action icon loaded with Glide, and three count
 * views filled through FavCountTarget or LikeCountTarget. It also gets click listeners that open
 * the photo through ConfigDispatcher, remove the favourite or like, or pass the comment tap to
 * ClickHandler. The listeners read host, items, user, firestore and animation from this adapter.
 */
package app.likes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import java.util.ArrayList;

import app.base.BaseAppCompatActivity;
import collage.view.CollageLayout;
import app.handlers.ClickHandler;

// Backs both the Favorites (mode 0) and Likes lists; mode selects specific behaviour.
public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode 0 means Favorites; any other value means Likes. onCreateViewHolder and onBindViewHolder
     * must agree, since the bind casts the holder to the type created for the same mode.
     */
    public final int mode;
    /**
     * Cast to FavoritesActivity or LikesActivity by the bind code and the listeners, so its type
     * must match mode.
     */
    public final BaseAppCompatActivity host;
    public final Context context;
    /**
     * Raw list of PhotoData indexed by adapter position; it is not final, so it can be replaced,
     * and getItemCount follows its current size.
     */
    public ArrayList items;
    /**
     * Its uid is the value removed from users_favorite or users_liked.
     */
    public final FirebaseUser user;
    public final FirebaseFirestore firestore;
    /**
     * Shown by HideProgressListener when it gets code 2 or 5.
     */
    public final LottieAnimationView animation;

    // constructor
    public PhotoAdapter(BaseAppCompatActivity activity, Context context, ArrayList arrayList, FirebaseUser user, FirebaseFirestore firestore, LottieAnimationView lottieAnimationView, int mode) {
        this.mode = mode;
        this.host = activity;
        this.context = context;
        this.items = arrayList;
        this.user = user;
        this.firestore = firestore;
        this.animation = lottieAnimationView;
    }

    /**
     * Returns items.size() in either mode; an empty list gives 0, which yields no rows.
     */
    public final int h() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Both modes use like_fav_item and differ only in the holder class, which is what the
        // casts in onBindViewHolder rely on.
        switch (mode) {
            case 0:
                return new FavoritesViewHolder(CollageLayout.inflate(recyclerView, R.layout.like_fav_item, recyclerView, false));
            default:
                return new LikesViewHolder(CollageLayout.inflate(recyclerView, R.layout.like_fav_item, recyclerView, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vhViewHolder, final int position) {
        Context context = this.context;
        // ALL caches both the downloaded data and the decoded, resized image on disk, so rebinding
        // a scrolled row can reload from cache.
        DiskCacheStrategy OPTIONS = DiskCacheStrategy.ALL;
        switch (mode) {
            case 0:
                // Favorites rows show postfav on the action icon, while the likes count uses
                // postunlike.
                Integer imgInt = R.drawable.postfav;
                final Integer commentImgInt = R.drawable.comment;
                final Integer likeImgInt = R.drawable.postunlike;
                Integer reTweetImgInt = R.drawable.retweet;
                final BaseAppCompatActivity host = this.host;
                // Any exception, such as a holder or host of the other type, is printed and leaves
                // the row partly bound.
                try {
                    final PhotoData clickedPhoto = (PhotoData) items.get(position);
                    final FavoritesViewHolder holder = (FavoritesViewHolder) vhViewHolder;
                    // Width comes from getWidth() and height from getHeight(), in the (width, height) order that
                    // FrameLayout.LayoutParams takes.
                    android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(clickedPhoto.getWidth(), clickedPhoto.getHeight());
                    // The card gets only a bottom margin, taken from FavoritesActivity.spacing.
                    layoutParams.setMargins(0, 0, 0, ((FavoritesActivity) host).spacing);
                    // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), centring
                    // the card in its FrameLayout parent.
                    layoutParams.gravity = 17;
                    holder.card.setLayoutParams(layoutParams);
                    final ImageView imageView = holder.itemImage;
                    Glide.with(context).load(clickedPhoto.getImageUrl())
                            .diskCacheStrategy(OPTIONS).into(imageView);
                    final ImageView imageView1 = holder.makeFavView;
                    Glide.with(context).load(imgInt).into(imageView1);
                    final Context context2 = context;

                    // glideUrl like icon
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl = Glide.with(context2).load(likeImgInt);
                    // Each target sets its count text as soon as its own icon arrives, so the
                    // three counts fill independently.
                    MmkGlideUrl.into(new FavCountTarget(holder, clickedPhoto, 0));

                    // cmt
                    final Context context3 = context2;
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl2 = Glide.with(context3).load(commentImgInt);
                    MmkGlideUrl2.into(new FavCountTarget(holder, clickedPhoto, 1));


                    // retweet
                    final Context context4 = context3;
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl3 = Glide.with(context4).load(reTweetImgInt);
                    MmkGlideUrl3.into(new FavCountTarget(holder, clickedPhoto, 2));

                    // ClickHandler gets the bind-time position and photo with code 1, while the
                    // icon listeners look up their position at click time.
                    holder.commentsCountView.setOnClickListener(new ClickHandler(this, position, clickedPhoto, 1));
                    // In Favorites, mode 0 on the action icon removes the favourite and mode 1 on
                    // the photo opens ConfigDispatcher.
                    imageView1.setOnClickListener(new ItemActionListener(this, holder, 0));
                    imageView.setOnClickListener(new ItemActionListener(this, holder, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                Integer commentImgInt7 = R.drawable.comment;
                final Integer likeImgInt8 = R.drawable.postunlike;
                Integer reTweetImgInt9 = R.drawable.retweet;
                // Likes rows show postlike on the action icon instead of postfav.
                final Integer imgInt6 = R.drawable.postlike;
                final BaseAppCompatActivity host10 = this.host;
                try {
                    final LikesViewHolder holder7 = (LikesViewHolder) vhViewHolder;
                    final PhotoData clickedPhoto8 = (PhotoData) items.get(position);
                    android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(clickedPhoto8.getWidth(), clickedPhoto8.getHeight());
                    // Same sizing as the Favorites branch, with the margin read from
                    // LikesActivity.spacing.
                    layoutParams3.setMargins(0, 0, 0, ((LikesActivity) host10).spacing);
                    layoutParams3.gravity = 17;
                    holder7.card.setLayoutParams(layoutParams3);
                    final ImageView imageView4 = holder7.itemImage;
                    Glide.with(context).load(clickedPhoto8.getImageUrl())
                            .diskCacheStrategy(OPTIONS).into(imageView4);
                    final ImageView imageView5 = holder7.makeFavView;
                    Glide.with(context).load(imgInt6).into(imageView5);
                    final Context context5 = context;

                    // glideUrl like icon
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl5 = Glide.with(context5).load(likeImgInt8);
                    MmkGlideUrl5.into(new LikeCountTarget(holder7, clickedPhoto8, 0));

                    // cmt
                    final Context context6 = context5;
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl6 = Glide.with(context6).load(commentImgInt7);
                    MmkGlideUrl6.into(new LikeCountTarget(holder7, clickedPhoto8, 1));

                    // retweet
                    final Context context7 = context6;
                    RequestBuilder<android.graphics.drawable.Drawable> MmkGlideUrl7 = Glide.with(context7).load(reTweetImgInt9);
                    MmkGlideUrl7.into(new LikeCountTarget(holder7, clickedPhoto8, 2));

                    // Here the numbering is reversed: mode 0 on the photo opens ConfigDispatcher,
                    // and mode 1 on the action icon removes the like.
                    imageView4.setOnClickListener(new LikeClickListener(this, holder7, 0));
                    imageView5.setOnClickListener(new LikeClickListener(this, holder7, 1));
                    // Code 2 here, against 1 in the Favorites branch, is the only difference in
                    // the comment handler.
                    holder7.commentsCountView.setOnClickListener(new ClickHandler(this, position, clickedPhoto8, 2));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
        return;
    }

    @Override
    public final int getItemCount() {
        // Delegates to h(), so the row count always equals the current size of items.
        return h();
    }
}
