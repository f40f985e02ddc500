package app.callbacks;

import java.util.ArrayList;

// view pager 2 için fragment adaptörü
public final class FragmentPageAdapter extends androidx.viewpager2.adapter.f_2 {

    public final ArrayList fragments = new ArrayList();

    public FragmentPageAdapter(androidx.fragment.app.r0_2 fm, androidx.lifecycle.t_2 lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final int h() {
        return fragments.size();
    }
}
