// Stand-in for Crashlytics' internal report sender: only INSTANCE, which
// app.dispatch2.CallbackDispatcher kind 7 touches.
package app.sender;

public final class ReportSender {
    public static final ReportSender INSTANCE = new ReportSender();

    private ReportSender() {
    }
}
