/*
 * A click handler whose three Object fields are read according to mode. Mode 0 posts the comment
 * typed into an EditText on a CommentsActivity and closes its bottom sheet. Any other mode asks a
 * MultiViewAdapter to delete a photo from the list of a SelectedUserActivity, but only when the
 * network is available.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.CommentsActivity;
import com.velradex.neonbackgroundchanger.drip.activities.SelectedUserActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.sessions.MultiTaskHandler;
import network.NetworkUtils;

import java.util.Objects;

public final class SwitchableClickListener implements View.OnClickListener
{
    /**
     * The mode decides how host, input and data are cast. Objects of other types throw
     * ClassCastException from the casts, which sit outside the try blocks.
     */
    public final int mode;
    public final Object host;
    public final Object input;
    public final Object data;

    public SwitchableClickListener(int mode, Object host, Object input, Object data)
    {
        this.mode = mode;
        this.host = host;
        this.input = input;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 saves an edited comment; every other mode records a view of a photo and opens it.
        switch (mode)
        {
            case 0:
            {
                MultiTaskHandler handler = (MultiTaskHandler) host;
                EditText commentInput = (EditText) input;
                BottomSheetDialog dialog = (BottomSheetDialog) data;
                // A null input fails here with NullPointerException before any text is read.
                Objects.requireNonNull(commentInput);
                // Only the exact empty string is rejected; whitespace such as a single space
                // passes and is posted.
                if (!(commentInput.getText().toString().equals("")))
                {
                    try
                    {
                        (((CommentsActivity) (handler).target)).progressLayout.setVisibility(View.VISIBLE);
                        CommentsActivity.addComment(((CommentsActivity) (handler).target), commentInput.getText().toString());
                        dialog.dismiss();
                        // The input is cleared only after addComment and dismiss succeed; if
                        // either throws, the text stays in the field.
                        commentInput.setText("");
                    }
                    catch (Exception exception) { exception.printStackTrace(); }
                }
                else
                {
                    Toast.makeText(((CommentsActivity) (handler).target).getApplicationContext(), ((CommentsActivity) (handler).target).getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
            {
                MultiViewAdapter adapter = (MultiViewAdapter) host;
                LikedItemViewHolder viewHolder = (LikedItemViewHolder) input;
                PhotoData photoData = (PhotoData) data;
                Object activity = adapter.host;
                try {
                    if (NetworkUtils.isNetworkAvailable(((SelectedUserActivity) activity).getApplicationContext())) {
                        // The position is read from the view holder at click time, so it reflects
                        // the item's current place after earlier removals. Without a network
                        // nothing is deleted and no_internet is shown.
                        adapter.deletePhoto(viewHolder.getAdapterPosition(), photoData);
                    } else {
                        Toast.makeText(((SelectedUserActivity) activity).getApplicationContext(), ((SelectedUserActivity) activity).getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception exception) { exception.printStackTrace(); }
                break;
            }
        }
    }
}
