package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import bindings.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.velradex.neonbackgroundchanger.drip.R;

/**
 * fills three fields of the activity from its layout by id, so that layout must contain tabs,
 * viewpager and bottom_layout_filter
 */
public class BaseTemplateDetailActivity_ViewBinding implements Unbinder {
    public BaseTemplateDetailActivity_ViewBinding(BaseTemplateDetailActivity baseTemplateDetailActivity, View view) {
        // the quoted string names the target field for each id lookup
        baseTemplateDetailActivity.tabLayout = (TabLayout) ViewFinder.findRequiredView(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        baseTemplateDetailActivity.viewPager = (ViewPager) ViewFinder.findRequiredView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        baseTemplateDetailActivity.bottom_layout_filter = (ConstraintLayout) ViewFinder.findRequiredView(view, R.id.bottom_layout_filter, "field 'bottom_layout_filter'", ConstraintLayout.class);
    }
}
