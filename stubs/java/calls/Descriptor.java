// Stand-in for gRPC's MethodDescriptor as Firestore's call provider passes it (app.dispatch.MultiActionHandler
// kind 6): wraps the real io.grpc.MethodDescriptor.
package calls;

import io.grpc.MethodDescriptor;

public final class Descriptor {
    public final MethodDescriptor method;

    public Descriptor(MethodDescriptor method) {
        this.method = method;
    }
}
