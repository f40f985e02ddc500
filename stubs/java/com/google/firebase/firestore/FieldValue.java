/*
 * Stand-in for Cloud Firestore (FieldValue): sentinel values that the store works out against
 * the field's current value when it writes them.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    /**
     * This stub has only these three kinds, while Firestore's FieldValue also offers delete,
     * serverTimestamp and increment(double).
     */
    enum Kind { ARRAY_UNION, ARRAY_REMOVE, INCREMENT }

    final Kind kind;
    final Object operand;

    FieldValue(Kind kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, ValueMapper.encode(Arrays.asList(elements))) { };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, ValueMapper.encode(Arrays.asList(elements))) { };
    }

    public static FieldValue increment(long l) {
        return new FieldValue(Kind.INCREMENT, l) { };
    }

    /** The value this sentinel writes over the current one (null when the field is absent). */
    Object apply(Object current) {
        switch (kind) {
            case INCREMENT:
                if (!(current instanceof Number)) return operand;
                // Two longs are added with plain Java addition, so a sum past the range wraps
                // around, whereas Firestore holds an overflowing integer increment at
                // Long.MAX_VALUE or Long.MIN_VALUE.
                if (current instanceof Long && operand instanceof Long) return (Long) current + (Long) operand;
                return ((Number) current).doubleValue() + ((Number) operand).doubleValue();
            case ARRAY_UNION: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object element : (List<?>) operand) {
                    if (!Values.containsEqual(list, element)) list.add(element);
                }
                return list;
            }
            default: {
                List<Object> list = new ArrayList<>();
                if (current instanceof List) {
                    for (Object element : (List<?>) current) {
                        if (!Values.containsEqual((List<?>) operand, element)) list.add(element);
                    }
                }
                return list;
            }
        }
    }
}
