// Stand-in for Material's MathUtils.clamp as sidesheet.SideSheetDragCallback calls it: androidx MathUtils.clamp.
package math;

import androidx.core.math.MathUtils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
