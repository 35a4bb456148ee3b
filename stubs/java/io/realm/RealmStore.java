/*
 * Keeps one in-memory store per process. get builds it on first use from the configured asset,
 * then overlays the saved JSON file. load and parse turn each JSON record into an object by
 * reflection, and links given as primary keys are resolved only after every class is read. commit
 * writes each class in the written set back to the file, then posts change callbacks to the
 * listeners whose results query one of those classes. reset drops the instance and the listeners
 * and bumps the version.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): the one in-memory
 * store of the process, loaded once from the asset the configuration names.
 *
 * <p>The asset is plain JSON: {"package": "a.b", "ClassName": [record, ...], ...}. A record is an
 * object of field name to value; a Date is its milliseconds. A link or list-of-links field holds
 * either records written in place (an inline record gets its parent in a field of the parent's
 * class left empty) or primary key values of records listed elsewhere.
 *
 * <p>Every class the app writes (creates or deletes records of) is saved after each commit, whole,
 * to "default.realm.json" in the app's files folder, and read back over the asset's records at start.
 */
final class RealmStore {
    private static RealmStore instance;
    private static long version;
    private static final List<Object[]> listeners = new ArrayList<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> records = new HashMap<>();
    private final Set<Class<?>> written = new LinkedHashSet<>();
    private final List<Runnable> pendingLinks = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final File file;

    static synchronized RealmStore get() {
        if (instance == null) {
            instance = new RealmStore(Realm.applicationContext, Realm.defaultConfiguration);
        }
        return instance;
    }

    /** The app starts anew: the store is loaded again and earlier listeners are dropped. */
    static synchronized void reset() {
        instance = null;
        listeners.clear();
        version++;
    }

    static synchronized long version() {
        return version;
    }

