// Stand-in for Firestore's internal util.Supplier (the transaction bodies that
// app.dispatch.MultiActionHandler's execute cases run): only its one member.
package guard;

public interface Task2 {
    Object execute();
}
