// Stand-in for Firestore's internal MutationBatch as sidesheet.BackgroundWork's reject-batch step
// uses it: the keys of the documents it writes.
package model;

import java.util.HashSet;

public final class Batch {
    private final HashSet keys;

    public Batch(HashSet keys) {
        this.keys = keys;
    }

    public HashSet keys() {
        return keys;
    }
}
