package selection;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.ValueCallback;

/**
 * List adapter whose rows are chosen one at a time: it keeps the chosen position and tells the
 * callback about each choice.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter {
    public int selectedPosition;
    public ValueCallback callback;
}
