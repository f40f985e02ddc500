package shapes;

import com.velradex.neonbackgroundchanger.drip.R;

/**
 * Solid shapes of the collage's shape frame: opaque where the background shows. Position i is the
 * same shape as crop.ShapeIds.drawables[i], the shape picked on the shape crop screen.
 */
public final class ShapeIds {
    public static final int[] shapeResIds = {
            R.drawable.crop_shape_circle, R.drawable.crop_shape_square, R.drawable.crop_shape_heart,
            R.drawable.crop_shape_star, R.drawable.crop_shape_triangle, R.drawable.crop_shape_diamond,
            R.drawable.crop_shape_hexagon, R.drawable.crop_shape_oval};

    private ShapeIds() {
    }
}
