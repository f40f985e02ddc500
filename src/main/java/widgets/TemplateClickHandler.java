/*
 * Switches the host activity to the clicked template. It unmarks the previous selectedTemplate,
 * copies the shared selected image paths into the new template's empty cells, marks the new
 * template selected, refreshes the template list and applies it. Nothing happens without a host,
 * and any exception is printed and swallowed, which can leave the switch half done.
 */
package widgets;

import android.view.View;

import com.velradex.neonbackgroundchanger.drip.collageFrames.TemplateItem;
import com.velradex.neonbackgroundchanger.drip.photogallery.BaseTemplateDetailActivity;

import collage.view.CollageCell;

import templates.TemplateAdapter;

public final class TemplateClickHandler
        implements View.OnClickListener {
    public final TemplateAdapter owner;
    public final int position;

    public TemplateClickHandler(TemplateAdapter templateAdapter, int i) {
        this.owner = templateAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        TemplateAdapter adapter = this.owner;
        BaseTemplateDetailActivity templateHost = adapter.host;
        if (templateHost != null) {
            TemplateItem templateItem = adapter.items.get(this.position);
            BaseTemplateDetailActivity activity = (BaseTemplateDetailActivity) templateHost;
            try {
                activity.selectedTemplate.selected = false;
                // Fill the empty cells of the new template with the selected images
                int min = Math.min(BaseTemplateDetailActivity.selectedImagePaths.size(), templateItem.cells.size());
                for (int i = 0; i < min; i++) {
                    CollageCell cell = templateItem.cells.get(i);
                    // A cell that already holds a path keeps it; only null or empty paths are
                    // replaced.
                    if (cell.imagePath == null || cell.imagePath.length() < 1) {
                        cell.imagePath = BaseTemplateDetailActivity.selectedImagePaths.get(i);
                    }
                }
                activity.selectedTemplate = templateItem;
                templateItem.selected = true;
                activity.templateAdapter.refresh();
                activity.applyTemplate(templateItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
