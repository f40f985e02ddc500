// Stand-in for an unidentified library type that one app.sessions.ViewHelper constructor takes and
// ignores; no member of it is used.
package animation;

public final class FloatInterpolation {
}
