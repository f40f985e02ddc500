// Stand-in for Firestore's internal LruGarbageCollector.Results that app.dispatch.MultiActionHandler
// kind 4 returns; no member of it is used.
package app.ads;

public final class GcResult {
}
