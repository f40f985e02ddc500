// Stand-in for Firestore's ImmutableSortedSet<DocumentKey>: the remote document keys of a target.
package app.collection;

public final class DocumentSet {
}
