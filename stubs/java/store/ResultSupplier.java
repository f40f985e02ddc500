// Stand-in for Firestore's internal util.Supplier as sidesheet.BackgroundWork implements it: only
// its one member.
package store;

public interface ResultSupplier {
    Object get();
}
