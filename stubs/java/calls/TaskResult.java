// Stand-in for the gRPC channel that Firestore's call provider resolves (app.dispatch.MultiActionHandler
// kind 6): opens a call on the real io.grpc.ManagedChannel.
package calls;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.ManagedChannel;

public final class TaskResult {
    public final ManagedChannel channel;

    public TaskResult(ManagedChannel channel) {
        this.channel = channel;
    }

    public ClientCall resolve(Descriptor descriptor, CallOptions options) {
        return channel.newCall(descriptor.method, options);
    }
}
