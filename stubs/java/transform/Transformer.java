// Stand-in for RxJava's mapping function type under the name app.dispatch.MultiActionHandler,
// app.transport.DroppedEventRecorder and app.transport.FrameLoadTask implement (they are handed to
// Observable.map): it is io.reactivex's Function.
package transform;

import io.reactivex.rxjava3.functions.Function;

public interface Transformer extends Function {
}
