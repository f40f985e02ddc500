// Stand-in for the gRPC Status that Firestore's remote-store callbacks pass on a rejected listen or write.
package app.status;

public final class ErrorCode {
}
