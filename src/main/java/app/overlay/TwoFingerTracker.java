/*
 * Follows a primary and a secondary pointer through a stream of MotionEvents and reports
 * two-finger gestures to a GestureListener as start, transform and end. When a second finger
 * lands, a copy of that event becomes the baseline in previousEvent. updateTracking measures each
 * move against it and stores the current finger vector, the baseline vector and both pressure sums
 * in public fields the listener reads. An extra finger can replace a lifted tracked finger and
 * restart the gesture from a fresh baseline. Copies made with MotionEvent.obtain are owned here
 * and recycled by reset or before being replaced.
 */
package app.overlay;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.velradex.neonbackgroundchanger.drip.neon.NeonVector2D;

import app.gesture.GestureListener;

public final class TwoFingerTracker {
    /**
     * endLength, startLength and scaleFactor use -1 for "not computed"; updateTracking resets
     * them, and the listener fills them lazily.
     */
    public float endLength;
    public final GestureListener listener;
    public float scaleFactor;
    public float startLength;
    public final NeonVector2D vector = new NeonVector2D();
    public float startDx;
    public float startDy;
    public float deltaX;
    public float deltaY;
    public float pressureStart;
    public float pressureSum;
    public MotionEvent downEvent;
    public MotionEvent previousEvent;
    /**
     * True between onGestureStart and the end of the gesture.
     */
    public boolean gestureActive;
    /**
     * Set when a tracked pointer is missing from an event; all further events are dropped until
     * the next ACTION_DOWN resets it.
     */
    public boolean ignored;
    public int primaryPointerId;
    public int secondaryPointerId;
    /**
     * Whether primaryPointerId is the finger that touched first. When a third finger lands, that
     * one is kept if this is true; otherwise the former secondary is kept.
     */
    public boolean primaryIsFirst;
    public float focusX;
    public float focusY;

    public TwoFingerTracker(TransformGestureListener listener2) {
        this.listener = listener2;
    }

    /**
     * skipIndex1 is a pointer id, converted to an index, while skipIndex2 is already an index; -1
     * is returned when every pointer is excluded. With pointers at indices 0 to 2, skipping the id
     * at index 1 and index 0 returns 2.
     */
    public static int findThirdPointer(MotionEvent ev, int skipIndex1, int skipIndex2) {
        int cnt = ev.getPointerCount();
        int idx1 = ev.findPointerIndex(skipIndex1);

        for (int i = 0; i < cnt; ++i) {
            if (i != skipIndex2 && i != idx1) {
                return i;
            }
        }

        return -1;
    }

    public final void onTouchEvent(MotionEvent event, View view) {
        int action = event.getActionMasked();
        // A new touch sequence always starts from cleared state.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }

        if (ignored) {
            return;
        }

        int otherIdx;
        if (gestureActive) {
            if (action == MotionEvent.ACTION_UP) {
                reset();
            } else if (action == MotionEvent.ACTION_MOVE) {
                updateTracking(event, view);
                // Transforms only while the current combined pressure stays above two thirds of
                // the baseline's; for a baseline sum of 1.0, a sum of 0.6 skips this move.
                if (pressureSum / pressureStart > 0.67f) {
                    listener.applyTransform(view, this);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                listener.onGestureEnd();
                reset();
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                listener.onGestureEnd();
                otherIdx = primaryPointerId;
                int otherIdx2 = secondaryPointerId;
                reset();
                previousEvent = MotionEvent.obtain(event);
                primaryPointerId = primaryIsFirst ? otherIdx : otherIdx2;
                secondaryPointerId = event.getPointerId(event.getActionIndex());
                primaryIsFirst = false;
                if (event.findPointerIndex(primaryPointerId) < 0 || primaryPointerId == secondaryPointerId) {
                    primaryPointerId = event.getPointerId(findThirdPointer(event, secondaryPointerId, -1));
                }
                updateTracking(event, view);
                listener.onGestureStart(this);
                gestureActive = true;
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                int count = event.getPointerCount();
                otherIdx = event.getActionIndex();
                int liftedPointerId = event.getPointerId(otherIdx);
                // With more than two fingers, a lifted tracked finger is replaced by an untracked
                // one and the gesture restarts. The baseline is then refreshed from this event, so
                // later moves measure from here.
                if (count > 2) {
                    if (liftedPointerId == primaryPointerId) {
                        int thirdIndex = findThirdPointer(event, secondaryPointerId, otherIdx);
                        if (thirdIndex >= 0) {
                            listener.onGestureEnd();
                            primaryPointerId = event.getPointerId(thirdIndex);
                            primaryIsFirst = true;
                            previousEvent.recycle();
                            previousEvent = MotionEvent.obtain(event);
                            updateTracking(event, view);
                            listener.onGestureStart(this);
                            gestureActive = true;
                            previousEvent.recycle();
                            previousEvent = MotionEvent.obtain(event);
                            updateTracking(event, view);
                        }
                    } else {
                        if (liftedPointerId == secondaryPointerId) {
                            int thirdIndex = findThirdPointer(event, primaryPointerId, otherIdx);
                            if (thirdIndex >= 0) {
                                listener.onGestureEnd();
                                secondaryPointerId = event.getPointerId(thirdIndex);
                                primaryIsFirst = false;
                                previousEvent.recycle();
                                previousEvent = MotionEvent.obtain(event);
                                updateTracking(event, view);
                                listener.onGestureStart(this);
                                gestureActive = true;
                            }
                        }
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                        updateTracking(event, view);
                    }
                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);
                    updateTracking(event, view);
                    return;
                }

                // Lifting one of the last two fingers ends the gesture. The remaining finger's
                // position becomes the focus and that finger is kept as primary, so a new second
                // finger starts a fresh gesture with it.
                updateTracking(event, view);
                int remainingId = liftedPointerId == primaryPointerId ? secondaryPointerId : primaryPointerId;
                int remainingIndex = event.findPointerIndex(remainingId);
                focusX = event.getX(remainingIndex);
                focusY = event.getY(remainingIndex);
                listener.onGestureEnd();
                reset();
                primaryPointerId = remainingId;
                primaryIsFirst = true;
            }

        } else if (action == MotionEvent.ACTION_DOWN) {
            // Single finger down: remember it as primary so a later second finger pairs with it.
            primaryPointerId = event.getPointerId(0);
            primaryIsFirst = true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if (previousEvent != null) {
                previousEvent.recycle();
            }
            // The event that adds the second finger becomes the baseline for every move until the
            // gesture restarts.
            previousEvent = MotionEvent.obtain(event);
            otherIdx = event.getActionIndex();
            int primaryIdx = event.findPointerIndex(primaryPointerId);
            secondaryPointerId = event.getPointerId(otherIdx);
            // If the primary is missing or is the new finger, another present pointer becomes
            // primary.
            if (primaryIdx < 0 || primaryIdx == otherIdx) {
                primaryPointerId = event.getPointerId(findThirdPointer(event, secondaryPointerId, -1));
            }

            primaryIsFirst = false;
            updateTracking(event, view);
            listener.onGestureStart(this);
            gestureActive = true;
        } else if (action == MotionEvent.ACTION_UP) {
            reset();
        }

    }

