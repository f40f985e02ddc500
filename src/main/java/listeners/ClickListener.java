package listeners;

/**
 * A filter thumbnail was tapped at this position.
 */
public interface ClickListener {
    void onFilterClicked(int position);
}
