/*
 * Stand-in for Cloud Firestore: the stored value model (null, Boolean, Long, Double, Date,
 * String, DocumentReference, List, Map), its copies, dotted field paths and Firestore's value
 * order used by queries.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) copy.put(entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    static Object copy(Object value) {
        if (value instanceof Map) return copyMap((Map<String, Object>) value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(copy(element));
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    /** A copy of data with its FieldValue sentinels worked out against current (may be null). */
    static Map<String, Object> resolve(Map<String, Object> data, Map<String, Object> current) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object old = current == null ? null : current.get(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof FieldValue) {
                if (((FieldValue) value).kind == FieldValue.Kind.DELETE) continue;
                value = ((FieldValue) value).apply(old);
            } else if (value instanceof Map) {
                value = resolve((Map<String, Object>) value, old instanceof Map ? (Map<String, Object>) old : null);
            } else {
                value = copy(value);
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    static boolean hasField(Map<String, Object> data, String path) {
        Map<String, Object> map = data;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) return false;
            map = (Map<String, Object>) next;
        }
        return map.containsKey(parts[parts.length - 1]);
    }

    static Object getField(Map<String, Object> data, String path) {
        Object value = data;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    static void setField(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> map = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(parts[i], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(parts[parts.length - 1], value);
    }

    static void removeField(Map<String, Object> data, String path) {
        String[] parts = path.split("\\.");
        Map<String, Object> map = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) return;
            map = (Map<String, Object>) next;
        }
        map.remove(parts[parts.length - 1]);
    }

    static boolean containsEqual(List<?> list, Object value) {
        for (Object element : list) {
            if (compare(element, value) == 0) return true;
        }
        return false;
    }

    private static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Date) return 3;
        if (value instanceof String) return 4;
        if (value instanceof DocumentReference) return 6;
        if (value instanceof List) return 8;
        if (value instanceof Map) return 9;
        return 10;
    }

    /** Firestore's order of values: by type first (null, boolean, number, date, string, reference, array, map). */
    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return compareDoubles(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 8: {
                List<?> la = (List<?>) a;
                List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 9: {
                Iterator<Map.Entry<String, Object>> ia = new TreeMap<>((Map<String, Object>) a).entrySet().iterator();
                Iterator<Map.Entry<String, Object>> ib = new TreeMap<>((Map<String, Object>) b).entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<String, Object> ea = ia.next();
                    Map.Entry<String, Object> eb = ib.next();
                    int c = ea.getKey().compareTo(eb.getKey());
                    if (c == 0) c = compare(ea.getValue(), eb.getValue());
                    if (c != 0) return c;
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
            default:
                return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
        }
    }

    private static int compareDoubles(double a, double b) {
        if (Double.isNaN(a) || Double.isNaN(b)) return Boolean.compare(!Double.isNaN(a), !Double.isNaN(b));
        return Double.compare(a == 0.0 ? 0.0 : a, b == 0.0 ? 0.0 : b);
    }
}
