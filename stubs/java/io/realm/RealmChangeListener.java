package io.realm;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): told after a commit
 * that changed the observed results.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
