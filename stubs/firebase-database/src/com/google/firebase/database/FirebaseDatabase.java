// Stand-in for the Firebase realtime database client: one in-memory tree of values shared by the
// whole app, whose value listeners hear a fresh snapshot of their location on every change to it.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private long lastPushTime;

    private FirebaseDatabase() {
    }

    /**
     * One in-memory tree for the whole process, never synced with a server, unlike the real
     * client.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** Keys that sort in the order they were made, so pushed children keep their order. */
    synchronized String nextPushKey() {
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        // Keys are a dash and 19 digits, not Firebase's 20-character push IDs, though both sort by
        // creation time.
        return String.format("-%019d", lastPushTime);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    void write(List<String> path, Object value) {
        synchronized (this) {
            put(path, toTree(value));
        }
        changed(path);
    }

    void addListener(List<String> path, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{path, listener});
        }
        // The first snapshot is delivered at once on the caller's thread; Firebase delivers
        // listener events asynchronously on the main thread.
        listener.onDataChange(new DataSnapshot(key(path), read(path)));
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    /** Runs the handler on the current value and stores what it returns, as one step. */
    void transact(List<String> path, Transaction.Handler handler) {
        Transaction.Result result;
        synchronized (this) {
            // The handler runs exactly once, under the lock; Firebase may call doTransaction
            // several times and completes asynchronously.
            result = handler.doTransaction(new MutableData(read(path)));
            if (result.success) {
                put(path, result.value);
            }
        }
        if (result.success) {
            changed(path);
        }
        handler.onComplete(null, result.success, new DataSnapshot(key(path), read(path)));
    }

    private static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(path.get(path.size() - 1));
            // A location left without children holds no value, so it goes too.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(path.get(path.size() - 1), value);
        }
    }

    /** Tells every listener at, above or below the changed location. */
    @SuppressWarnings("unchecked")
    private void changed(List<String> path) {
        List<Object[]> heard = new ArrayList<>();
        synchronized (this) {
            for (Object[] entry : listeners) {
                List<String> at = (List<String>) entry[0];
                int common = Math.min(at.size(), path.size());
                if (at.subList(0, common).equals(path.subList(0, common))) {
                    heard.add(entry);
                }
            }
        }
        for (Object[] entry : heard) {
            List<String> at = (List<String>) entry[0];
            ((ValueEventListener) entry[1]).onDataChange(new DataSnapshot(key(at), read(at)));
        }
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return node;
    }

    /**
     * Turns a value the app writes into tree form: strings and booleans as they are, numbers as
     * Long or Double, maps and objects (their fields) as maps, ServerValue.TIMESTAMP as the time.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (value instanceof Float || value instanceof Double) {
                return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
            }
            return ((Number) value).longValue();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    tree.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            try {
                for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        // Every non-static, non-transient field is read, private ones too, whereas
                        // Firebase's class mapper uses public fields and getters.
                        if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        Object child = toTree(field.get(value));
                        if (child != null) {
                            tree.put(field.getName(), child);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Can't read " + value.getClass().getName(), e);
            }
        }
        return tree.isEmpty() ? null : tree;
    }

    /** Reads a tree value back as the given type: a boxed value, a String, a Map or an object. */
    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Long.class || type == long.class) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (type == Integer.class || type == int.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (type == Double.class || type == double.class) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        if (type == Boolean.class || type == boolean.class) {
            // The cast is unchecked, so a non-boolean value gets through here and fails only where
            // the caller uses it; Firebase throws DatabaseException instead.
            return (T) value;
        }
        if (type == String.class) {
            // Any value becomes text here; Firebase throws when a non-string value is read as
            // String.
            return (T) String.valueOf(value);
        }
        if (type.isInstance(value)) {
            return (T) value;
        }
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            Map<String, Object> map = (Map<String, Object>) value;
            for (Class<?> at = type; at != Object.class; at = at.getSuperclass()) {
                for (Field field : at.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || !map.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(object, fromTree(map.get(field.getName()), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new DatabaseException("Can't convert to " + type.getName(), e);
        }
    }
}
