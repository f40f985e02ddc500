/*
 * On each resize, builds a diagonal LinearGradient from the top-left corner to (width, height)
 * with the stored colors and stops, mirrored past both ends.
 */
package widgets;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory
        extends ShapeDrawable.ShaderFactory {
    public final int[] colors;
    public final float[] positions;

    /**
     * Stop positions come first and colors second, the reverse of the LinearGradient argument
     * order.
     */
    public GradientShaderFactory(float[] stopPositions, int[] gradientColors) {
        this.colors = gradientColors;
        this.positions = stopPositions;
    }

    public final Shader resize(int width, int height) {
        return new LinearGradient(0.0F, 0.0F, (float) width, (float) height, this.colors, this.positions, Shader.TileMode.MIRROR);
    }
}
