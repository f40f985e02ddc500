package crop;

/**
 * A shape was picked from the shape list; position indexes ShapeIds.drawables.
 */
public interface ShapeSelectionListener {
    void onShapeSelected(int position);
}
