package io.realm;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): marks a model class.
 */
public interface RealmModel {
}
