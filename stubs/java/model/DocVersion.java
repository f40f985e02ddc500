// Stand-in for Firestore's internal SnapshotVersion as app.ads.QueryPlanner reads it: its timestamp, in microseconds.
package model;

public final class DocVersion {
    public final Long timestamp;

    public DocVersion(long timestamp) {
        this.timestamp = timestamp;
    }
}
