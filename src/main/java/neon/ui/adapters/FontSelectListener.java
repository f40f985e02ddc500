/*
 * Callback that receives the position of a chosen font.
 */
package neon.ui.adapters;

public interface FontSelectListener {
    void onFontSelected(int position);
}
