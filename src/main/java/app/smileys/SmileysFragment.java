/*
 * Shows a sticker grid with five columns. onCreateView inflates the fragment layout, builds a
 * SmileyAdapter on the hosting activity, and attaches it to the RecyclerView together with the
 * spacing decoration. The host activity must be a FrameDetailActivity that implements
 * SmileyPickCallback, because item clicks cast to both types.
 */
package app.smileys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.velradex.neonbackgroundchanger.drip.R;

public class SmileysFragment extends Fragment {
    public RecyclerView recyclerView;

    public SmileyAdapter adapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_smileys_framgemnt, viewGroup, false);
        FragmentActivity activity = requireActivity();

        // The category is fixed at 8, so this fragment always shows the wedding drawables, using
        // WeddingViewHolder rows and WeddingItemClickListener.
        this.adapter = new SmileyAdapter(activity,8);

        this.recyclerView = view.findViewById(R.id.smileysRecyclerView);
        // Five columns match the adapter's width/5 item size.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}
