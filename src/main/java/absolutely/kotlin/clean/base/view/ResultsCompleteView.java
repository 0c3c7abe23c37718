/*
 * A completion badge draws a filled circle of radius circleRounds at the view's center, with a
 * white check mark on top and optional outward-moving dots. onSizeChanged builds the particle list
 * and the full check-mark path for the new center. playCompleteAnimation first grows the drawn
 * check mark from 0 to full length over 800ms. When that ends, it starts a second animator from
 * circleRounds to 2.5 × circleRounds, whose updates and end go to ResultsUpdateListener and
 * ResultsAnimListener. onDraw renders the particles from value and the circle and check mark from
 * path.
 */
package absolutely.kotlin.clean.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.device.ScreenUtils;
import app.ui.tabs.Particle;
import app.ui.tabs.ResultsAnimListener;
import app.core.base.ui.widget.ResultsUpdateListener;

import java.util.ArrayList;
import java.util.List;

public final class ResultsCompleteView extends View {
    /**
     * When false, onDraw skips the particles and draws only the circle and check mark.
     */
    public boolean starStars;
    public int viewWidth;
    public int viewHeight;
    /**
     * In onDraw this sets both the particles' distance from their start point and their alpha.
     */
    public float value;
    public AnimEndListener animEnd;
    public int circleRounds = ScreenUtils.Companion.dp(40);
    public Paint paint = new Paint();
    /**
     * Holds only the part of the check mark drawn so far; each animation frame refills it.
     */
    public Path path = new Path();
    public int color = 0xFF00C4E1;
    public List<Particle> particles = new ArrayList<>();
    public final int strokeWidth = ScreenUtils.Companion.dp(6);
    /**
     * Empty until onSizeChanged builds it from the check-mark path, so a length read before that
     * is 0.
     */
    public PathMeasure pathMeasure = new PathMeasure();

    public ResultsCompleteView(Context context) {
        this(context,null,0);
    }

