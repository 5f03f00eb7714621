/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a node of the JSON tree, its children in
 * the database's key order (integer keys by value first, then the others as strings).
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asInteger(a), y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null && !(value instanceof JSONObject && ((JSONObject) value).length() == 0);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(Query.at(value, path));
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String name : keys()) {
            children.add(child(name));
        }
        return children;
    }

    /** A leaf's number or string; a Map of the children for an inner node; null when absent. */
    public Object getValue() {
        if (!(value instanceof JSONObject)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (String name : keys()) {
            map.put(name, child(name).getValue());
        }
        return map;
    }

    private List<String> keys() {
        List<String> names = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                names.add(it.next());
            }
        }
        Collections.sort(names, KEY_ORDER);
        return names;
    }

    private static Long asInteger(String key) {
        try {
            long number = Long.parseLong(key);
            return number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
