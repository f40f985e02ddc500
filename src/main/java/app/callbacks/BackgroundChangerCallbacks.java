/*
 * Serves the category background editor as three callbacks that share one activity reference and
 * report results by writing the activity's public fields. As an activity-result callback it loads
 * a picked image with Glide into a BackgroundChangerImageTarget. As an RxJava Function it loads
 * the slide animations and resolves the current category from bgData's name. As a task failure
 * listener it shows a failure toast and closes the progress dialog. The Function path reads
 * categoryList and currentIndex, so both must be set before it runs.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hmf.tasks.OnFailureListener;
import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.data.DataCategories;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;

import app.media.ResultCallback;
import io.reactivex.rxjava3.functions.Function;

public final class BackgroundChangerCallbacks implements Function, ResultCallback, OnFailureListener {
    public final BackgroundChangerWithCategoryActivity activity;

    public BackgroundChangerCallbacks(BackgroundChangerWithCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK; a cancelled pick or a missing Intent does nothing.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                // The image URI comes from the "uri_string" extra and is requested at no more than
                // 1000 x 1000 with fitCenter; the target is built with mode 1.
                RequestBuilder request = Glide.with(activity.getApplicationContext()).asBitmap().load(Uri.parse(data.getStringExtra("uri_string"))).fitCenter().apply(new RequestOptions().override(1000, 1000));
                request.into(new BackgroundChangerImageTarget(activity, 1));
            }
        }
    }

    @Override
    public Object apply(Object item) {
        // The emitted string is not used; the call runs only for its effects on the activity and
        // yields 0 on both paths.
        String ignoredValue = (String) item;
        try {
            activity.showAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_up);
            // The three hide animations load the same resource as separate instances, so each can
            // run and hold its own listener independently.
            activity.hideTextPanelAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.hideSubMenuAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            activity.hideMainMenuAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.text_slide_down);
            DripBgCategoryData dripBgCategoryData = activity.bgData;
            // categoryName and photoPosition are copied into bgData before the name is parsed.
            dripBgCategoryData.name = activity.categoryName;
            dripBgCategoryData.code = activity.photoPosition;
            String category = dripBgCategoryData.name;
            // The id is the segment after the first underscore, so "Background_Neon" gives "Neon".
            // A name without an underscore throws at parts[1], and the catch prints it and returns
            // 0.
            String[] parts = category.split("_");
            String id = parts[1];
            int index = 0;
            while (true) {
                // Names are compared ignoring case. If none matches, currentIndex keeps its
                // previous value, and that category is loaded.
                if (index >= activity.categoryList.size()) {
                    break;
                }
                if (id.equalsIgnoreCase(((DataCategories) activity.categoryList.get(index)).name)) {
                    activity.currentIndex = index;
                    break;
                }
                index++;
            }
            // When no name matches, currentIndex must already be a valid index; otherwise get
            // throws into the catch.
            DataCategories currentCategory = (DataCategories) activity.categoryList.get(activity.currentIndex);
            activity.selectedCategory = currentCategory.index;
            activity.categoryName = currentCategory.name;
            // As for a category picked in the strip: the folder carries the "Background_" prefix.
            activity.categoryFolder = "Background_" + activity.categoryName;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onFailure(Exception failure) {
        try {
            // The toast is shown first, and a null or hidden progress dialog is left untouched.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
