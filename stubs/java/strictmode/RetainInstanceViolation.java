// Stand-in for androidx.fragment.app.strictmode.SetRetainInstanceUsageViolation (internal use of the inlined Fragment.setRetainInstance).
package strictmode;

import androidx.fragment.app.Fragment;

public final class RetainInstanceViolation extends RuntimeException {
    public final int kind;
    public final Fragment fragment;

    public RetainInstanceViolation(int kind, Fragment fragment) {
        super("Attempting to set retain instance for fragment " + fragment);
        this.kind = kind;
        this.fragment = fragment;
    }
}
