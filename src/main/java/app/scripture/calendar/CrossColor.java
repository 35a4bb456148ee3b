/*
 * Immutable pair of a cross sign and an Android color int, produced by
 * DayDecoratorResolver.parseCross and unpacked right away into a DayDecorator. Equality and
 * hashing use both fields, so two results with the same sign and color compare equal.
 */
package app.scripture.calendar;

public final class CrossColor {
    public final String cross;
    public final int color;

    /**
     * A null sign fails the Kotlin parameter check, which throws before any field is set.
     */
    public CrossColor(String cross, int color) {
        if (cross == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cross, "cross");
            throw null;
        }
        this.cross = cross;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CrossColor) {
                CrossColor crossColor = (CrossColor) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cross, crossColor.cross) || this.color != crossColor.color) {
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
        return (hashCode * 31) + this.color;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CrossColor(cross=");
        builder.append(this.cross);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(")");
        return builder.toString();
    }
}
