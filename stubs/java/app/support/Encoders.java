// Stand-in for FCM's internal ProtoEncoderDoNotUse: the protobuf encoder (firebase-encoders-proto)
// that app.dispatch2.CallbackDispatcher's default apply writes a client event with.
package app.support;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class Encoders {
    public static final ProtobufEncoder ENCODER = ProtobufEncoder.builder().build();

    private Encoders() {
    }
}
