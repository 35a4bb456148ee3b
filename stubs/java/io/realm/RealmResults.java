package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): the records a query
 * found. They are live: after a commit the query runs again on the next read.
 */
public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long current = RealmStore.version();
        if (rows == null || version != current) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * The listener runs on this thread's looper after each commit, once the app has created or
     * deleted records of this class (the stand-in does not tell which fields changed).
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        RealmStore.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        RealmStore.removeListeners(this);
    }
}
