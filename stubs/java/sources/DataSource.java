// Stand-in for an FCM-internal type that app.sessions.MultiTaskHandler's kind-13 constructor binds;
// no member of it is used.
package sources;

public interface DataSource {
}
