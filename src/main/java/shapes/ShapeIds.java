package shapes;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Shapes of the collage's shape frame: opaque where the background shows, clear inside the shape,
 * where the photos show; the same art as the shape crop's masks. Position i is the same shape as
 * crop.ShapeIds.drawables[i], the shape picked on the shape crop screen.
 */
public final class ShapeIds {
    public static final int[] shapeResIds = {
            R.drawable.crop_mask_circle, R.drawable.crop_mask_square, R.drawable.crop_mask_heart,
            R.drawable.crop_mask_star, R.drawable.crop_mask_triangle, R.drawable.crop_mask_diamond,
            R.drawable.crop_mask_hexagon, R.drawable.crop_mask_oval};

    private ShapeIds() {
    }
}
