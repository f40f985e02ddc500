// Stand-in for the unidentified library logger that app.storage2.CollageUtils' createDefaultLogger hands out.
package app.storage2;

public interface LogSink {
}
