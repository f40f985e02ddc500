/*
 * Serves ViewPager2 pages from the fragments list: the item count is the list's size, and each
 * position returns the instance stored at that index.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

// view pager 2 için fragment adaptörü
public final class FragmentPageAdapter extends FragmentStateAdapter {

    /**
     * Must be filled before the pager asks for pages. It is a raw list, so every element has to be
     * a Fragment or createFragment throws.
     */
    public final ArrayList fragments = new ArrayList();

    public FragmentPageAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }
}
