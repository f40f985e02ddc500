// Stand-in for firebase-components' CycleDetector.Dep: a provided type and whether it is a set, equal when both are.
package components;

public final class ComponentKey {
    public final Class<?> type;
    public final boolean set;

    public ComponentKey(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComponentKey && ((ComponentKey) other).type.equals(type) && ((ComponentKey) other).set == set;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (set ? 1 : 0);
    }
}
