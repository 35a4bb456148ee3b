/*
 * Realm record for one named entry of a day, keyed by an int id. It has text fields for name,
 * alternate, content, color, cross and tag, and a link back to its DayEntries row.
 */
package h.a.a.holyday;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Named entry of a day (a saint or a commemoration): its name is its title.
 */
public class HolydayName extends RealmObject {
    @PrimaryKey
    public int id;
    public String name;
    public String alternate;
    public String content;
    public String color;
    public String cross;
    public String tag;
    public DayEntries dayEntries;

    public HolydayName() {
        // Only the name starts non-empty, so getTitle returns "" for a new record while the other
        // text getters return null until their fields are set.
        realmSet$name("");
    }

    public String a() {
        return null;
    }

    public String getTitle() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    public String f() {
        return null;
    }

    /** The day this entry belongs to. */
    public DayEntries getDayEntries() {
        return this.dayEntries;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String w() {
        return null;
    }

    public String y() {
        return null;
    }

    public String getAlternate() {
        return this.alternate;
    }

    public String getContent() {
        return this.content;
    }

    public String getColor() {
        return this.color;
    }

    public String getCross() {
        return this.cross;
    }

    public String getTag() {
        return this.tag;
    }
}
