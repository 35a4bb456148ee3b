package h.a.a.holyday;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Named group holding a days list. toString returns the name.
 */
public class HolydayGroup extends RealmObject {
    public String name;
    public RealmList<HolydayName> days;

    public HolydayGroup() {
        // Both fields are set at construction, so s() and d() return non-null values until
        // reassigned.
        realmSet$name("");
        realmSet$days(new RealmList());
    }

    public RealmList<HolydayName> d() {
        return this.days;
    }

    public String s() {
        return this.name;
    }

    public void realmSet$days(RealmList<HolydayName> days) {
        this.days = days;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public RealmList<HolydayName> getDays() {
        return this.days;
    }

    @Override
    public String toString() {
        return s();
    }
}
