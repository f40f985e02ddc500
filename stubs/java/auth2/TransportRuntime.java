// Stand-in for an unidentified library converter interface that app.sessions.MultiTaskHandler
// implements and calls: only its one member.
package auth2;

public interface TransportRuntime {
    Object convert(Object value);
}
