/*
 * Draws a moon with MoonPainter, using one MoonOptions object owned by the view. The bounds
 * rectangle is handed to MoonOptions once, at construction. onDraw then updates that same object
 * in place from the current size and padding, so the painter always sees the current drawing area.
 * The age and illumination setters write both the view's field and the matching field in the
 * options, so the two stay equal.
 */
package org.evbenix.microsinaxar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.galtezo.MoonOptions;
import app.galtezo.MoonPainter;

public final class MoonView extends View {
    /**
     * Width and height are still zero when this runs, so the rectangle has no useful size until
     * onDraw resets it; MoonOptions keeps this same object.
     */
    public final RectF bounds = new RectF((float)this.getPaddingLeft(), (float)this.getPaddingTop(), (float)this.getWidth() - (float)this.getPaddingRight(), (float)getHeight() - (float)getPaddingBottom());
    public final MoonOptions moonShape;
    public float illumination;
    public float age;

    public final float getAge() {
        return this.age;
    }

    public final void setAge(float value) {
        this.age = value;
        this.moonShape.ageDays = value;
    }

    public final float getIllumination() {
        return this.illumination;
    }

    public final void setIllumination(float value) {
        this.illumination = value;
        this.moonShape.illumination = value;
    }

    public MoonView(Context context) {
        this(context, (AttributeSet)null);
    }

    public MoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults apply only when the view is created in code; with XML attributes, an attribute
        // that is missing falls back to age 0, illumination 100 and inset 100 instead.
        this.moonShape = new MoonOptions(95.0F, 17.0F, this.bounds, 10.0F);
        this.illumination = 95.0F;
        this.age = 14.0F;

        if (attrs != null) {
            TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.MoonView, 0, 0);
            this.setAge(attributes.getFloat(R.styleable.MoonView_age, 0.0F));
            this.setIllumination(attributes.getFloat(R.styleable.MoonView_illumination, 100.0F));
            this.moonShape.inset = attributes.getFloat(R.styleable.MoonView_lightPadding, 100.0F);
            // The TypedArray is recycled once all three values are read, because it is a pooled
            // resource.
            attributes.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // For example, width 200 with padding 10 on every side gives left 10 and right 190;
            // because the rectangle is changed in place, moonShape sees it without being
            // reassigned.
            this.bounds.set((float)this.getPaddingLeft(), (float)this.getPaddingTop(), (float)this.getWidth() - (float)this.getPaddingRight(), (float)this.getHeight() - (float)this.getPaddingBottom());
            MoonPainter.drawMoon(canvas, this.moonShape);
        }
    }
}
