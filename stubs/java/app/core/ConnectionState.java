// Stand-in for Firestore's OnlineState, handed on by the remote-store callbacks.
package app.core;

public final class ConnectionState {
}
