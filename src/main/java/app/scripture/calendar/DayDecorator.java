/*
 * Mutable description of how one calendar day is drawn: the cross sign, its color, whether it is a
 * fasting day and whether it gets a mark. DayDecoratorResolver keeps one instance and rewrites its
 * fields on each lookup, so a returned decorator changes with the next call; only the no-entry
 * case gets a fresh object. The five-argument constructor fills in defaults from a bit mask.
 */
package app.scripture.calendar;

public final class DayDecorator {
    public String cross;
    public int color;
    public boolean fasting;
    public boolean mark;

    /**
     * Mask 15 sets all four bits, giving an empty sign, the default color and both flags false.
     */
    public DayDecorator() {
        this(null, 0, false, false, 15);
    }

    public DayDecorator(String cross, int color, boolean fasting, boolean mark) {
        if (cross == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cross, "cross");
            throw null;
        }
        this.cross = cross;
        this.color = color;
        this.fasting = fasting;
        this.mark = mark;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DayDecorator) {
                DayDecorator dayDecorator = (DayDecorator) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cross, dayDecorator.cross) || this.color != dayDecorator.color
                        || this.fasting != dayDecorator.fasting || this.mark != dayDecorator.mark) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String cross = this.cross;
        int hashCode = cross != null ? cross.hashCode() : 0;
        // Each field is folded in as result*31 + value, with booleans as 1 or 0; sign "" (hash 0),
        // color 0, fasting true and mark false give ((0*31+0)*31+1)*31+0 = 31.
        int result = ((hashCode * 31) + this.color) * 31;
        result = (result + (this.fasting ? 1 : 0)) * 31;
        return result + (this.mark ? 1 : 0);
    }

    /**
     * The resolver writes the sign through here, so a null sign is rejected before it reaches the
     * shared instance.
     */
    public final void setCross(String cross) {
        if (cross == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cross, "<set-?>");
            throw null;
        }
        this.cross = cross;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DayDecorator(cross=");
        builder.append(this.cross);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", fasting=");
        builder.append(this.fasting);
        builder.append(", mark=");
        builder.append(this.mark);
        builder.append(")");
        return builder.toString();
    }

    // Each set bit of defaults replaces the matching argument with its default value
    public DayDecorator(String cross, int color, boolean fasting, boolean mark, int defaults) {
        // Example: mask 5 (bits 1 and 4) gives an empty sign and fasting false, and keeps the
        // given color and mark; with bit 1 clear, a null sign fails in the four-argument
        // constructor.
        this((defaults & 1) != 0 ? "" : cross, (defaults & 2) != 0 ? -7829368 : color,
                (defaults & 4) != 0 ? false : fasting, (defaults & 8) != 0 ? false : mark);
    }
}
