package h.a.a.holyday;

import app.model.a0;
import app.model.e0;
import app.model.h1;
import d.a.n0.n;

/**
 * Named group holding a days list. toString returns the name.
 */
public class HolydayGroup extends e0 implements h1 {
    public String name;
    public a0<HolydayName> days;

    public HolydayGroup() {
        if (this instanceof n) {
            ((n) this).z();
        }
        // Both fields are set at construction, so s() and d() return non-null values until
        // reassigned.
        realmSet$name("");
        realmSet$days(new a0());
    }

    @Override
    public a0 d() {
        return this.days;
    }

    @Override
    public String s() {
        return this.name;
    }

    public void realmSet$days(a0 days) {
        this.days = days;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return s();
    }
}
