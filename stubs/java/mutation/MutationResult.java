// Stand-in for Firestore's internal MutationResult: only the transform results that
// app.dispatch.MultiActionHandler checks.
package mutation;

import java.util.List;

public final class MutationResult {
    public final List transformResults;

    public MutationResult(List transformResults) {
        this.transformResults = transformResults;
    }
}
