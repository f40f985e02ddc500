/*
 * Holds one touch event's state: positions, pressures and ids for up to 20 pointers, plus a
 * centre, spacing, rotation, scale and gesture flags. copyFrom overwrites this snapshot with
 * another.
 */
package collage.view;

public final class TouchSnapshot {
    public float angle;
    public float centerX;
    public float centerY;
    public long eventTime;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float spacing;
    public boolean moved;
    public boolean scaled;
    public boolean rotated;
    public boolean pinching;
    public boolean flipped;
    public int pointerCount;
    /**
     * Fixed at 20 slots; a pointerCount above 20 makes copyFrom throw
     * ArrayIndexOutOfBoundsException.
     */
    public final float[] pointerX = new float[20];
    public final float[] pointerY = new float[20];
    public final float[] pointerPressure = new float[20];
    public final int[] pointerIds = new int[20];

    /**
     * Copies only the first pointerCount pointer entries; slots past that keep this snapshot's old
     * values and should not be read.
     */
    public final void copyFrom(TouchSnapshot other) {
        this.pointerCount = other.pointerCount;
        for (int i = 0; i < this.pointerCount; i++) {
            this.pointerX[i] = other.pointerX[i];
            this.pointerY[i] = other.pointerY[i];
            this.pointerPressure[i] = other.pointerPressure[i];
            this.pointerIds[i] = other.pointerIds[i];
        }
        this.centerX = other.centerX;
        this.centerY = other.centerY;
        this.spacing = other.spacing;
        this.rotation = other.rotation;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.angle = other.angle;
        this.moved = other.moved;
        this.scaled = other.scaled;
        this.flipped = other.flipped;
        this.rotated = other.rotated;
        this.pinching = other.pinching;
        this.eventTime = other.eventTime;
    }
}
