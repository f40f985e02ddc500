// Stand-in for kotlin's Continuation under the name the app.flow.internal frames take: it is that interface.
package app.coroutines;

import kotlin.coroutines.Continuation;

public interface Completion extends Continuation<Object> {
}
