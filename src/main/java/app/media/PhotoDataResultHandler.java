/*
 * Handles the result of a picker activity by opening the editor that matches the chosen photo
 * template. The template's name prefix picks the target activity, the category list that goes with
 * it, and the key under which the template travels in a bundle. Collage templates instead receive
 * the picked photo id list. Nothing starts unless the result is RESULT_OK with data and the name
 * has one of the known prefixes.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.BlurBackground;
import com.velradex.neonbackgroundchanger.drip.activities.DripWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.activities.PhotoFrameActivity;
import com.velradex.neonbackgroundchanger.drip.data.PhotoData;
import com.velradex.neonbackgroundchanger.drip.neon.NeonBackgroundChangerActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import java.util.ArrayList;

public final class PhotoDataResultHandler implements ResultCallback {
    public final PhotoData photoData;
    public final Context context;
    /**
     * The three category lists go to the drip, background and frame editors, in that order.
     */
    public final ArrayList categoryData;
    public final ArrayList bgCategoryData;
    public final ArrayList frameCategoryData;

    public PhotoDataResultHandler(PhotoData photoData, Context context, ArrayList categoryData,
                                  ArrayList bgCategoryData, ArrayList frameCategoryData) {
        this.photoData = photoData;
        this.context = context;
        this.categoryData = categoryData;
        this.bgCategoryData = bgCategoryData;
        this.frameCategoryData = frameCategoryData;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Cancelled or failed picks, and results without data, are ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                // Read for every prefix but sent only to non-collage editors, under the extra
                // photo.
                String stringExtra = data.getStringExtra("uri_string");
                Bundle bundle = new Bundle();
                PhotoData photoData = this.photoData;
                Context context = this.context;
                Intent intent = null;
                // Prefixes are tested in order and the first match wins. For example, a name
                // Neon_01 opens NeonBackgroundChangerActivity with the template under
                // photo_neon_data.
                if (photoData.getName().startsWith("Drips_")) {
                    intent = new Intent(context, DripWithCategoryActivity.class);
                    intent.putParcelableArrayListExtra("categoryData", categoryData);
                    bundle.putParcelable("photo_drip_data", photoData);
                } else if (photoData.getName().startsWith("Background_")) {
                    intent = new Intent(context, BackgroundChangerWithCategoryActivity.class);
                    intent.putParcelableArrayListExtra("categoryData", bgCategoryData);
                    bundle.putParcelable("photo_bg_changer_data", photoData);
                } else if (photoData.getName().startsWith("Blur")) {
                    intent = new Intent(context, BlurBackground.class);
                    bundle.putParcelable("photo_blur_data", photoData);
                } else if (photoData.getName().startsWith("Neon_")) {
                    intent = new Intent(context, NeonBackgroundChangerActivity.class);
                    bundle.putParcelable("photo_neon_data", photoData);
                } else if (photoData.getName().startsWith("Frame_")) {
                    intent = new Intent(context, PhotoFrameActivity.class);
                    intent.putParcelableArrayListExtra("categoryData", frameCategoryData);
                    bundle.putParcelable("photo_frame_data", photoData);
                } else if (photoData.getName().startsWith("Collage_")) {
                    // the collage maker gets the picked photos
                    intent = new Intent(context, FrameDetailActivity.class);
                }
                // A name with none of these prefixes leaves intent null, and nothing is started.
                if (intent != null) {
                    if (photoData.getName().startsWith("Collage_")) {
                        // The picked id list is sent under two keys, photo_id_list and
                        // selectedImagePaths.
                        intent.putStringArrayListExtra("photo_id_list", data.getStringArrayListExtra("photo_id_list"));
                        intent.putStringArrayListExtra("selectedImagePaths", data.getStringArrayListExtra("photo_id_list"));
                    } else {
                        intent.putExtra("photo", stringExtra);
                    }
                    // For a collage the bundle is empty, so only the extras set above reach the
                    // editor.
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }
}
