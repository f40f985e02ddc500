package app.smileys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.y_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j_2;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Always shows category 8 in a five-column grid.
 */
public class SmileysFragment extends y_2 {
    public RecyclerView recyclerView;

    public SmileyAdapter adapter;
    @Override
    public final void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);

    }
    @Override
    public final View E(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_smileys_framgemnt, viewGroup, false);
        b0_2 activity = m();

        // The activity passed here must be non-null, because the category 8 constructor reads its
        // resources immediately.
        this.adapter = new SmileyAdapter(activity,8);

        this.recyclerView = view.findViewById(R.id.smileysRecyclerView);
        m();
        // Five columns match the width / 5 cell size used in SmileyAdapter. Change both together.
        GridLayoutManager layoutManager = new GridLayoutManager(5);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new j_2());
        // The RecyclerView is freshly inflated on each call, so this decoration is not stacked.
        this.recyclerView.i(new ItemSpacingDecoration());
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}
