/*
 * Realm record for a named group of HolydayName entries, whose toString returns the name so that a
 * group displays as its name.
 */
package h.a.a.holyday;

import io.realm.RealmList;
import io.realm.RealmObject;

public class HolydayGroup extends RealmObject {
    public String name;
    public RealmList<HolydayName> days;

    public HolydayGroup() {
        // Both fields are set at construction, so the getters return non-null values until
        // reassigned.
        realmSet$name("");
        realmSet$days(new RealmList());
    }

    public RealmList<HolydayName> getDays() {
        return this.days;
    }

    public String getName() {
        return this.name;
    }

    public void realmSet$days(RealmList<HolydayName> days) {
        this.days = days;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A new group shows as an empty string, since the constructor sets the name to "".
        return getName();
    }
}
