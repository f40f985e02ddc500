// Stand-in for Firestore's internal Mutation: only the key and the apply step that
// app.dispatch.MultiActionHandler uses.
package mutation;

import app.model.MutableDocument;

import model.DocumentKey;

public abstract class Mutation {
    public final DocumentKey documentKey;

    protected Mutation(DocumentKey documentKey) {
        this.documentKey = documentKey;
    }

    public abstract void applyToDocument(MutableDocument document, MutationResult result);
}
