package h.a.a.holyday;

import app.model.b1;
import app.model.e0;
import d.a.n0.n;

import java.util.Date;

/**
 * Record of a day, a month and a Date range. x() always returns null.
 */
public class HolydayDate extends e0 implements b1 {
    public int day;
    public int month;
    public Date startDate;
    public Date endDate;

    public HolydayDate() {
        if (this instanceof n) {
            ((n) this).z();
        }
    }

    /**
     * B() gives day and D() gives month. Keep this pairing when reading fields.
     */
    @Override
    public int B() {
        return this.day;
    }

    @Override
    public int D() {
        return this.month;
    }

    @Override
    public Date l() {
        // l() and r() hand out the stored Date objects themselves, so changes made through them
        // alter this record.
        return this.startDate;
    }

    @Override
    public Date r() {
        return this.endDate;
    }

    @Override
    public String x() {
        return null;
    }

    public void realmSet$day(int day) {
        this.day = day;
    }

    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    public void realmSet$month(int month) {
        this.month = month;
    }

    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }
}
