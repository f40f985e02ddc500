package widgets;

import android.view.View;

import app.frame.ValueCallback;

public final class BackgroundClickListener implements View.OnClickListener{
    public final BackgroundAdapter owner;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // No selection is stored here; BackgroundAdapter.onBindViewHolder decides the bordered row
        // from preferences it rereads on every bind.
        BackgroundAdapter adapter = this.owner;
        ValueCallback listener = adapter.listener;
        int position = this.position;

        if(listener!=null){
            listener.onValueChanged(position);
        }
        adapter.notifyDataSetChanged();
    }
}
