// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode.Flag (internal use of the inlined Fragment.setRetainInstance).
package strictmode;

public enum StrictModeFlag {
    PENALTY_LOG,
    PENALTY_DEATH,
    DETECT_RETAIN_INSTANCE_USAGE
}
