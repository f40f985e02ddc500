// Stand-in for the constant names of datatransport's LogEventDropped.Reason as the Uploader lambda
// in app.dispatch.MultiActionHandler uses them.
package codes;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class PayloadCode {
    public static final LogEventDropped.Reason INVALID_PAYLOD = LogEventDropped.Reason.INVALID_PAYLOD;

    private PayloadCode() {
    }
}
