// Stand-in for the cast R8 kept where sidesheet.SideSheetDragCallback hands a slide callback on.
package support;

public final class Casts {
    private Casts() {
    }

    public static Object cast(Object value) {
        return value;
    }
}
