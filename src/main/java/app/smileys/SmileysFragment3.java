/*
 * Shows smileys in a five-column grid: onCreateView inflates the layout, builds a SmileyAdapter
 * from the host activity and the constant 3, and installs it with an item animator and spacing
 * decoration.
 */
package app.smileys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.neonbackgroundchanger.drip.R;

public class SmileysFragment3
extends androidx.fragment.app.Fragment {
    public SmileyAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_smileys_framgemnt, viewGroup, false);
        androidx.fragment.app.FragmentActivity activity = this.requireActivity();
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        this.adapter = new SmileyAdapter(activity, 3);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.smileysRecyclerView);
        // Five cells per row, so for example 12 smileys fill rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 5);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Installs the stock animator for item add, remove, move and change events.
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}