    private RealmStore(Context context, RealmConfiguration config) {
        if (context == null || config == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        file = new File(context.getFilesDir(), config.getRealmFileName() + ".json");
        try {
            if (config.assetFilePath != null) {
                try (InputStream in = context.getAssets().open(config.assetFilePath)) {
                    load(new JSONObject(readAll(in)), false);
                }
            }
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    load(new JSONObject(readAll(in)), true);
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the Realm data: " + e, e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    // ---- records ----

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> snapshot(Class<E> clazz) {
        List<Object> list = records.get(clazz);
        return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
    }

    private synchronized void add(Object record) {
        records.computeIfAbsent(record.getClass(), c -> new ArrayList<>()).add(record);
    }

    synchronized <E> E create(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key.");
        }
        for (Object other : snapshot(clazz)) {
            if (primaryKeyValue != null && primaryKeyValue.equals(read(other, key.getName()))) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        try {
            E record = clazz.getDeclaredConstructor().newInstance();
            key.set(record, primaryKeyValue);
            add(record);
            written.add(clazz);
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void delete(Object record) {
        List<Object> list = records.get(record.getClass());
        if (list != null) {
            for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                // Unlike Realm, deleting only drops the object from its class list, so the object
                // stays readable and links or lists in other records that point at it are left as
                // they are.
                if (it.next() == record) {
                    it.remove();
                }
            }
        }
        written.add(record.getClass());
    }

    // ---- transactions ----

    void begin() {
        // Unlike Realm, whose beginTransaction throws IllegalStateException when the thread is
        // already in a write transaction, this reentrant lock lets the same thread begin again,
        // and each begin then needs its own commit or cancel.
        writeLock.lock();
    }

    void commit() {
        try {
            save();
            Set<Class<?>> changed;
            synchronized (this) {
                changed = new LinkedHashSet<>(written);
            }
            synchronized (RealmStore.class) {
                version++;
                for (Object[] entry : listeners) {
                    RealmResults<?> results = (RealmResults<?>) entry[0];
                    if (changed.contains(results.query.getModelClass())) {
                        @SuppressWarnings("unchecked")
                        RealmChangeListener<Object> listener = (RealmChangeListener<Object>) entry[1];
                        ((Handler) entry[2]).post(() -> listener.onChange(results));
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    void cancel() {
        // Unlike Realm's cancelTransaction, which rolls the transaction back, this only releases
        // the lock, so records created, deleted or changed stay in the store and are saved by the
        // next commit.
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    static synchronized void addListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        listeners.add(new Object[]{results, listener, new Handler(looper)});
    }

    static synchronized void removeListeners(RealmResults<?> results) {
        listeners.removeIf(entry -> entry[0] == results);
    }

    // ---- fields by reflection ----

    static List<Field> fields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            return list;
        });
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E record) {
        try {
            E copy = (E) record.getClass().getDeclaredConstructor().newInstance();
            for (Field f : fields(record.getClass())) {
                f.set(copy, f.get(record));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Object record, String fieldName) {
        try {
            return field(record.getClass(), fieldName).get(record);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON ----

    private void load(JSONObject json, boolean appWritten) throws JSONException, ReflectiveOperationException {
        String pkg = json.optString("package", "");
        for (Iterator<String> names = json.keys(); names.hasNext(); ) {
            String name = names.next();
            if (name.equals("package")) {
                continue;
            }
            Class<?> clazz = Class.forName(name.contains(".") ? name : pkg + "." + name);
            records.put(clazz, new ArrayList<>());
            if (appWritten) {
                written.add(clazz);
            }
            JSONArray array = json.getJSONArray(name);
            for (int i = 0; i < array.length(); i++) {
                parse(clazz, array.getJSONObject(i), null);
            }
        }
        for (Runnable link : pendingLinks) {
            link.run();
        }
        pendingLinks.clear();
    }

    private Object parse(Class<?> clazz, JSONObject json, Object parent) throws JSONException, ReflectiveOperationException {
        Object record = clazz.getDeclaredConstructor().newInstance();
        for (Iterator<String> names = json.keys(); names.hasNext(); ) {
            String name = names.next();
            Field f = field(clazz, name);
            Object value = json.get(name);
            if (value == JSONObject.NULL) {
                f.set(record, null);
            } else if (RealmList.class.isAssignableFrom(f.getType())) {
                Class<?> element = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                RealmList<Object> list = new RealmList<>();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    final int index = list.size();
                    list.add(null);
                    link(element, array.get(i), record, (linked) -> list.set(index, linked));
                }
                f.set(record, list);
            } else if (RealmModel.class.isAssignableFrom(f.getType())) {
                link(f.getType(), value, record, (linked) -> set(f, record, linked));
            } else if (f.getType() == Date.class) {
                f.set(record, new Date(((Number) value).longValue()));
            } else if (f.getType() == int.class || f.getType() == Integer.class) {
                f.set(record, ((Number) value).intValue());
            } else if (f.getType() == long.class || f.getType() == Long.class) {
                f.set(record, ((Number) value).longValue());
            } else {
                f.set(record, value);
            }
        }
        for (Field f : fields(clazz)) {
            if (parent != null && f.getType() == parent.getClass() && f.get(record) == null) {
                f.set(record, parent);
            }
        }
        add(record);
        return record;
    }

    private interface Linker {
        void link(Object record);
    }

    /** An inline record is parsed now; a primary key is looked up once everything is loaded. */
    private void link(Class<?> clazz, Object value, Object parent, Linker linker)
            throws JSONException, ReflectiveOperationException {
        if (value instanceof JSONObject) {
            linker.link(parse(clazz, (JSONObject) value, parent));
        } else {
            pendingLinks.add(() -> linker.link(find(clazz, value)));
        }
    }

    private Object find(Class<?> clazz, Object key) {
        Field f = primaryKey(clazz);
        for (Object record : snapshot(clazz)) {
            if (f != null && String.valueOf(read(record, f.getName())).equals(String.valueOf(key))) {
                return record;
            }
        }
        throw new IllegalArgumentException("No " + clazz.getSimpleName() + " with primary key " + key);
    }

    private static void set(Field f, Object record, Object value) {
        try {
            f.set(record, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            synchronized (this) {
                for (Class<?> clazz : written) {
                    JSONArray array = new JSONArray();
                    for (Object record : snapshot(clazz)) {
                        JSONObject object = new JSONObject();
                        for (Field f : fields(clazz)) {
                            object.put(f.getName(), toJson(f.get(record)));
                        }
                        array.put(object);
                    }
                    json.put(clazz.getName(), array);
                }
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(json.toString(1).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot save the Realm data: " + e, e);
        }
    }

    /** Links are written as primary keys. */
    private static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) {
                array.put(toJson(o));
            }
            return array;
        }
        if (value instanceof RealmModel) {
            Field key = primaryKey(value.getClass());
            return key == null ? JSONObject.NULL : toJson(read(value, key.getName()));
        }
        return value;
    }
}
