package h.a.a.holyday;

import io.realm.RealmObject;

/**
 * Gospel reading, same shape as HolydayTexts: id, translation and alternate. getBody maps to the
 * translation through g().
 */
public class HolydayTextsAlt extends RealmObject implements HolydayEntryView {
    public String id;
    public String translation;
    public String alternate;

    public HolydayTextsAlt() {
        // Fields start as "" instead of null, so the getters never return null before the setters
        // run.
        realmSet$name("");
        realmSet$translation("");
        realmSet$alternate("");
    }

    @Override
    public String getAlternate() {
        return a();
    }

    public String a() {
        return this.alternate;
    }

    @Override
    public String getBody() {
        return g();
    }

    @Override
    public String getName() {
        return c();
    }

    public String c() {
        return this.id;
    }

    public String b() {
        // getTitle delegates here and therefore always returns null.
        return null;
    }

    @Override
    public String getTitle() {
        return b();
    }

    public String g() {
        return this.translation;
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
