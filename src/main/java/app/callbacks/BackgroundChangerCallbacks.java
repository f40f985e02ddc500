package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;

import app.media.ResultCallback;

/**
 * The same object handles the picked-image result, the category lookup in apply, and the failure
 * toast.
 */
public final class BackgroundChangerCallbacks implements he.a_2, ResultCallback, za.c_2 {
    public final BackgroundChangerWithCategoryActivity activity;

    public BackgroundChangerCallbacks(BackgroundChangerWithCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult result2 = (ActivityResult) result;
        if (result2.a == -1) {
            Intent data = result2.b;
            if (data != null) {
                // The image comes from the uri_string extra. A missing extra makes Uri.parse
                // throw, and nothing here catches it.
                com.bumptech.glide.m_2 request = ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(activity.getApplicationContext()).i().F(Uri.parse(data.getStringExtra("uri_string"))).s()).y(new h4.e_2().k(1000, 1000));
                request.E(new BackgroundChangerImageTarget(activity, 1), request);
            }
        }
    }

    @Override
    public Object apply(Object item) {
        String dataCategories = (String) item;
        try {
            activity.slideUpAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_up);
            activity.slideDownAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.secondSlideDownAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.thirdSlideDownAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            DripBgCategoryData dripBgCategoryData = activity.categoryData;
            dripBgCategoryData.name = activity.backgroundName;
            dripBgCategoryData.background = activity.selectedBackground;
            String category = dripBgCategoryData.name;
            // The category id is the second underscore-separated part of the name, so "a_b_c"
            // gives "b". A name without an underscore throws and is caught.
            String[] parts = category.split("_");
            String id = parts[1];
            int i2 = 0;
            while (true) {
                // Names are compared ignoring case. If none matches, categoryPosition keeps its
                // previous value, and that category is loaded.
                if (i2 >= activity.categories.size()) {
                    break;
                }
                if (id.equalsIgnoreCase(((DataCategories) activity.categories.get(i2)).name)) {
                    activity.categoryPosition = i2;
                    break;
                }
                i2++;
            }
            DataCategories dataCategories2 = (DataCategories) activity.categories.get(activity.categoryPosition);
            activity.categoryItems = dataCategories2.items;
            activity.categoryName = dataCategories2.name;
            // 0 is returned whether or not the lookup succeeded.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onFailure(Exception result) {
        try {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            Dialog dialog = activity.loadingDialog;
            // The dialog is dismissed only if it exists and is showing.
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
