// Stand-in for a transport library's I/O error description.
package app.io;

public class IoErrorInfo {
}
