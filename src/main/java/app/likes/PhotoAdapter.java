package app.likes;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.firebase.FavoritesActivity;
import com.velradex.neonbackgroundchanger.drip.firebase.LikesActivity;

import java.util.ArrayList;

import app.base.BaseAppCompatActivity;
import app.handlers.ClickHandler;
import app.imagecache.LoadOption;
import app.imagecache.LoadOptions;
import app.views.CollageLayout;

// Backs both the Favorites (mode 0) and Likes lists; mode selects specific behaviour.
public final class PhotoAdapter extends h0_2 {

    /**
     * Mode 0 means Favorites; any other value means Likes. q() and p() must agree, since p() casts
     * the holder to the type q() created for the same mode.
     */
    public final int mode;
    public final BaseAppCompatActivity host;
    public final Context context;
    public ArrayList items;
    public final FirebaseUser user;
    public final FirebaseFirestore firestore;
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

    @Override
    public final int h() {
        // Both modes report the full item count.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final h1_2 q(RecyclerView recyclerView) {
        switch (mode) {
            case 0:
                // Both modes inflate the same layout; only the holder class differs.
                return new FavoritesViewHolder(CollageLayout.inflate(recyclerView, R.layout.like_fav_item, recyclerView, false));
            default:
                return new LikesViewHolder(CollageLayout.inflate(recyclerView, R.layout.like_fav_item, recyclerView, false));
        }
    }

    @Override
    public final void p(h1_2 vhViewHolder, final int position) {
        Context context = this.context;
        LoadOption OPTIONS = LoadOptions.PRESET;
        switch (mode) {
            case 0:
                // The row icon is postfav in Favorites and postlike in Likes. The likes-count text
                // uses postunlike in both.
                Integer imgInt = R.drawable.postfav;
                final Integer commentImgInt = R.drawable.comment;
                final Integer likeImgInt = R.drawable.postunlike;
                Integer reTweetImgInt = R.drawable.retweet;
                final BaseAppCompatActivity host = this.host;
                try {
                    final PhotoData clickedPhoto = (PhotoData) items.get(position);
                    final FavoritesViewHolder holder = (FavoritesViewHolder) vhViewHolder;
                    // Width comes from f() and height from e(), in the (width, height) order that
                    // FrameLayout.LayoutParams takes.
                    android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(clickedPhoto.f(), clickedPhoto.e());
                    // Only a bottom margin is set, taken from the host's spacing. The host must be
                    // a FavoritesActivity here.
                    layoutParams.setMargins(0, 0, 0, ((FavoritesActivity) host).spacing);
                    // 17 is Gravity.CENTER: CENTER_HORIZONTAL (1) | CENTER_VERTICAL (16).
                    layoutParams.gravity = 17;
                    holder.card.setLayoutParams(layoutParams);
                    final ImageView imageView = holder.itemImage;
                    ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(context).l(clickedPhoto.g())
                            .e(OPTIONS)).D(imageView);
                    final ImageView imageView1 = holder.makeFavView;
                    com.bumptech.glide.b_2.c(context).b(context).k(imgInt).D(imageView1);
                    final Context context2 = context;

                    // glideUrl like icon
                    com.bumptech.glide.m_2 MmkGlideUrl = com.bumptech.glide.b_2.c(context2).b(context2).k(likeImgInt);
                    // Each icon load gets its own target. Modes 0, 1 and 2 pick the likes,
                    // comments and views text, so one icon per text view.
                    MmkGlideUrl.E(new FavCountTarget(holder, clickedPhoto, 0), MmkGlideUrl);

                    // cmt
                    final Context context3 = context2;
                    com.bumptech.glide.m_2 MmkGlideUrl2 = com.bumptech.glide.b_2.c(context3).b(context3).k(commentImgInt);
                    MmkGlideUrl2.E(new FavCountTarget(holder, clickedPhoto, 1), MmkGlideUrl2);


                    // retweet
                    final Context context4 = context3;
                    com.bumptech.glide.m_2 MmkGlideUrl3 = com.bumptech.glide.b_2.c(context4).b(context4).k(reTweetImgInt);
                    MmkGlideUrl3.E(new FavCountTarget(holder, clickedPhoto, 2), MmkGlideUrl3);

                    // ClickHandler code 1 marks Favorites; Likes passes 2.
                    holder.commentsCountView.setOnClickListener(new ClickHandler(this, position, clickedPhoto, 1));
                    // In Favorites the icon removes (mode 0) and the image opens (mode 1).
                    // LikeClickListener uses the reverse numbering.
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
                final Integer imgInt6 = R.drawable.postlike;
                final BaseAppCompatActivity host10 = this.host;
                try {
                    final LikesViewHolder holder7 = (LikesViewHolder) vhViewHolder;
                    final PhotoData clickedPhoto8 = (PhotoData) items.get(position);
                    android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(clickedPhoto8.f(), clickedPhoto8.e());
                    // In this branch the host must be a LikesActivity.
                    layoutParams3.setMargins(0, 0, 0, ((LikesActivity) host10).spacing);
                    layoutParams3.gravity = 17;
                    holder7.card.setLayoutParams(layoutParams3);
                    final ImageView imageView4 = holder7.itemImage;
                    ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(context).l(clickedPhoto8.g())
                            .e(OPTIONS)).D(imageView4);
                    final ImageView imageView5 = holder7.makeFavView;
                    com.bumptech.glide.b_2.c(context).b(context).k(imgInt6).D(imageView5);
                    final Context context5 = context;

                    // glideUrl like icon
                    com.bumptech.glide.m_2 MmkGlideUrl5 = com.bumptech.glide.b_2.c(context5).b(context5).k(likeImgInt8);
                    MmkGlideUrl5.E(new LikeCountTarget(holder7, clickedPhoto8, 0), MmkGlideUrl5);

                    // cmt
                    final Context context6 = context5;
                    com.bumptech.glide.m_2 MmkGlideUrl6 = com.bumptech.glide.b_2.c(context6).b(context6).k(commentImgInt7);
                    MmkGlideUrl6.E(new LikeCountTarget(holder7, clickedPhoto8, 1), MmkGlideUrl6);

                    // retweet
                    final Context context7 = context6;
                    com.bumptech.glide.m_2 MmkGlideUrl7 = com.bumptech.glide.b_2.c(context7).b(context7).k(reTweetImgInt9);
                    MmkGlideUrl7.E(new LikeCountTarget(holder7, clickedPhoto8, 2), MmkGlideUrl7);

                    // Here mode 0 opens the photo from the image and mode 1 removes the like from
                    // the icon.
                    imageView4.setOnClickListener(new LikeClickListener(this, holder7, 0));
                    imageView5.setOnClickListener(new LikeClickListener(this, holder7, 1));
                    holder7.commentsCountView.setOnClickListener(new ClickHandler(this, position, clickedPhoto8, 2));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
        return;
    }
}