    public ResultsCompleteView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public ResultsCompleteView(Context context, AttributeSet attributeSet,int defStyle) {
        super(context,attributeSet,defStyle);

        // Fill style is the default that onDraw returns to after stroking the check mark.
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public final void setStarStars(boolean starStars) {
        this.starStars = starStars;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    public final int getCircleRounds() {
        return this.circleRounds;
    }

    public final void setCircleRounds(int circleRounds) {
        this.circleRounds = circleRounds;
    }

    public final Paint getPaith() {
        return this.paint;
    }


    public final void setPaith(Paint paint) {
        this.paint = paint;
    }

    public final Path getPath() {
        return this.path;
    }


    public final void setPath(Path path) {
        this.path = path;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final AnimEndListener getAnimEnd() {
        return this.animEnd;
    }

    public final void setAnimEnd(AnimEndListener animEnd) {
        this.animEnd = animEnd;
    }

    public interface AnimEndListener{
        void onEnd();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Particles are painted before the circle, so the circle covers the dots while they are
        // still inside its radius.
        if (starStars){
            paint.setColor(color);

            // Particles fade out as they move away from the circle
            paint.setAlpha((int) ((1 - (value - circleRounds) / (circleRounds * 1.5)) * 255));

            // At angle 90, distanceScale 1 and value 60, a dot sits 60px right of its start point;
            // at angle 0 it sits 60px below, since cos drives y.
            for (Particle particle : particles) {
                // Each dot lies at its angle in degrees, distanceScale * value from its start point.
                canvas.drawCircle(particle.getDistanceScale() * ((float)Math.sin(particle.getAngle() * Math.PI / 180) * value) + particle.posX,
                        particle.getDistanceScale() * ((float)Math.cos(particle.getAngle() * Math.PI / 180) * value) + particle.posY,
                        particle.radius,paint);
            }
        }

        // Resets the color after the last frame's white check mark and the alpha after the
        // particle fade, so the circle draws opaque in its color.
        paint.setColor(color);
        paint.setAlpha(255);
        // The circle is centered on the size recorded by onSizeChanged.
        canvas.drawCircle((float)viewWidth / 2.0F,    (float)viewHeight / 2.0F,    (float)this.circleRounds ,paint);
        // The check mark is drawn as a round-capped white stroke of strokeWidth over the circle.
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(this.path, this.paint);
        // The next onDraw draws particles without setting a style, so fill must be restored here.
        paint.setStyle(Paint.Style.FILL);
    }

    public final void playCompleteAnimation(){
        starStars = true;
        ValueAnimator animator = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setDuration(800L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                ResultsCompleteView.this.getPath().reset();
                // The segment from 0 to length × fraction is copied with a leading moveTo. At
                // fraction 0.5 with a length of 40px, the first 20px of the check mark shows.
                pathMeasure.getSegment(0f , pathMeasure.getLength() *  it.getAnimatedFraction(),getPath(),true);
                invalidate();
            }
        });
        animator.start();
        animator.addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second phase runs only after the check mark is complete; it animates from
                // circleRounds to 2.5 × circleRounds.
                ValueAnimator animator2 = (ValueAnimator)ObjectAnimator.ofFloat(new float[]{(float)circleRounds, circleRounds * 2.5f});
                animator2.setDuration(500L);
                animator2.setInterpolator(new AccelerateInterpolator());
                animator2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ResultsUpdateListener(ResultsCompleteView.this)));
                animator2.addListener((Animator.AnimatorListener)(new ResultsAnimListener(ResultsCompleteView.this)));
                animator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }));
    }

    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        this.viewWidth = xNew;
        this.viewHeight = yNew;

        // The first ring's angles are cumulative: each step adds a random whole number from 15 to
        // 29 degrees, so 11 dots span roughly 150 to 290 degrees.
        int angle = 0;
        int i1;
        // A new size gives new centers, so the particles of the old size are dropped.
        this.particles.clear();
        // Eleven dots (0 through 10 inclusive) all start at the center, each with a random float
        // in [8, 16).
        for (i1 = 0; i1 <= 10; i1++) {
            this.particles.add(new Particle(xNew / 2.0F,
                    yNew / 2.0F,
                    (float) Math.random() * 8 + 8,
                    angle,0f, 16
            ));
            angle += (int) (Math.random() * 15) + 15;
        }

        // A second ring of eleven dots sits at fixed 36-degree steps from 0 to 360, so the first
        // and last share a direction.
        for (i1 = 0; i1 <= 10; i1++) {
            this.particles.add(new Particle(xNew / 2.0F,
                    yNew / 2.0F,
                    (float) Math.random() * 8 + 8,
                    i1 * 36,0f, 16));
        }

        // The check mark scales with circleRounds around the center. With r = 40 it starts at
        // (cx-14, cy-2), rounds its lower corner near (cx-3.76, cy+9) through a quadratic curve
        // with fixed 8px legs, and ends at (cx+14, cy-10.8).
        Path path = new Path();
        path.moveTo((float)(this.viewWidth / 2 - circleRounds * 0.35), (float)(this.viewHeight / 2 - circleRounds * 0.05));
        path.lineTo((float)(this.viewWidth / 2 - circleRounds * 0.094 - 8) ,  (float)(this.viewHeight / 2 + circleRounds * 0.225 - 8) );
        path.quadTo(
                (float)(this.viewWidth / 2 - circleRounds * 0.094),
                (float)(this.viewHeight / 2 + circleRounds * 0.225),
                (float)(this.viewWidth / 2 - circleRounds * 0.094 + 8) ,  (float)(this.viewHeight / 2 + circleRounds * 0.225 - 8)  );

        path.lineTo((float)(this.viewWidth / 2 + circleRounds * 0.35), (float)(this.viewHeight / 2 - circleRounds * 0.27)   );
        // Unlike the field, this local path is complete; the measure lets playCompleteAnimation
        // copy growing segments of it into the field.
        pathMeasure  =   new PathMeasure(path, false);
    }
}