    /**
     * Leaves primaryIsFirst and the focus point untouched.
     */
    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }

        gestureActive = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        ignored = false;
    }

    public void updateTracking(MotionEvent currentEvent, View view) {
        if (downEvent != null) {
            downEvent.recycle();
        }

        // Keeps a copy of the latest event and clears the lazy scale values, so the listener
        // recomputes them for this event.
        downEvent = MotionEvent.obtain(currentEvent);
        startLength = -1.0F;
        endLength = -1.0F;
        scaleFactor = -1.0F;
        PointF vector = this.vector;
        vector.set(0.0F, 0.0F);
        MotionEvent event = previousEvent;
        int pi = event.findPointerIndex(primaryPointerId);
        int si = event.findPointerIndex(secondaryPointerId);
        int pnowi = currentEvent.findPointerIndex(primaryPointerId);
        int snowi = currentEvent.findPointerIndex(secondaryPointerId);
        // Both tracked pointers must be present in both the baseline and the current event;
        // otherwise tracking is abandoned until the next ACTION_DOWN.
        if (pi >= 0 && si >= 0 && pnowi >= 0 && snowi >= 0) {
            float previousPrimaryX = event.getX(pi);
            float previousPrimaryY = event.getY(pi);
            float previousSecondaryX = event.getX(si);
            float previousSecondaryY = event.getY(si);
            float currentPrimaryX = currentEvent.getX(pnowi);
            float currentPrimaryY = currentEvent.getY(pnowi);
            float currentSecondaryX = currentEvent.getX(snowi);
            float currentSecondaryY = currentEvent.getY(snowi);
            // vector points from primary to secondary now, and startDx and startDy give the same
            // vector in the baseline. Example: a baseline of (0,0) to (100,0) and a current pair
            // of (0,0) to (0,120) give vector (0,120) and a baseline span of 100.
            vector.set(currentSecondaryX - currentPrimaryX, currentSecondaryY - currentPrimaryY);
            startDx = previousSecondaryX - previousPrimaryX;
            startDy = previousSecondaryY - previousPrimaryY;
            deltaX = vector.x;
            deltaY = vector.y;
            long currentEventEvtime = currentEvent.getEventTime();
            long event0Evtime = event.getEventTime();
            float currentPrimaryPressure = currentEvent.getPressure(pnowi);
            pressureSum = currentPrimaryPressure + currentEvent.getPressure(snowi);
            float event0PrimaryPressure = event.getPressure(pi);
            pressureStart = event0PrimaryPressure + event.getPressure(si);
        } else {
            ignored = true;
            if (gestureActive) {
                listener.onGestureEnd();
            }

            return;
        }
    }
}
