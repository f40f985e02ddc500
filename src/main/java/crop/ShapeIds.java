package crop;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Masks of the shape crop: opaque around the shape and clear inside it, so the photo is kept where
 * the mask is clear. Position i is the same shape as shapes.ShapeIds.shapeResIds[i].
 */
public final class ShapeIds {
    public static final Integer[] drawables = {
            R.drawable.crop_mask_circle, R.drawable.crop_mask_square, R.drawable.crop_mask_heart,
            R.drawable.crop_mask_star, R.drawable.crop_mask_triangle, R.drawable.crop_mask_diamond,
            R.drawable.crop_mask_hexagon, R.drawable.crop_mask_oval};

    private ShapeIds() {
    }
}
