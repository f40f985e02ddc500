/*
 * Plain mutable gesture fields; startTime is fixed at creation in milliseconds.
 */
package collage.view;

public final class GestureState {
    public int pointerCount = 0;
    public long startTime = System.currentTimeMillis();
    public float startX = 0.0f;
    public float startY = 0.0f;
    public float maxScale = 10.0f;
}
