// Stand-in for Firestore's internal MutationBatch: its id, its mutations and the keys they touch
// (app.dispatch.MultiActionHandler acknowledges one).
package mutation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.DocumentKey;

public final class WriteBatch {
    public final int batchId;
    public final List mutations;

    public WriteBatch(int batchId, List mutations) {
        this.batchId = batchId;
        this.mutations = mutations;
    }

    public Set<DocumentKey> getKeys() {
        HashSet<DocumentKey> keys = new HashSet<>();
        for (Object mutation : mutations) {
            keys.add(((Mutation) mutation).documentKey);
        }
        return keys;
    }
}
