// Stand-in for protobuf's RopeByteString (package-private in protobuf): a node joining two byte strings.
package app.proto;

/**
 * Holds only the two halves, their total size and their depth; unlike protobuf's RopeByteString,
 * it has no byte reads or concatenation.
 */
public final class RopeByteString extends ByteString {
    /** Minimum length of a balanced rope of each depth (Fibonacci numbers). */
    public static final int[] minLengthByDepth;

    static {
        int[] lengths = new int[47];
        lengths[0] = 1;
        lengths[1] = 1;
        for (int i = 2; i < lengths.length; i++) {
            long next = (long) lengths[i - 1] + lengths[i - 2];
            lengths[i] = (int) Math.min(next, Integer.MAX_VALUE);
        }
        minLengthByDepth = lengths;
    }

    public final int totalLength;
    public final ByteString left;
    public final ByteString right;
    private final int treeDepth;

    public RopeByteString(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        totalLength = left.size() + right.size();
        treeDepth = Math.max(depth(left), depth(right)) + 1;
    }

    public static int minLength(int depth) {
        return depth >= minLengthByDepth.length ? Integer.MAX_VALUE : minLengthByDepth[depth];
    }

    private static int depth(ByteString piece) {
        return piece instanceof RopeByteString ? ((RopeByteString) piece).treeDepth : 0;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLength(treeDepth);
    }
}
