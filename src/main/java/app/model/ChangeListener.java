package app.model;

import app.model.c0;
import app.model.q;

/**
 * Receives change notifications for an object.
 *
 * @param <T> the type of the observed object
 */
public interface ChangeListener<T extends c0> {

    /**
     * Called with the changed object and its change set.
     *
     * @param t         the changed object
     * @param changeSet the change set
     */
    public void onChange(T t, q changeSet);
}
