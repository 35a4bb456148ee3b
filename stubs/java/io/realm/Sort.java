package io.realm;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): sort order.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
