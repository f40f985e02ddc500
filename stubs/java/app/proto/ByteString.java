// Stand-in for protobuf's ByteString as its rope balancer sees it (the real one keeps isBalanced() protected).
package app.proto;

public abstract class ByteString {
    public abstract int size();

    public abstract boolean isBalanced();
}
