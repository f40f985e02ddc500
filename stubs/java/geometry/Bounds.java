// Stand-in for the page indicator's worm value: the two edges of the moving indicator.
package geometry;

public final class Bounds {
    public int min;
    public int max;
}
