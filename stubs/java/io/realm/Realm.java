package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): a handle on the one
 * in-memory store of the process ({@link RealmStore}), with only the members the app calls.
 */
public class Realm implements Closeable {

    /** Body of {@link #executeTransaction}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    static Context applicationContext;
    static RealmConfiguration defaultConfiguration;

    private boolean inTransaction;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new configuration drops the loaded store and its listeners; the next instance loads it again. */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
        RealmStore.reset();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmStore.get();
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    public void beginTransaction() {
        RealmStore.get().begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        RealmStore.get().commit();
    }

    /**
     * Runs the transaction and commits it. If it throws, the error is passed on without a commit;
     * changes it already made to records stay in memory (the stand-in keeps no undo copy).
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            inTransaction = false;
            RealmStore.get().cancel();
            throw e;
        }
        commitTransaction();
    }

    /** Creates a record whose {@link io.realm.annotations.PrimaryKey} field holds primaryKeyValue. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return RealmStore.get().create(clazz, primaryKeyValue);
    }

    /**
     * Detached copies of the records, field by field: changes to their fields in the store do not
     * reach them (links and lists still point at the stored records).
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E record : realmObjects) {
            copies.add(RealmStore.copy(record));
        }
        return copies;
    }

    @Override
    public void close() {
        if (inTransaction) {
            inTransaction = false;
            RealmStore.get().cancel();
        }
    }
}
