package widgets;

import android.view.View;

import app.frame.OnItemSelectedListener;

public final class TemplateChoiceListener implements View.OnClickListener{
    public final GridAdapter owner;
    public final int position;

    public TemplateChoiceListener(GridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Same order as TemplateSelectListener: the callback runs first with the old selection
        // still in place, then selectedPosition and userSelected are updated.
        GridAdapter adapter = this.owner;
        OnItemSelectedListener listener = adapter.listener;
        int position = this.position;
        if (listener != null) {
            listener.onItemSelected(position);
        }
        adapter.selectedPosition = position;
        adapter.userSelected = true;
        adapter.notifyDataSetChanged();
    }
}
