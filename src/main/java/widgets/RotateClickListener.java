/*
 * Forwards the tapped control's position to the RotateAdapter's listener when one is set, then
 * redraws every row. Nothing is stored, so each repeated tap on the same row fires the callback
 * again.
 */
package widgets;

import android.view.View;

import app.frame.ValueCallback;

public final class RotateClickListener implements View.OnClickListener{
    public final RotateAdapter owner;
    public final int position;

    public RotateClickListener(RotateAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RotateAdapter adapter = this.owner;
        ValueCallback listener = adapter.listener;
        int position = this.position;

        if(listener!=null){
            listener.onValueChanged(position);
        }
        adapter.notifyDataSetChanged();
    }
}
