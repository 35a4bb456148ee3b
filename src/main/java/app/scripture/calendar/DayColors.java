/*
 * Optional pair of theme colors handed to DayDecoratorResolver. The accented color is used for the
 * six days before Easter and for the "X" and "X)" levels, and the normal color for the other
 * levels. Either may be null, and then parseCross and getDecorator fall back to BLACK for accented
 * and GRAY for normal.
 */
package app.scripture.calendar;

public final class DayColors {
    public Integer accented;
    public Integer normal;

    public DayColors(Integer accented, Integer normal) {
        this.accented = accented;
        this.normal = normal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DayColors) {
                DayColors dayColors = (DayColors) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.accented, dayColors.accented) || !kotlin.jvm.internal.Intrinsics.areEqual(this.normal, dayColors.normal)) {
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
        Integer accented = this.accented;
        int hashCode = accented != null ? accented.hashCode() : 0;
        Integer normal = this.normal;
        return (hashCode * 31) + (normal != null ? normal.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DayColors(accented=");
        builder.append(this.accented);
        builder.append(", normal=");
        builder.append(this.normal);
        builder.append(")");
        return builder.toString();
    }
}
