package widgets;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory
        extends ShapeDrawable.ShaderFactory {
    public final int[] colors;
    public final float[] positions;

    /**
     * Takes positions before colors, the reverse of the field order.
     */
    public GradientShaderFactory(float[] fArr, int[] iArr) {
        this.colors = iArr;
        this.positions = fArr;
    }

    /**
     * Gradient spans corner to corner of the size; MIRROR reflects it outside.
     */
    public final Shader resize(int i, int i2) {
        return new LinearGradient(0.0F, 0.0F, (float) i, (float) i2, this.colors, this.positions, Shader.TileMode.MIRROR);
    }
}
