package io.realm;

import java.util.ArrayList;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): a list field of a
 * model class.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, this);
    }
}
