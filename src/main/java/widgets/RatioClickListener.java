/*
 * Handles a tap on a ratio row. Unlike the color and template listeners, it stores the position in
 * selected before calling the listener, so onValueChanged already sees the new selection. Every
 * row is then redrawn to move the highlight.
 */
package widgets;

import android.view.View;

import app.frame.ValueCallback;

public final class RatioClickListener implements View.OnClickListener {
    public final RatioAdapter owner;
    public final int position;

    public RatioClickListener(RatioAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RatioAdapter adapter = this.owner;
        int pos = this.position;
        adapter.selected=pos;
        ValueCallback listener = adapter.listener;
        if(listener != null){
            listener.onValueChanged(pos);
        }
        adapter.notifyDataSetChanged();
    }
}
