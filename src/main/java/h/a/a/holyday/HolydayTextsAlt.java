package h.a.a.holyday;

import app.model.e0;
import d.a.n0.n;
import app.model.x0;

/**
 * Same shape as HolydayTexts: name, translation and alternate. getBody maps to the translation
 * through g().
 */
public class HolydayTextsAlt extends e0 implements HolydayEntryView, x0 {
    public String name;
    public String translation;
    public String alternate;

    public HolydayTextsAlt() {
        if (this instanceof n) {
            ((n) this).z();
        }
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

    @Override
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

    @Override
    public String c() {
        return this.name;
    }

    @Override
    public String b() {
        // getTitle delegates here and therefore always returns null.
        return null;
    }

    @Override
    public String getTitle() {
        return b();
    }

    @Override
    public String g() {
        return this.translation;
    }

    public void realmSet$alternate(String alternate) {
        this.alternate = alternate;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$translation(String translation) {
        this.translation = translation;
    }
}
