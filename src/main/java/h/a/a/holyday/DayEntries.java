package h.a.a.holyday;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Per-day record. DayDecoratorResolver looks it up by month and day.
 */
public class DayEntries extends RealmObject {
    public int month;
    public int day;
    public String level;
    public String evangel;
    public String apostle;
    public RealmList<HolydayName> entries;

    public DayEntries() {
        // entries is set at construction, so getDays() is non-null until reassigned.
        realmSet$days(new RealmList());
    }

    public String e() {
        return null;
    }

    public int k() {
        return 0;
    }

    public RealmList<HolydayName> getDays() {
        return this.entries;
    }

    public String h() {
        return null;
    }

    public String getLevel() {
        // The day's cross sign, which parseCross turns into a sign and colour; null gives an empty
        // sign in the base color.
        return this.level;
    }

    public int p() {
        return 0;
    }

    public void realmSet$days(RealmList<HolydayName> days) {
        this.entries = days;
    }

    public int getMonthOfYear() {
        return this.month;
    }

    public int getDayOfMonth() {
        return this.day;
    }

    public String getEvangel() {
        return this.evangel;
    }

    public String getApostle() {
        return this.apostle;
    }
}
