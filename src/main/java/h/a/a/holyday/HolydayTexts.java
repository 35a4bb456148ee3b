package h.a.a.holyday;

import io.realm.RealmObject;

/**
 * Apostle reading holding its id (getName, the id that links carry), a translation and an
 * alternate (the text itself). getBody returns the translation.
 */
public class HolydayTexts extends RealmObject implements HolydayEntryView {
    public String id;
    public String translation;
    public String alternate;

    public HolydayTexts() {
        // All three fields start as empty strings, so the getters return "" rather than null until
        // set.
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

    public void realmSet$name(String name) {
        this.id = name;
    }

    public void realmSet$translation(String translation) {
        this.translation = translation;
    }
}
