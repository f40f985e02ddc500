/*
 * Toggles the frame editor between the first selected photo shown on its own and that photo laid
 * into a collage template. The isCollageMode flag, and the text of fitTextView compared with the
 * fit and original strings, choose one of three branches. Each branch re-anchors frameRelative's
 * bottom edge to whichever panel stays visible. Switching to the template view rebuilds the
 * template list, fills the first template's cells with photo paths and sets viewState to 13.
 * Switching from the original label back to the single photo reloads the photo with
 * loadRotatedBitmap, reapplies the selected template and sets viewState to 14.
 */
package app.frame;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velradex.neonbackgroundchanger.drip.R;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;
import com.velradex.neonbackgroundchanger.drip.photogallery.FrameDetailActivity;

import collage.view.CollageCell;
import collage.view.CollageLayout;

import listeners.ActivityLayoutListener;
import templates.TemplateAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class FitToggleClickListener implements View.OnClickListener {
    public final FrameDetailActivity activity;

    public FitToggleClickListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int newState;
        // While collage mode is on, the click always returns to the single photo and clears the
        // flag, whatever the label says. This branch leaves viewState unchanged.
        if (this.activity.isCollageMode) {
            this.activity.ratioButtonSingle.setVisibility(View.VISIBLE);
            this.activity.imageViewShapeCrop.setVisibility(View.INVISIBLE);
            this.activity.isCollageMode = false;
            // If the label already reads fit, only hasPendingFlag is set. Otherwise the label and
            // its icon switch to fit.
            if (this.activity.fitTextView.getText().toString().equals(this.activity.getString(R.string.fit))) {
                this.activity.hasPendingFlag = true;
            } else {
                this.activity.imageFitOrg.setImageResource(R.drawable.ic_fit);
                this.activity.fitTextView.setText(this.activity.getString(R.string.fit));
                // The label is hidden now and shown again by a runnable posted to the main looper
                // 300 ms later.
                this.activity.fitTextView.setVisibility(View.INVISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new ShowFitLabelRunnable(this, 0), 300);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            // frameRelative's bottom is tied to the top of singleFrameLyt. The params must be set
            // back on the view for the change to take effect.
            layoutParams.bottomToTop = this.activity.singleFrameLyt.getId();
            this.activity.frameRelative.setLayoutParams(layoutParams);
            this.activity.frameRelative.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent1));
            this.activity.singleFrameRatioBgLyt.setVisibility(View.GONE);
            // Index 0 is read here, so selectedImagePaths must hold at least one path.
            this.activity.originalImageView.setImageBitmap(this.activity.loadRotatedBitmap(BaseTemplateDetailActivity.selectedImagePaths.get(0)));
            this.activity.originalImageView.setVisibility(View.VISIBLE);
            this.activity.applyTemplate(this.activity.selectedTemplate);
            this.activity.containerLayout.setVisibility(View.INVISIBLE);
        } else if (this.activity.fitTextView.getText().toString().equals(this.activity.getString(R.string.fit))) {
            // The first cached cell view's image matrix is replaced with an identity matrix, which
            // drops any earlier pan or zoom on it.
            CollageLayout.cachedItemViews.get(0).getImageMatrix().set(new Matrix());
            this.activity.isBlurEnabled = true;
            ArrayList<String> arrayList = BaseTemplateDetailActivity.selectedImagePaths;
            // With exactly one photo, the single-photo panels are shown. With two or more, the
            // bottom bar is shown and the other option panels are hidden.
            if (arrayList.size() == 1) {
                this.activity.bottomLayout.setVisibility(View.GONE);
                this.activity.singleFrameLyt.setVisibility(View.VISIBLE);
                this.activity.toolbarLyt.setVisibility(View.VISIBLE);
                this.activity.recyclerViewLayouts.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
                layoutParams.bottomToTop = this.activity.singleFrameLyt.getId();
                this.activity.frameRelative.setLayoutParams(layoutParams);
            } else {
                this.activity.originalImageView.setVisibility(View.INVISIBLE);
                this.activity.containerLayout.setVisibility(View.VISIBLE);
                this.activity.bottomLayout.setVisibility(View.VISIBLE);
                this.activity.recyclerViewLayouts.setVisibility(View.GONE);
                this.activity.singleFrameLyt.setVisibility(View.GONE);
                this.activity.toolbarLyt.setVisibility(View.VISIBLE);
                this.activity.blurLayout.setVisibility(View.GONE);
                this.activity.templateLayout.setVisibility(View.GONE);
                this.activity.ratioLayout.setVisibility(View.GONE);
                this.activity.borderRelative.setVisibility(View.GONE);
                this.activity.tickMarkView.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
                layoutParams2.bottomToTop = this.activity.bottomLayout.getId();
                this.activity.frameRelative.setLayoutParams(layoutParams2);
            }
            // Templates are reloaded before index 0 is read, and the first template becomes the
            // selected one.
            this.activity.loadTemplates();
            this.activity.selectedTemplate = BaseTemplateDetailActivity.templateItems.get(0);
            this.activity.selectedTemplate.selected = true;
            // Only as many cells are filled as both lists allow. With 3 paths and a 2-cell
            // template, cells 0 and 1 get paths 0 and 1, and the third path is left out.
            int minCount = Math.min(arrayList.size(), this.activity.selectedTemplate.cells.size());
            for (int i = 0; i < minCount; i++) {
                ((CollageCell) this.activity.selectedTemplate.cells.get(i)).imagePath = arrayList.get(i);
            }
            // A new adapter is built on every switch and attached to a horizontal, fixed-size
            // list.
            this.activity.templateAdapter = new TemplateAdapter(BaseTemplateDetailActivity.templateItems, this.activity, this.activity);
            this.activity.templateView.setHasFixedSize(true);
            this.activity.templateView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            this.activity.templateView.setAdapter(this.activity.templateAdapter);
            this.activity.recyclerViewLayouts.setVisibility(View.GONE);
            this.activity.templateAdapter.refresh();
            // The listener with code 7 is registered on containerLayout's view tree, so it is
            // called on a later global layout pass rather than right away.
            this.activity.containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this.activity, 7));
            this.activity.textStickerView.currentSticker = null;
            this.activity.seekbarLytStickers.setVisibility(View.GONE);
            this.activity.recyclerViewLayouts.setVisibility(View.GONE);
            this.activity.singleFrameRatioBgLyt.setVisibility(View.VISIBLE);
            this.activity.ratioButtonSingle.setClickable(true);
            this.activity.backgroundButtonSingle.setClickable(true);
            // Whichever branch ran above, the bottom anchor ends on singleFrameRatioBgLyt, which
            // was made visible just before.
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            layoutParams3.bottomToTop = this.activity.singleFrameRatioBgLyt.getId();
            this.activity.frameRelative.setLayoutParams(layoutParams3);
            this.activity.originalImageView.setVisibility(View.INVISIBLE);
            this.activity.containerLayout.setVisibility(View.VISIBLE);
            this.activity.fitTextView.setText(this.activity.getString(R.string.original));
            this.activity.imageFitOrg.setImageResource(R.drawable.ic_original);
            newState = 13;
            this.activity.viewState = newState;
        } else if (this.activity.fitTextView.getText().toString().equals(this.activity.getString(R.string.original))) {
            this.activity.imageFitOrg.setImageResource(R.drawable.ic_fit);
            this.activity.fitTextView.setText(this.activity.getString(R.string.fit));
            this.activity.fitTextView.setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new ShowFitLabelRunnable(this, 1), 300);
            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.activity.frameRelative.getLayoutParams();
            layoutParams4.bottomToTop = this.activity.singleFrameLyt.getId();
            this.activity.frameRelative.setLayoutParams(layoutParams4);
            this.activity.frameRelative.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent1));
            this.activity.singleFrameRatioBgLyt.setVisibility(View.GONE);
            // The photo is reloaded from the first path, then the selected template is applied and
            // the collage container is hidden.
            this.activity.originalImageView.setImageBitmap(this.activity.loadRotatedBitmap(BaseTemplateDetailActivity.selectedImagePaths.get(0)));
            this.activity.originalImageView.setVisibility(View.VISIBLE);
            this.activity.applyTemplate(this.activity.selectedTemplate);
            this.activity.containerLayout.setVisibility(View.INVISIBLE);
            newState = 14;
            this.activity.viewState = newState;
        }
    }
}
