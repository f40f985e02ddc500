// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode.Policy (internal use of the inlined Fragment.setRetainInstance).
package strictmode;

import java.util.EnumSet;
import java.util.Set;

public final class StrictModePolicy {
    public final Set<StrictModeFlag> flags;

    public StrictModePolicy(Set<StrictModeFlag> flags) {
        this.flags = flags;
    }

    /** The lax policy: nothing is detected. */
    public static StrictModePolicy lax() {
        return new StrictModePolicy(EnumSet.noneOf(StrictModeFlag.class));
    }
}
