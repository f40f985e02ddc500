/*
 * Named group of IndexedLabel items, identified by title and an optional key. labels() returns the
 * items' labels in list order; equality and hashing use only title and key, and a null key equals
 * only another null key.
 */
package app.frame;

import java.util.ArrayList;

public final class ItemGroup {
    public String title;
    public String subtitle;
    public String key;
    public int order;
    /**
     * Raw list; labels() casts each element to IndexedLabel.
     */
    public final ArrayList items = new ArrayList();

    public final ArrayList labels() {
        ArrayList labels = new ArrayList(this.items.size());
        for (IndexedLabel indexedLabel : (ArrayList<IndexedLabel>) this.items) {
            labels.add(indexedLabel.label);
        }
        return labels;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemGroup)) {
            return false;
        }
        ItemGroup other = (ItemGroup) o;
        return this.title.equals(other.title)
                && (this.key == null ? other.key == null : this.key.equals(other.key));
    }

    @Override
    public final int hashCode() {
        int hash = this.title.hashCode() * 31;
        String key = this.key;
        return key != null ? key.hashCode() + hash : hash;
    }
}
