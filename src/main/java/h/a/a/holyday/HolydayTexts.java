package h.a.a.holyday;

import app.model.e0;
import d.a.n0.n;
import app.model.v0;

/**
 * Text record holding a name, a translation and an alternate. getBody returns the translation.
 */
public class HolydayTexts extends e0 implements HolydayEntryView, v0 {
    public String name;
    public String translation;
    public String alternate;

    public HolydayTexts() {
        if (this instanceof n) {
            ((n) this).z();
        }
        // All three fields start as empty strings, so the getters return "" rather than null until
        // set.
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
        // b(), and therefore getTitle, always returns null in this class.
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
