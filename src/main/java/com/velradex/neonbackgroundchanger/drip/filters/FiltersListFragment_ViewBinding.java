/*
 * Looks up the view with id recycler_view in the given source view and stores it in the fragment's
 * recyclerView field. unbind does nothing.
 */
package com.velradex.neonbackgroundchanger.drip.filters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velradex.neonbackgroundchanger.drip.R;

public class FiltersListFragment_ViewBinding implements Unbinder {
    public FiltersListFragment_ViewBinding(FiltersListFragment target, View source) {
        // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
