/*
 * Holds drawMoon's inputs: illumination as a percentage, moon age in days, the target rectangle
 * and an inset. A null rectangle is rejected, and drawMoon insets that rectangle in place.
 */
package app.galtezo;

import android.graphics.RectF;

public final class MoonOptions {
    public float illumination;
    public float ageDays;
    public final RectF bounds;
    public float inset;

    public MoonOptions(float illumination, float ageDays, RectF rect, float inset) {
        if (rect == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rect, "rect");
            throw null;
        } else {
            this.illumination = illumination;
            this.ageDays = ageDays;
            this.bounds = rect;
            this.inset = inset;
        }
    }
}
