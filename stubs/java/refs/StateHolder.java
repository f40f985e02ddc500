// Stand-in for kotlin's Ref.ObjectRef under the field name app.flow.internal.StateEmitter writes.
package refs;

public final class StateHolder {
    public Object value;
}
