package app.model;

/**
 * SENSITIVE carries true and INSENSITIVE false in the sensitive flag.
 */
public enum CaseSensitivity {
    SENSITIVE(true),
    INSENSITIVE(false);

    public final boolean sensitive;
    CaseSensitivity(boolean sensitive) {
        this.sensitive = sensitive;
    }
}
