/*
 * Binds three views of a BaseTemplateDetailActivity from its root view by resource id, and later
 * clears them. The constructor looks up and casts the tab layout, the pager and the bottom filter
 * layout, and fails if a view is missing or has the wrong type. unbind drops the target and nulls
 * the same three fields. It may run only once: a second call finds no target and throws.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.velradex.neonbackgroundchanger.drip.R;

public class BaseTemplateDetailActivity_ViewBinding implements Unbinder {
    private BaseTemplateDetailActivity target;

    public BaseTemplateDetailActivity_ViewBinding(BaseTemplateDetailActivity baseTemplateDetailActivity, View view) {
        this.target = baseTemplateDetailActivity;
        // The quoted field name only labels the error raised when the view is missing or of
        // another type.
        baseTemplateDetailActivity.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        baseTemplateDetailActivity.viewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        baseTemplateDetailActivity.bottom_layout_filter = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.bottom_layout_filter, "field 'bottom_layout_filter'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BaseTemplateDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.bottom_layout_filter = null;
    }
}
