/*
 * Fills the view with a corner-to-corner linear gradient between topColor and bottomColor and can
 * animate both colors to new values. The start and end colors are read from resources in the
 * constructor, and the drawing begins with the start pair. animateColors runs two ObjectAnimators
 * through the topColor and bottomColor setters with an ArgbEvaluator, and each update redraws the
 * view. onDraw builds a new gradient from the current colors on every draw. A ColorChangeListener
 * is told about every top color set through the setter.
 */
package absolutely.kotlin.clean.base.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import b0.s.c.i;

public final class GradientBgView extends View {
    public interface ColorChangeListener {
        void onTopColorChanged(int color);
    }

    public final RectF rect;
    public LinearGradient gradient;
    public Paint paint;
    /**
     * The start and end pairs are the animation endpoints. topColor holds -1 only until the
     * constructor's setTopColor call.
     */
    public int startTopColor, startBottomColor, endTopColor, endBottomColor, topColor = -1, bottomColor;
    /**
     * Length of both color animations in milliseconds, 2000 by default.
     */
    public long duration;
    /**
     * Told each top color set through setTopColor, and the current one when it is attached.
     */
    public ColorChangeListener listener;

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            i.a("canvas");
            throw null;
        }
        super.onDraw(canvas);
        // Rebuilt on each draw so it reflects the colors an animator has just set. MIRROR tiling
        // repeats the gradient reversed beyond the two corners.
        this.gradient = new LinearGradient(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.topColor, this.bottomColor, Shader.TileMode.MIRROR);
        Paint paint = this.paint;
        LinearGradient gradient = this.gradient;
        if (gradient == null) {
            i.c("linearGradient");
            throw null;
        }

        paint.setShader(gradient);
        // The rect stays empty until onSizeChanged runs, so nothing shows before the first size.
        canvas.drawRect(this.rect, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.rect.set(0.0F, 0.0F, (float) w, (float) h);
    }

    public final int getStartTopColor() {
        return this.startTopColor;
    }

    public final void setStartTopColor(int startTopColor) {
        this.startTopColor = startTopColor;
    }

    public final int getStartBottomColor() {
        return this.startBottomColor;
    }

    public final void setStartBottomColor(int startBottomColor) {
        this.startBottomColor = startBottomColor;
    }

    public final int getEndTopColor() {
        return this.endTopColor;
    }

    public final void setEndTopColor(int endTopColor) {
        this.endTopColor = endTopColor;
    }

    public final int getEndBottomColor() {
        return this.endBottomColor;
    }

    public final void setEndBottomColor(int endBottomColor) {
        this.endBottomColor = endBottomColor;
    }

    public final int getTopColor() {
        return this.topColor;
    }

    /**
     * ObjectAnimator calls this setter for "topColor". The listener is notified before the field
     * changes, so getTopColor still returns the old value inside the callback.
     */
    public final void setTopColor(int topColor) {
        ColorChangeListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onTopColorChanged(topColor);
        }

        this.topColor = topColor;
    }

    public final int getBottomColor() {
        return this.bottomColor;
    }

    public final void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }

    public final ColorChangeListener getListener() {
        return this.listener;
    }

    /**
     * Reports the current top color right away, so a new listener starts in step with the view.
     */
    public final void setListener(ColorChangeListener listener) {
        if (listener != null) {
            listener.onTopColorChanged(this.topColor);
        }

        this.listener = listener;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Animates from the current colors, not from the start colors, to the end pair.
     */
    public final void animateToEndColors() {
        this.animateColors(this.endTopColor, this.endBottomColor);
    }

    /**
     * Both animators start from the current field values and run for the same duration.
     */
    public final void animateColors(int endTopColor, int endBottomColor) {
        ObjectAnimator topAnimator =
                ObjectAnimator.ofObject(this, "topColor", new ArgbEvaluator(),
                        new Object[]{this.topColor, endTopColor});
        i.a(topAnimator, "ObjectAnimator.ofObject(\u2026    endTopColor\n        )");
        ObjectAnimator bottomAnimator = ObjectAnimator.ofObject(this, "bottomColor", new ArgbEvaluator(), new Object[]{this.bottomColor, endBottomColor});
        i.a(bottomAnimator, "ObjectAnimator.ofObject(\u2026 endBottomColor\n        )");
        topAnimator.setDuration(this.duration);
        bottomAnimator.setDuration(this.duration);
        // Only the top animator redraws the view. The two animators start together with equal
        // durations, so each redraw shows both new colors.
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                GradientBgView.this.invalidate();
            }
        });
        topAnimator.start();
        bottomAnimator.start();
    }

    public GradientBgView(Context context) {
        // The one- and two-argument constructors both chain to the three-argument one.
        this(context, (AttributeSet) null);
    }

    public GradientBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            i.a("context");
            throw null;
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        startTopColor = context.getResources().getColor(2130968719);
        startBottomColor = context.getResources().getColor(2130968718);
        endTopColor = context.getResources().getColor(2130968741);
        endBottomColor = context.getResources().getColor(2130968740);

        // The listener is still null here, so this only stores the color. bottomColor is assigned
        // directly.
        setTopColor(startTopColor);
        bottomColor = startBottomColor;

        rect = new RectF();
        duration = 2000;
    }
}
