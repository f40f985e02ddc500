package crop;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Shape masks: opaque where the photo is kept (shape crop) or shown (collage shape backgrounds).
 */
public final class ShapeIds {
    public static final Integer[] drawables = {
            R.drawable.crop_shape_circle, R.drawable.crop_shape_square, R.drawable.crop_shape_heart,
            R.drawable.crop_shape_star, R.drawable.crop_shape_triangle, R.drawable.crop_shape_diamond,
            R.drawable.crop_shape_hexagon, R.drawable.crop_shape_oval};

    private ShapeIds() {
    }
}
