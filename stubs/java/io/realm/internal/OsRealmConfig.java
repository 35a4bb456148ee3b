package io.realm.internal;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): only the durability
 * kinds the app checks.
 */
public class OsRealmConfig {
    public enum Durability {
        FULL,
        MEM_ONLY
    }
}
