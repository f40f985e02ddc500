package neon.ui.adapters;

import com.velradex.neonbackgroundchanger.drip.data.DataCategories;

/**
 * Told which catalogue category was picked in an editor's category strip.
 */
public interface CategoryCallback {
    void onCategoriesReceived(DataCategories category);
}
