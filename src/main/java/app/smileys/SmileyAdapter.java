/*
 * Fills a RecyclerView with ten square drawable thumbnails taken from one of ten fixed sets chosen
 * by category. Taps are sent back to the hosting activity. The constructor picks the drawable
 * array, and getItemCount reports its length. onCreateViewHolder builds a holder class chosen per
 * category from the smileysitem layout. onBindViewHolder sizes each image to a fifth of the screen
 * width, loads it with Glide and attaches the category's click listener. Category 0 and any value
 * outside 1 to 9 share the animals set but differ in holder and listener: 0 uses SmileyViewHolder
 * and ItemClickListener, while out-of-range values use SmileyViewHolder2 and SmileyClickListener2.
 */
package app.smileys;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Category selects one of ten sets of ten drawables. The holder class built in
 * onCreateViewHolder and the cast in onBindViewHolder are keyed on the same value, so each
 * category's holder type must match in both methods.
 */
public final class SmileyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the activity passed in. The click listeners cast it to SmileyPickCallback and
     * FrameDetailActivity, and Glide ties its loads to it.
     */
    public final Context context;
    /**
     * Category 8 fills this once in the constructor; every other category reloads it on each bind,
     * and it stays null until that first bind.
     */
    public DisplayMetrics displayMetrics;
    public final int[] imageIds; // drawable resource IDs of the items
    /**
     * Fixed for the adapter's lifetime; each of the four switches below branches on it.
     */
    public final int category;

    /**
     * Each branch must assign both final fields, imageIds and context, because Java requires them
     * on every path. The default branch comes first but still runs only when no case matches.
     */
    public  SmileyAdapter( FragmentActivity context, int category) {
        this.category = category;
        switch (category) {
            // Category 0 lands here, as does any negative value or any value above 9.
            default:
                this.imageIds = new int[]{
                        R.drawable.animals1, R.drawable.animals2, R.drawable.animals3, R.drawable.animals4,
                        R.drawable.animals5, R.drawable.animals6, R.drawable.animals7, R.drawable.animals8,
                        R.drawable.animals9, R.drawable.animals10
                };
                this.context = context;
                break;
            case 1:
                this.imageIds = new int[]{
                        R.drawable.appreciation1, R.drawable.appreciation2, R.drawable.appreciation3, R.drawable.appreciation4,
                        R.drawable.appreciation5, R.drawable.appreciation6, R.drawable.appreciation7, R.drawable.appreciation8,
                        R.drawable.appreciation9, R.drawable.appreciation10
                };
                this.context = context;
                break;
            case 2:
                this.imageIds = new int[]{
                        R.drawable.birds1, R.drawable.birds2, R.drawable.birds3, R.drawable.birds4,
                        R.drawable.birds5, R.drawable.birds6, R.drawable.birds7, R.drawable.birds8,
                        R.drawable.birds9, R.drawable.birds10
                };
                this.context = context;
                break;
            case 3:
                this.imageIds = new int[]{
                        R.drawable.birthday1, R.drawable.birthday2, R.drawable.birthday3, R.drawable.birthday4,
                        R.drawable.birthday5, R.drawable.birthday6, R.drawable.birthday7, R.drawable.birthday8,
                        R.drawable.birthday9, R.drawable.birthday10
                };
                this.context = context;
                break;
            case 4:
                this.imageIds = new int[]{
                        R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower4,
                        R.drawable.flower5, R.drawable.flower6, R.drawable.flower7, R.drawable.flower8,
                        R.drawable.flower9, R.drawable.flower10
                };
                this.context = context;
                break;
            case 5:
                this.imageIds = new int[]{
                        R.drawable.food1, R.drawable.food2, R.drawable.food3, R.drawable.food4,
                        R.drawable.food5, R.drawable.food6, R.drawable.food7, R.drawable.food8,
                        R.drawable.food9, R.drawable.food10
                };
                this.context = context;
                break;
            case 6:
                this.imageIds = new int[]{
                        R.drawable.fruits1, R.drawable.fruits2, R.drawable.fruits3, R.drawable.fruits4,
                        R.drawable.fruits5, R.drawable.fruits6, R.drawable.fruits7, R.drawable.fruits8,
                        R.drawable.fruits9, R.drawable.fruits10
                };
                this.context = context;
                break;
            case 7:
                this.imageIds = new int[]{
                        R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4,
                        R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8,
                        R.drawable.love9, R.drawable.love10
                };
                this.context = context;
                break;
            case 8:
                // The fourth entry of this set is wedding4_1 rather than wedding4; the array still
                // holds ten ids.
                this.imageIds = new int[]{
                        R.drawable.wedding1, R.drawable.wedding2, R.drawable.wedding3, R.drawable.wedding4_1,
                        R.drawable.wedding5, R.drawable.wedding6, R.drawable.wedding7, R.drawable.wedding8,
                        R.drawable.wedding9, R.drawable.wedding10
                };
                this.context = context;
                // Needed because onBindViewHolder's category 8 branch reads displayMetrics without
                // loading it.
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                break;
            case 9:
                this.imageIds = new int[]{
                        R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3, R.drawable.smiley4,
                        R.drawable.smiley5, R.drawable.smiley6, R.drawable.smiley7, R.drawable.smiley8,
                        R.drawable.smiley9, R.drawable.smiley10
                };
                this.context = context;
                break;
        }
    }
    /**
     * Always 10, because every set in the constructor has ten ids.
     */
    @Override
    public int getItemCount() {
        return h();
    }

    /**
     * Every case falls through to the default, so the count is imageIds.length whatever the
     * category.
     */
    public int h() {
        switch (this.category) {
            case 0:
                // fall through
            case 1:
                // fall through
            case 2:
                // fall through
            case 3:
                // fall through
            case 4:
                // fall through
            case 5:
                // fall through
            case 6:
                // fall through
            case 7:
                // fall through
            case 8:
                // fall through
            default:
                return this.imageIds.length;
        }
    }
    /**
     * viewType is ignored, since all rows in one adapter use the holder class of that category.
     * Each holder inflates smileysitem without attaching it to the parent, as RecyclerView
     * requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.category) {
            case 0:
                return new SmileyViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 1:
                return new SmileyViewHolder1(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));

            case 2:
                return new SmileyViewHolder3(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 3:
                return new SmileyViewHolder4(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 4:
                return new SmileyViewHolder5(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 5:
                return new SmileyViewHolder6(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 6:
                return new SmileyViewHolder7(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 7:
                return new SmileyViewHolder8(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            case 8:
                // Category 8 must build a WeddingViewHolder, because its bind branch casts to that
                // class; a mismatch would throw ClassCastException on the first bind.
                return new WeddingViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
            default:
                // Category 9 and out-of-range values use SmileyViewHolder2, which matches the
                // default branch in onBindViewHolder.
                return new SmileyViewHolder2(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.smileysitem, recyclerView, false));
        }
    }

    /**
     * Runs for each row shown and again after notifyDataSetChanged, which the click listeners
     * trigger. A new listener is therefore built on every bind, carrying the position current at
     * that time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (this.category) {
            case 0:
                SmileyViewHolder viewHolder12 = (SmileyViewHolder) viewHolder;
                // The metrics are reread on each bind, and width/5 is used for both sides. A
                // 1080-pixel screen gives 216x216 images, one per column of the fragment's
                // five-column grid. The division truncates, so a 1081-pixel screen also gives 216.
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder12.smileImage.setLayoutParams(layoutParams);
                // Glide loads the drawable id asynchronously, so the image can appear after this
                // method has returned.
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder12.smileImage);

                // The listener captures this adapter and the position at bind time, so the click
                // can look up imageIds[position].
                viewHolder12.smileImage.setOnClickListener(new ItemClickListener(this, position));
                break;
            case 1:
                SmileyViewHolder1 viewHolder1 = (SmileyViewHolder1) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder1.smileImage.setLayoutParams(layoutParams1);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder1.smileImage);

                viewHolder1.smileImage.setOnClickListener(new SmileyClickListener1(this, position));
                break;
            case 2:
                SmileyViewHolder3 viewHolder3 = (SmileyViewHolder3) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder3.smileImage.setLayoutParams(layoutParams3);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder3.smileImage);

                viewHolder3.smileImage.setOnClickListener(new SmileyClickListener3(this, position));
                break;
            case 3:
                SmileyViewHolder4 viewHolder4 = (SmileyViewHolder4) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder4.smileImage.setLayoutParams(layoutParams4);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder4.smileImage);

                viewHolder4.smileImage.setOnClickListener(new SmileyClickListener4(this, position));
                break;
            case 4:
                SmileyViewHolder5 viewHolder5 = (SmileyViewHolder5) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder5.smileImage.setLayoutParams(layoutParams5);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder5.smileImage);

                viewHolder5.smileImage.setOnClickListener(new SmileyClickListener5(this, position));
                break;
            case 5:
                SmileyViewHolder6 viewHolder6 = (SmileyViewHolder6) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder6.smileImage.setLayoutParams(layoutParams6);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder6.smileImage);

                viewHolder6.smileImage.setOnClickListener(new SmileyClickListener6(this, position));
                break;
            case 6:
                SmileyViewHolder7 viewHolder7 = (SmileyViewHolder7) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder7.smileImage.setLayoutParams(layoutParams7);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder7.smileImage);

                viewHolder7.smileImage.setOnClickListener(new SmileyClickListener7(this, position));
                break;
            case 7:
                SmileyViewHolder8 viewHolder8 = (SmileyViewHolder8) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder8.smileImage.setLayoutParams(layoutParams8);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder8.smileImage);

                viewHolder8.smileImage.setOnClickListener(new SmileyClickListener8(this, position));
                break;
            case 8:
                // display metrics were set in the constructor for this category
                WeddingViewHolder viewHolder9 = (WeddingViewHolder) viewHolder;
                RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder9.smileImage.setLayoutParams(layoutParams9);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder9.smileImage);

                // Like ItemClickListener for category 0, this listener hands the id to the host
                // activity and then refreshes the list.
                viewHolder9.smileImage.setOnClickListener(new WeddingItemClickListener(this, position));
                break;
            default:
                // Category 9 and any out-of-range category bind here; the cast matches the holder
                // built by the default branch of onCreateViewHolder.
                SmileyViewHolder2 viewHolder2 = (SmileyViewHolder2) viewHolder;
                this.displayMetrics = this.context.getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, displayMetrics.widthPixels / 5);
                viewHolder2.smileImage.setLayoutParams(layoutParams2);
                com.bumptech.glide.Glide.with(this.context).load(this.imageIds[position]).into(viewHolder2.smileImage);

                viewHolder2.smileImage.setOnClickListener(new SmileyClickListener2(this, position));
                break;
        }
    }
}
