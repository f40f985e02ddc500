// Stand-in for a transport library's I/O error wrapper.
package app.io;

public class IoErrorWrapper extends Exception {
    public final IoErrorInfo info;

    public IoErrorWrapper(IoErrorInfo info) {
        this.info = info;
    }
}
