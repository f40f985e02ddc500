/*
 * Row holder for a comment-style entry that caches the circular profile image, the comment and
 * name labels and the more button once, so binding fills them without repeated view lookups.
 */
package neon.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final CircleImageView profileImage;

    public final TextView commentText;

    public final TextView nameText;

    public final ImageView moreButton;

    public ProfileViewHolder(View view) {
        super(view);
        this.profileImage = view.findViewById(R.id.profile_image);
        this.commentText = view.findViewById(R.id.comment);
        this.nameText = view.findViewById(R.id.name);
        this.moreButton = view.findViewById(R.id.more);
    }
}
