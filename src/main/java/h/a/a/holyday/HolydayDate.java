package h.a.a.holyday;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Search history record, keyed by its query: day counts the searches, month holds the hits of
 * the first one, and the Date range runs from the first search to the last.
 */
public class HolydayDate extends RealmObject {
    @PrimaryKey
    public String query;
    public int day;
    public int month;
    public Date startDate;
    public Date endDate;

    public HolydayDate() {
    }

    /**
     * B() gives day and D() gives month. Keep this pairing when reading fields.
     */
    public int B() {
        return this.day;
    }

    public int D() {
        return this.month;
    }

    public Date l() {
        // l() and r() hand out the stored Date objects themselves, so changes made through them
        // alter this record.
        return this.startDate;
    }

    public Date r() {
        return this.endDate;
    }

    public String x() {
        return this.query;
    }

    public String getQuery() {
        return this.query;
    }

    public int getDay() {
        return this.day;
    }

    public int getMonth() {
        return this.month;
    }

    /** The date of the last search. */
    public Date getDate() {
        return this.endDate;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
