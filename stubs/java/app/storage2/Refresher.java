// Stand-in for a library-internal refresh callback (ActionRunnable case 20).
package app.storage2;

public interface Refresher {
    void refresh();
}
