/*
 * Supplies fragments to a ViewPager from two parallel lists filled by addFragment, keeping each
 * fragment's title at the same index. The mode is fixed at construction. Both modes count pages
 * and add entries the same way, but only mode 0 returns titles; other modes give null page titles.
 */
package app.frame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final int mode;
    public final ArrayList fragments;
    public final ArrayList titles;

    public TabPagerAdapter(FragmentManager manager, int i) {
        super(manager);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
        this.mode = i;
    }

    /**
     * The page count is the number of added fragments in either mode, and getCount delegates here.
     */
    public final int c() {
        switch (this.mode) {
            case 0:
                return this.fragments.size();
            default:
                return this.fragments.size();
        }
    }

    public final CharSequence e(int i) {
        switch (this.mode) {
            case 0:
                return (CharSequence) this.titles.get(i);
            default:
                return null;
        }
    }

    /**
     * Fragments and titles are appended together, so index i in one list always matches index i in
     * the other.
     */
    public final void addFragment(Fragment fragment, String title) {
        ArrayList titles = this.titles;
        ArrayList fragments = this.fragments;
        switch (this.mode) {
            case 0:
                fragments.add(fragment);
                titles.add(title);
                return;
            default:
                fragments.add(fragment);
                titles.add(title);
                return;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // position must be below the fragment count; FragmentPagerAdapter only asks for positions
        // below getCount.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return c();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return e(position);
    }
}
