package crop;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One stroke of the hand-crop outline. It keeps the points it passes through, and x, y hold the
 * point where the finger was lifted, where the next stroke joins on.
 */
public class CropPath extends Path {
    public final ArrayList<PointF> points = new ArrayList<>();
    public int x;
    public int y;

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        points.add(new PointF(x, y));
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        points.add(new PointF(x, y));
    }
}
