package app.crop;

import com.velradex.neonbackgroundchanger.drip.cropAction.CropImage;

/**
 * The crop screen's background job, listed in its tasks while it runs; UiTaskRunner 11 takes it
 * off the list when it is done.
 */
public final class CropRemoveTask {
    public final CropImage owner;

    public CropRemoveTask(CropImage owner) {
        this.owner = owner;
    }
}
