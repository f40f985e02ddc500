// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode's checks (internal use of the inlined Fragment.setRetainInstance).
package strictmode;

import android.util.Log;

import androidx.fragment.app.Fragment;

public final class StrictModeChecks {
    /** No fragment sets its own policy here, so every fragment gets this lax one. */
    public static StrictModePolicy defaultPolicy = StrictModePolicy.lax();

    private StrictModeChecks() {
    }

    public static void log(RetainInstanceViolation violation) {
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.getClass().getName(), violation);
        }
    }

    public static StrictModePolicy policyFor(Fragment fragment) {
        return defaultPolicy;
    }

    public static boolean shouldHandle(StrictModePolicy policy, Class<?> fragmentClass, Class<?> violationClass) {
        return policy.flags.contains(StrictModeFlag.DETECT_RETAIN_INSTANCE_USAGE);
    }

    public static void handle(StrictModePolicy policy, RetainInstanceViolation violation) {
        if (policy.flags.contains(StrictModeFlag.PENALTY_LOG)) {
            Log.d("FragmentManager", "Policy violation in " + violation.fragment.getClass().getName(), violation);
        }
        if (policy.flags.contains(StrictModeFlag.PENALTY_DEATH)) {
            throw violation;
        }
    }
}
