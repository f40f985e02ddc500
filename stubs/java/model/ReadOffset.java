// Stand-in for Firestore's internal IndexOffset as app.ads.QueryPlanner reads it: the read time the index is current to.
package model;

public final class ReadOffset {
    public final DocVersion readTime;

    public ReadOffset(DocVersion readTime) {
        this.readTime = readTime;
    }
}
