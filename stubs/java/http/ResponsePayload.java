// Stand-in for an unidentified library value type that app.sessions.MultiTaskHandler's convert
// case passes on; no member of it is used.
package http;

public interface ResponsePayload {
}
