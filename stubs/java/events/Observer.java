// Stand-in for an unidentified library event listener that app.dispatch.MultiActionHandler fans
// out to two of: only its one member.
package events;

public interface Observer {
    void onEvent(Event event);
}
