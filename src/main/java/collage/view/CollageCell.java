package collage.view;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One cell of a collage template. bounds are fractions (0 to 1) of the canvas; points outline the
 * cell as fractions of its own bounds, so a plain rectangle is (0,0) (1,0) (1,1) (0,1). Cells of
 * type 5 are polygons whose edges map tells, for each corner, how far the border moves it in x and
 * in y (1 or 2 border widths). imagePath is the photo shown in the cell.
 */
public class CollageCell {
    public static final int TYPE_POLYGON = 5;

    public final RectF bounds = new RectF();
    /** The same rectangle as bounds. */
    public final RectF bound = bounds;
    public final ArrayList<PointF> points = new ArrayList<>();
    public HashMap<PointF, PointF> edges;
    public int type;
    public String imagePath;
}
