package listeners;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velradex.neonbackgroundchanger.drip.activities.BackgroundChangerWithCategoryActivity;
import com.velradex.neonbackgroundchanger.drip.handShapeCrop.ShapeCropImageActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

/**
 * Runs once on the first layout pass of a screen's view, when its size is known, and then removes
 * itself. Kind 4: the background changer's reveal dialog sizes its magnifier to the laid-out
 * photo and keeps that size for fitting the cut-out. Kind 5: the shape crop screen's drawing area
 * is ready. Kinds 6 and 7: the collage maker's container has its size, so the chosen template is
 * built to it.
 */
public final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public ActivityLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            switch (kind) {
                case 4: {
                    BackgroundChangerWithCategoryActivity activity = (BackgroundChangerWithCategoryActivity) target;
                    activity.dummyImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Measured sizes are 0 until the photo has been measured.
                    activity.viewWidth = activity.dummyImage.getMeasuredWidth();
                    activity.viewHeight = activity.dummyImage.getMeasuredHeight();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity.viewWidth, activity.viewHeight);
                    params.gravity = Gravity.CENTER;
                    activity.magnifierView.setLayoutParams(params);
                    return;
                }
                case 5: {
                    ShapeCropImageActivity activity = (ShapeCropImageActivity) target;
                    activity.drawContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    activity.onDrawAreaReady();
                    return;
                }
                case 6:
                case 7: {
                    BaseTemplateDetailActivity activity = (BaseTemplateDetailActivity) target;
                    activity.containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    activity.applyTemplate(activity.selectedTemplate);
                    return;
                }
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
