package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class TemplateSelectListener implements View.OnClickListener {
    public final GridAdapter owner;
    public final int position;

    public TemplateSelectListener(GridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GridAdapter adapter = this.owner;
        OnItemSelectedListener listener = adapter.listener;
        int position = this.position;

        // The listener runs before selectedPosition and userSelected change, so reading
        // adapter.selectedPosition inside onItemSelected still gives the previous position.
        if (listener != null) {
            listener.onItemSelected(position);
        }
        adapter.selectedPosition = position;
        adapter.userSelected = true;
        adapter.notifyDataSetChanged();
    }
}
