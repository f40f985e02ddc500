package app.smileys;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.o0_2;

/**
 * Offsets are raw pixels, not dp. Every item gets 10 on the left, right and bottom.
 */
public final class ItemSpacingDecoration extends o0_2 {
    @Override
    public void a(Rect rect, View view, RecyclerView recyclerView) {
        rect.left = 10;
        rect.right = 10;
        rect.bottom = 10;

        h1_2 holder = RecyclerView.M(view);
        // A view with no holder counts as position -1, so it gets no top spacing.
        int position = holder != null ? holder.d() : -1;
        if (position == 0) {
            rect.top = 10; // top spacing for first item
        } else {
            rect.top = 0 ; // no top spacing for other items
        }
    }
}
