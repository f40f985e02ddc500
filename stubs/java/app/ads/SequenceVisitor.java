// Stand-in for the two Firestore-internal visitor lambdas of app.dispatch.MultiActionHandler
// kind 4 (kind 0 visits targets, kind 1 orphaned documents): each hands the visited sequence
// number to the buffer.
package app.ads;

public final class SequenceVisitor {
    public final TopSequences buffer;
    public final int kind;

    public SequenceVisitor(TopSequences buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }

    public void accept(long sequenceNumber) {
        buffer.add(sequenceNumber);
    }
}
