// Stand-in for the holder R8 kept around the delivery event in app.storage2.CollageUtils' exportDeliveryMetrics.
package box;

public final class ValueBox {
    public final int kind;
    public Object value;

    public ValueBox(int kind) {
        this.kind = kind;
    }
}
