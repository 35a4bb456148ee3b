/*
 * Draws a moon phase: an opaque black disc fills the rectangle, then a white lit shape is drawn
 * within the inset rectangle. The shape's width follows the illumination percentage and its side
 * follows the age. The moon_phases array is loaded when the class loads, which needs
 * AppUtils.appContext already set.
 */
package app.galtezo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.evbenix.microsinaxar.R;

public final class MoonPainter {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; every call shares this one paint and resets its style and
     * colour.
     */
    public static Paint fillPaint = new Paint(1);
    public static final String[] moonPhases;

    public static final void drawMoon(Canvas canvas, MoonOptions options) {
        if (canvas == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }
        if (options == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
            throw null;
        }
        try {
            fillPaint.setStyle(Paint.Style.FILL);
            RectF bounds = options.bounds;
            float radius = Math.min(bounds.width(), bounds.height()) / 2;
            fillPaint.setColor(-16777216);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillPaint);
            // Insets options.bounds in place, so the caller's rectangle stays inset after the
            // call.
            bounds.inset(options.inset, options.inset);
            // For a rectangle spanning 0 to 100 at 25 % illumination, rightX is 25 and leftX is
            // 75. The age test then moves one of them to an edge, giving a lit band from 75 to 100
            // up to 14.765 days and from 0 to 25 after that.
            float rightX = (bounds.right - bounds.left) * (options.illumination / (float)100) + bounds.left;
            float leftX = bounds.right - (bounds.right - bounds.left) * (options.illumination / (float)100);
            // Past half of the lunar cycle the lit part is bounded on the left, before it on the right
            if (options.ageDays > 14.765F) {
                leftX = bounds.left;
            } else {
                rightX = bounds.right;
            }

            Path path = new Path();
            path.moveTo(rightX, bounds.centerY());
            path.cubicTo(rightX, bounds.bottom, bounds.centerX(), bounds.bottom, bounds.centerX(), bounds.bottom);
            path.cubicTo(bounds.centerX(), bounds.bottom, leftX, bounds.bottom, leftX, bounds.centerY());
            path.cubicTo(leftX, bounds.top, bounds.centerX(), bounds.top, bounds.centerX(), bounds.top);
            path.cubicTo(bounds.centerX(), bounds.top, rightX, bounds.top, rightX, bounds.centerY());
            path.close();
            fillPaint.setColor(-1);
            canvas.drawPath(path, fillPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        String[] phases = AppUtils.getAppContext().getResources().getStringArray(R.array.moon_phases);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(phases, "appContext.resources.get\u2026rray(R.array.moon_phases)");
        moonPhases = phases;
    }
}
