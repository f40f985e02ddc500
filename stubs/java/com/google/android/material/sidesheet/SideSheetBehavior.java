// Stand-in for Material's SideSheetBehavior (material 1.8+; the build's material 1.2.1 has none):
// setState, which the accessibility action in sidesheet.BackgroundWork calls, and the fields and
// steps the sheet's own internals in sidesheet/ read under their short names.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.lang.ref.Reference;
import java.util.LinkedHashSet;
import java.util.Set;

import sidesheet.SideSheetEdge;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** The edge the sheet sits on (mode 0 left, 1 right). */
    public SideSheetEdge a = new SideSheetEdge(this, 1);
    /** Whether the sheet can be dragged. */
    public boolean g = true;
    /** The sheet's state: 1 dragging, 2 settling, 3 expanded, 5 hidden (Material's values); starts hidden. */
    public int h = 5;
    /** How far a fling carries the sheet when deciding whether it hides. */
    public float k = 0.1f;
    /** The sheet's width. */
    public int l;
    /** The parent's width. */
    public int m;
    /** The parent's inner edge. */
    public int n;
    /** The margin between the sheet and its edge. */
    public int o;
    /** The sheet view and the sibling view that moves with it. */
    public Reference p;
    public Reference q;
    /** The slide callbacks. */
    public final Set v = new LinkedHashSet();

    public void setState(int state) {
        y(state);
    }

    /** Keeps the new state. */
    public void y(int state) {
        h = state;
    }

    /** Moves the sheet to the offset of the given state (3 expanded, otherwise hidden), then keeps that state. */
    public void z(View view, boolean released, int state) {
        int target = state == 3 ? a.getExpandedOffset() : a.getHiddenOffset();
        ViewCompat.offsetLeftAndRight(view, target - view.getLeft());
        y(state);
    }
}
