/*
 * A PointF subtype whose no-argument constructor places it at (0, 0).
 */
package com.velradex.neonbackgroundchanger.drip.neon;

import android.graphics.PointF;

public class NeonVector2D extends PointF {
    public static final int DEFAULT = 0;

    public NeonVector2D() {
        super(0.0f, 0.0f);
    }
}
