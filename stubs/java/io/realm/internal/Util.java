package io.realm.internal;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices).
 */
public class Util {
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
