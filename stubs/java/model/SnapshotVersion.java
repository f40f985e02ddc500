// Stand-in for Firestore's internal SnapshotVersion: a version ordered by its time in microseconds
// (app.dispatch.MultiActionHandler compares a document's version with the acknowledged one).
package model;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public final long micros;

    public SnapshotVersion(long micros) {
        this.micros = micros;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return Long.compare(micros, other.micros);
    }
}
