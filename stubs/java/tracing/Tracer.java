// Stand-in for the PerfMark task trace around grpc-okhttp's header write (app.sessions.MultiTaskHandler):
// start() opens the task in PerfMark (a no-op unless tracing is enabled); INSTANCE is the task's
// closeable, of which R8 left only a getClass() call.
package tracing;

import io.perfmark.PerfMark;

public final class Tracer {
    public static final Tracer INSTANCE = new Tracer();

    private Tracer() {
    }

    public static void start() {
        PerfMark.startTask("OkHttpClientStream$Sink.writeHeaders");
    }
}
