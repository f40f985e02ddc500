// Stand-in for Firestore's internal Document as app.ads.QueryPlanner sorts and filters it.
package model;

public interface StoredDoc {
}
