/*
 * One listener class serves all seven eraser buttons, chosen by kind; the default branch handles
 * kind 6 and any other value. Strokes live in four parallel lists on the activity (paths, types,
 * widths, point lists) of equal length. Undo and redo move one entry of each list as a unit
 * between those lists and undoPaths. Mode changes set the activity's mode, the brush view's mode
 * and the visible slider together. Any exception is printed and ends the click.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.erase.AutoMainActivity;

import java.util.Vector;

/**
 * Buttons of the background eraser: 0 reset, 1 undo, 2 redo, 3 erase (pressed again: auto erase
 * by colour), 4 restore, 5 done (the result goes back to the editor), 6 zoom and pan.
 */
public final class EraseClickListener implements View.OnClickListener {
    public final AutoMainActivity activity;
    public final int kind;

    public EraseClickListener(AutoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AutoMainActivity activity = this.activity;
        try {
            switch (kind) {
                case 0:
                    activity.restoreSaved = false;
                    activity.restoreSaved();
                    return;
                case 1: {
                    int last = activity.strokePaths.size() - 1;
                    // With no stroke to undo, the click returns without touching the button
                    // states.
                    if (last < 0) {
                        return;
                    }
                    // An undone stroke is kept whole (path, type, width, points) for redo.
                    activity.undoPaths.add(new Object[]{activity.strokePaths.remove(last), activity.strokeTypes.remove(last),
                            activity.strokeWidths.remove(last), activity.undoPointLists.remove(last)});
                    activity.redoButton.setEnabled(true);
                    // Undo stays enabled only while strokes remain; for example, undoing the only
                    // stroke leaves none and disables it.
                    activity.undoButton.setEnabled(!activity.strokePaths.isEmpty());
                    activity.redrawStrokes(false);
                    return;
                }
                case 2: {
                    int last = activity.undoPaths.size() - 1;
                    if (last < 0) {
                        return;
                    }
                    // Redo takes the most recently undone stroke first, and reads the array in the
                    // order undo stored it: path, type, width, points.
                    Object[] stroke = (Object[]) activity.undoPaths.remove(last);
                    activity.strokePaths.add((Path) stroke[0]);
                    activity.strokeTypes.add(stroke[1]);
                    activity.strokeWidths.add(stroke[2]);
                    activity.undoPointLists.add((Vector) stroke[3]);
                    activity.undoButton.setEnabled(true);
                    activity.redoButton.setEnabled(!activity.undoPaths.isEmpty());
                    activity.redrawStrokes(false);
                    return;
                }
                case 3:
                    // Only a press made in erase mode (mode 1) switches to auto; from any other
                    // mode, resetToBrushMode runs.
                    if (activity.mode == 1) {
                        // Erase pressed while erasing: auto mode, a tap clears a colour region.
                        activity.mode = 4;
                        activity.eraseButton.setText(R.string.auto_label);
                        activity.widthContainer.setVisibility(View.INVISIBLE);
                        activity.thresholdContainer.setVisibility(View.VISIBLE);
                        activity.brushView.setMode(3);
                        activity.brushView.invalidate();
                        return;
                    }
                    activity.resetToBrushMode();
                    return;
                case 4:
                    // Restore turns panning off on both the image view and the activity, so
                    // touches draw instead of moving the image.
                    activity.imageView.setPan(false);
                    activity.panEnabled = false;
                    activity.mode = 2;
                    activity.widthContainer.setVisibility(View.VISIBLE);
                    activity.thresholdContainer.setVisibility(View.INVISIBLE);
                    activity.highlightMode(2);
                    activity.brushView.setMode(1);
                    activity.brushView.invalidate();
                    activity.redrawStrokes(false);
                    return;
                case 5: {
                    if (activity.mode == 2) {
                        // The red restore overlay must not end up in the result.
                        activity.mode = 1;
                        activity.redrawStrokes(true);
                    }
                    activity.saveMask();
                    // The result intent carries only the isEdit flag, set to true.
                    Intent data = new Intent();
                    data.putExtra("isEdit", true);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    return;
                }
                default:
                    // Zoom and pan mode turns panning on for both the activity and the image view,
                    // and sets brush mode 0.
                    activity.mode = 5;
                    activity.panEnabled = true;
                    activity.imageView.setPan(true);
                    activity.highlightMode(5);
                    activity.brushView.setMode(0);
                    activity.brushView.invalidate();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
