package io.realm.exceptions;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices).
 */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
