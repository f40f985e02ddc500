package app.comments;

/**
 * One comment of a posted photo, a Firestore document keyed by its author's user id.
 */
public final class CommentItem {
    public String text;
    public String userId;
    public String name;
    public String avatarUrl;

    public CommentItem() {
    }
}
