// Stand-in for the event type that events.Observer receives (app.dispatch.MultiActionHandler passes
// it on); no member of it is used.
package events;

public class Event {
}
