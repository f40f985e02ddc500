// Stand-in for Firestore's internal RollingSequenceNumberBuffer: keeps the count smallest sequence
// numbers in a max-heap, so heap.peek() is the largest of them (app.dispatch.MultiActionHandler
// kind 4 takes it as the collection bound).
package app.ads;

import java.util.Collections;
import java.util.PriorityQueue;

public final class TopSequences {
    public final PriorityQueue<Long> heap;
    private final int count;

    public TopSequences(int count) {
        this.count = count;
        this.heap = new PriorityQueue<>(count, Collections.reverseOrder());
    }

    public void add(long sequenceNumber) {
        if (heap.size() < count) {
            heap.add(sequenceNumber);
        } else if (sequenceNumber < heap.peek()) {
            heap.poll();
            heap.add(sequenceNumber);
        }
    }
}
