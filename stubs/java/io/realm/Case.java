package io.realm;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): string case matching.
 * SENSITIVE carries true and INSENSITIVE false in the sensitive flag.
 */
public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    public final boolean sensitive;
    Case(boolean sensitive) {
        this.sensitive = sensitive;
    }
}
