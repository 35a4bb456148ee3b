/*
 * Realm record of a gospel reading exposed through HolydayEntryView, where the id field serves as
 * the name.
 */
package h.a.a.holyday;

import io.realm.RealmObject;

/**
 * Gospel reading, same shape as HolydayTexts: id, translation and alternate. getBody returns the
 * translation.
 */
public class HolydayTextsAlt extends RealmObject implements HolydayEntryView {
    public String id;
    public String translation;
    public String alternate;

    /**
     * All three strings start empty, so every getter except getTitle returns a non-null value for
     * a new record.
     */
    public HolydayTextsAlt() {
        realmSet$name("");
        realmSet$translation("");
        realmSet$alternate("");
    }

    @Override
    public String getAlternate() {
        return this.alternate;
    }

    @Override
    public String getBody() {
        return this.translation;
    }

    @Override
    public String getName() {
        return this.id;
    }

    @Override
    public String getTitle() {
        // Always null in this class.
        return null;
    }

    public void realmSet$alternate(String alternate) {
        this.alternate = alternate;
    }

    /**
     * Writes the id field, the same one getName reads.
     */
    public void realmSet$name(String name) {
        this.id = name;
    }

    public void realmSet$translation(String translation) {
        this.translation = translation;
    }
}
