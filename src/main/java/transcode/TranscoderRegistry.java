package transcode;

import androidx.appcompat.widget.q_2;

import headers.HeaderChecks;

import java.util.ArrayList;

/**
 * Contains a list of {@link ResourceTranscoder}s available to translate from a given class to a
 * given class.
 *
 * <p>The same list is also used to hold header names and values as alternating entries.
 */
public final class TranscoderRegistry {
    public final ArrayList entries;

    /**
     * Kind 2 only presizes the list to 20 slots. Every other kind starts with the default
     * capacity.
     */
    public TranscoderRegistry(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                entries = new ArrayList<>();
                return;
            }
            entries = new ArrayList<>(20);
            return;
        }
        entries = new ArrayList<>();
    }

    /**
     * Validates the given name and value and appends them.
     */
    public final void add(String name, String value) {
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        addUnchecked(name, value);
    }

    /**
     * Splits a "name:value" line at the first colon after the first character and appends it.
     */
    public final void addLine(String line) {
        // Searching from index 1 skips a colon in the first position. So ":a:b" splits into name
        // ":a" and value "b".
        int indexOf = line.indexOf(":", 1);
        if (indexOf != -1) {
            addUnchecked(line.substring(0, indexOf), line.substring(indexOf + 1));
            return;
        }
        // A line whose only colon is the first character, such as ":x", gets an empty name and the
        // value "x".
        if (line.startsWith(":")) {
            addUnchecked("", line.substring(1));
            return;
        }
        addUnchecked("", line);
    }

    /**
     * Appends the name and the trimmed value without validation.
     */
    public final void addUnchecked(String name, String value) {
        // Names sit at even indexes and their values at the next odd index. Both are always added
        // together, so the pairing never shifts. Only the value is trimmed.
        ArrayList namesAndValues = entries;
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
    }

    /**
     * Returns an an instance of {@link ResourceTranscoder} capable of converting the given {@code
     * fromClass} to the given {@code toClass}.
     *
     * @throws IllegalArgumentException If no component can be found that handles the given
     *                                  conversion.
     */
    public final synchronized ResourceTranscoder getTranscoder(Class fromClass, Class toClass) {
        // When fromClass is already assignable to toClass, no entry is consulted and q_2.b is
        // returned.
        if (toClass.isAssignableFrom(fromClass)) {
            return q_2.b;
        }

        // Entries are checked in list order, so the first match wins.
        for (Object item : entries) {
            if (!(item instanceof TranscoderEntry)) {
                continue;
            }
            TranscoderEntry entry = (TranscoderEntry) item;
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)) {
                return entry.transcoder;
            }
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    /**
     * Returns the value of the last entry with the given name, ignoring case, or null.
     */
    public final String get(String name) {
        ArrayList namesAndValues = entries;
        int size = namesAndValues.size();
        // The search walks back from the last pair, so the most recently added value wins for a
        // repeated name. With four entries it checks index 2, then 0, then returns null at -2.
        do {
            size -= 2;
            if (size < 0) {
                return null;
            }
        } while (!name.equalsIgnoreCase((String) namesAndValues.get(size)));
        size++;
        return (String) namesAndValues.get(size);
    }

    /**
     * Returns all classes that the registered {@link ResourceTranscoder}s can convert the given
     * {@code fromClass} to, as far as they fit the given {@code toClass}, or an empty list if none
     * are registered.
     */
    public final synchronized ArrayList getTranscodeClasses(Class fromClass, Class toClass) {
        ArrayList result = new ArrayList<>();
        // As in getTranscoder, an assignable pair yields only toClass itself.
        if (toClass.isAssignableFrom(fromClass)) {
            result.add(toClass);
            return result;
        }

        for (Object item : entries) {
            if (!(item instanceof TranscoderEntry)) {
                continue;
            }
            TranscoderEntry entry = (TranscoderEntry) item;
            // The contains check keeps each target class once, even when several entries produce
            // it.
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)
                    && !result.contains(entry.toClass)) {
                result.add(entry.toClass);
            }
        }

        return result;
    }

    /**
     * Removes every entry with the given name, ignoring case.
     */
    public final void removeAll(String name) {
        int i = 0;
        while (true) {
            ArrayList namesAndValues = entries;
            if (i >= namesAndValues.size()) {
                return;
            }
            if (name.equalsIgnoreCase((String) namesAndValues.get(i))) {
                namesAndValues.remove(i);
                namesAndValues.remove(i);
                // Stepping back 2 cancels the step below, so the pair that slid into index i is
                // checked too.
                i -= 2;
            }
            i += 2;
        }
    }

    /**
     * Validates the given name and value and replaces all entries with that name.
     */
    public final void set(String name, String value) {
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        // Removing first leaves exactly one entry with this name, placed at the end.
        removeAll(name);
        addUnchecked(name, value);
    }
}
