/*
 * A plain PointF subtype whose only addition is the constant DEFAULT.
 */
package com.velradex.neonbackgroundchanger.drip.multiTouch;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static final int DEFAULT = 0;
}
