package app.frame;

/**
 * Receives the position tapped in one of the collage option strips (colours, gradients,
 * patterns).
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
