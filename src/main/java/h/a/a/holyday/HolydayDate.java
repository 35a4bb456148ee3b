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

    public int getDay() {
        return this.day;
    }

    public int getMonth() {
        return this.month;
    }

    public Date getStartDate() {
        // Both Date getters hand out the stored objects themselves, so changes made through them
        // alter this record.
        return this.startDate;
    }

    /** The date of the last search. */
    public Date getDate() {
        return this.endDate;
    }

    public String getQuery() {
        return this.query;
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
