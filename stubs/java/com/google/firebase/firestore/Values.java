/*
 * Stand-in for Cloud Firestore: the stored value model (null, Boolean, Long, Double, String,
 * DocumentReference, List, Map), its copies, its JSON form in the store's file, dotted field
 * paths and Firestore's value equality used by filters (1 equals 1.0; lists and maps compare by
 * content).
 */
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
        // List elements go through copy and not resolve, so a FieldValue sentinel inside a list
        // stays in the data as the sentinel object itself, whereas Firestore rejects FieldValue
        // sentinels inside arrays with an IllegalArgumentException.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(copy(element));
            return list;
        }
        return value;
    }

    /** A stored value as JSON: maps as objects, lists as arrays. */
    static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                object.put(entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object element : (List<?>) value) array.put(toJson(element));
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    /** A JSON value as a stored value; whole numbers are Longs. */
    static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        if (json instanceof Integer) return Long.valueOf((Integer) json);
        return JSONObject.NULL.equals(json) ? null : json;
    }

    /** A copy of new data with its FieldValue sentinels worked out against absent fields. */
    static Map<String, Object> resolve(Map<String, Object> data) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FieldValue) {
                value = ((FieldValue) value).apply(null);
            } else if (value instanceof Map) {
                value = resolve((Map<String, Object>) value);
            } else {
                value = copy(value);
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    /**
     * Dotted paths are split with no check on their segments, unlike Firestore, which throws
     * IllegalArgumentException for a path that is empty, starts or ends with a dot, or contains
     * "..".
     */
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

    static boolean containsEqual(List<?> list, Object value) {
        for (Object element : list) {
            if (equal(element, value)) return true;
        }
        return false;
    }

    /**
     * Two NaN values compare unequal here, because the double comparison uses ==, whereas a
     * Firestore equality filter on NaN matches stored NaN values.
     */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) return a.equals(b);
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) return false;
            for (int i = 0; i < la.size(); i++) {
                if (!equal(la.get(i), lb.get(i))) return false;
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            if (!ma.keySet().equals(mb.keySet())) return false;
            for (Object key : ma.keySet()) {
                if (!equal(ma.get(key), mb.get(key))) return false;
            }
            return true;
        }
        return Objects.equals(a, b);
    }
}
