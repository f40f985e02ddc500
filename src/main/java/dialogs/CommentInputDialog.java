package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet in which a comment is typed (CommentsActivity, layout comment_bottom_sheet).
 */
public class CommentInputDialog extends BottomSheetDialog {
    public CommentInputDialog(Context context, int theme) {
        super(context, theme);
    }
}
