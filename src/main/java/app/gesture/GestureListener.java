package app.gesture;

import android.view.View;

import app.overlay.TwoFingerTracker;

/**
 * Receives the two-finger gesture that a TwoFingerTracker recognises: its start, each update
 * applied to the touched view, and its end.
 */
public abstract class GestureListener {

    public void onGestureStart(TwoFingerTracker detector) {
    }

    public void applyTransform(View view, TwoFingerTracker detector) {
    }

    public void onGestureEnd() {
    }
}
