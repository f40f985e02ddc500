// Stand-in for kotlin's ContinuationImpl, the base of the app.flow.internal resume frames: it is that class.
package frames;

import app.coroutines.Completion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendFrame extends ContinuationImpl implements Completion {
    public SuspendFrame(Completion completion) {
        super(completion);
    }
}
