/*
 * Pairs an integer index with a label; equality and hashCode use only index, so instances with the
 * same index but different label or count are equal and hash alike.
 */
package app.frame;

public final class IndexedLabel {
    public int count;
    public final int index;
    public final String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedLabel)) {
            return false;
        }
        IndexedLabel other = (IndexedLabel) obj;
        return this.index != other.index ? false : result;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }
}
