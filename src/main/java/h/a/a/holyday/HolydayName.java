package h.a.a.holyday;

import app.model.d1;
import app.model.e0;
import d.a.n0.n;

/**
 * Named entry: b() returns the name, and every other accessor returns null or 0.
 */
public class HolydayName extends e0 implements d1 {
    public String name;

    public HolydayName() {
        if (this instanceof n) {
            ((n) this).z();
        }
        // name starts as "" rather than null.
        realmSet$name("");
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return this.name;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public DayEntries n() {
        // Always null in this class, even though the return type is DayEntries.
        return null;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String w() {
        return null;
    }

    @Override
    public String y() {
        return null;
    }
}
