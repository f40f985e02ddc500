// Stand-in for Material's SideSheetBehavior (material 1.8+; the build's material 1.2.1 has none):
// only setState, which the accessibility action in sidesheet.BackgroundWork calls.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** The sheet's state; starts hidden (5, Material's STATE_HIDDEN). */
    public int state = 5;

    public void setState(int state) {
        this.state = state;
    }
}
