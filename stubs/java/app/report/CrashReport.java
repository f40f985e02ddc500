// Stand-in for Crashlytics' internal CrashlyticsReport: only its charset, which
// app.dispatch2.CallbackDispatcher reads; the report itself is passed on whole.
package app.report;

import java.nio.charset.Charset;

public class CrashReport {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
