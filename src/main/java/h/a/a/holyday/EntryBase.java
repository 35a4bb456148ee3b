package h.a.a.holyday;

import app.galtezo.Holidays;

import app.model.e0;
import d.a.n0.n;
import app.model.z0;

/**
 * Base entry whose accessors return only null, 0 or false in this class.
 */
public class EntryBase extends e0 implements z0 {
    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public String i() {
        return null;
    }

    public final boolean isFastingDay() {
        Integer m;
        // Requires m() to be non-null and exactly 0. A null m() yields false instead of an
        // unboxing error.
        return u() == Holidays.FAST && (m = m()) != null && m.intValue() == 0;
    }

    @Override
    public Integer m() {
        return null;
    }

    @Override
    public String o() {
        return null;
    }

    @Override
    public boolean t() {
        return false;
    }

    @Override
    public int u() {
        return 0;
    }

    @Override
    public Integer v() {
        return null;
    }

    // Wraps the text in a link to this entry when the entry has a target
    public final String linkify(String text) {
        if (text == null) {
            e.j.c.d_2.a("text");
            throw null;
        }
        // A null or empty a() returns text unchanged. Otherwise the href query is c(), so a c() of
        // 12 ends the href with "?12".
        CharSequence target = a();
        if (target == null || target.length() == 0) {
            return text;
        } else {
            StringBuilder builder = new StringBuilder("<a href='holyday://entry?");
            builder.append(c());
            builder.append("'>");
            builder.append(text);
            builder.append("</a>");
            return builder.toString();
        }
    }

    public EntryBase() {
        if (this instanceof n) {
            ((n) this).z();
        }
    }
}
