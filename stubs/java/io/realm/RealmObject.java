package io.realm;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): base class of the
 * model classes. Its records are plain objects kept in {@link RealmStore}.
 */
public abstract class RealmObject implements RealmModel {

    /** Removes this record from the store; call it inside a transaction. */
    public final void deleteFromRealm() {
        RealmStore.get().delete(this);
    }
}
