package h.a.a.holyday;

import app.model.a0;
import app.model.e0;
import app.model.f1;
import d.a.n0.n;

/**
 * Per-day record. DayDecoratorResolver looks it up by month and day.
 */
public class DayEntries extends e0 implements f1 {
    public a0<HolydayName> days;

    public DayEntries() {
        if (this instanceof n) {
            ((n) this).z();
        }
        // days is set at construction, so d() is non-null until reassigned.
        realmSet$days(new a0());
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public a0 d() {
        return this.days;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public String f() {
        // f() returns null in this class, which parseCross turns into an empty sign in the base
        // color.
        return null;
    }

    @Override
    public int p() {
        return 0;
    }

    public void realmSet$days(a0 days) {
        this.days = days;
    }
}
