package h.a.a.holyday;

import app.galtezo.Holidays;

import io.realm.RealmObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holiday entry: a movable one keyed by its offset from Easter, or a fixed one whose range runs
 * from rangeStart to rangeEnd (both "MMdd").
 */
public class EntryBase extends RealmObject {
    public int id;
    public int type;
    public Integer offset;
    public Integer easterOffset;
    public Integer sundayNumber;
    public String title;
    public String subtitle;
    public String content;
    public String rangeStart;
    public String rangeEnd;
    public String evangel;
    public String apostle;
    public boolean raw;

    public String getContent() {
        return this.content;
    }

    public String b() {
        return null;
    }

    public int getId() {
        return this.id;
    }

    public String e() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public final boolean isFastingDay() {
        Integer m;
        // Requires a Sunday number of exactly 0. A null one yields false instead of an
        // unboxing error.
        return getType() == Holidays.FAST && (m = getSundayNumber()) != null && m.intValue() == 0;
    }

    public Integer getSundayNumber() {
        return this.sundayNumber;
    }

    public String o() {
        return null;
    }

    public boolean t() {
        return false;
    }

    public int getType() {
        return this.type;
    }

    public Integer v() {
        return null;
    }

    // Wraps the text in a link to this entry when the entry has a target
    public final String linkify(String text) {
        if (text == null) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        }
        // No content returns text unchanged. Otherwise the href query is the id, so an id of
        // 12 ends the href with "?12".
        CharSequence target = getContent();
        if (target == null || target.length() == 0) {
            return text;
        } else {
            StringBuilder builder = new StringBuilder("<a href='holyday://entry?");
            builder.append(getId());
            builder.append("'>");
            builder.append(text);
            builder.append("</a>");
            return builder.toString();
        }
    }

    /** Days from Easter; the key of Holidays.getHolidaysByOffset. */
    public Integer getOffset() {
        return this.offset;
    }

    public Integer getEasterOffset() {
        return this.easterOffset;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getRangeStart() {
        return this.rangeStart;
    }

    public String getRangeEnd() {
        return this.rangeEnd;
    }

    public String getEvangel() {
        return this.evangel;
    }

    public String getApostle() {
        return this.apostle;
    }

    /** Raw subtitles are shown as they are, after the day's text. */
    public boolean isRaw() {
        return this.raw;
    }
}
