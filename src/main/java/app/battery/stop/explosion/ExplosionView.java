package app.battery.stop.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shakes an icon while its app is being stopped; stop() bursts it into particles and then tells
 * the listener.
 */
public final class ExplosionView extends View {
    public interface ExplosionListener {
        void onExplosionEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private ExplosionListener listener;
    private ObjectAnimator shake;
    private float progress = -1f;
    private float centerX;
    private float centerY;

    public ExplosionView(Context context) {
        super(context);
        paint.setColor(0xFFFFFFFF);
    }

    /** Lays a new explosion layer over the given view group. */
    public static ExplosionView create(View parent, Activity activity) {
        ExplosionView view = new ExplosionView(activity);
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void startExplosion(View view, ExplosionListener explosionListener) {
        target = view;
        listener = explosionListener;
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        shake = ObjectAnimator.ofFloat(view, "rotation", -8f, 8f);
        shake.setDuration(120L);
        shake.setRepeatCount(ValueAnimator.INFINITE);
        shake.setRepeatMode(ValueAnimator.REVERSE);
        shake.start();
    }

    public void stop() {
        final View view = target;
        if (view == null) {
            return;
        }
        target = null;
        if (shake != null) {
            shake.cancel();
        }
        view.setRotation(0f);
        int[] own = new int[2];
        int[] icon = new int[2];
        getLocationInWindow(own);
        view.getLocationInWindow(icon);
        centerX = icon[0] - own[0] + view.getWidth() / 2f;
        centerY = icon[1] - own[1] + view.getHeight() / 2f;
        ValueAnimator burst = ValueAnimator.ofFloat(0f, 1f).setDuration(500L);
        burst.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            view.setScaleX(1f - progress);
            view.setScaleY(1f - progress);
            view.setAlpha(1f - progress);
            invalidate();
        });
        burst.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1f;
                view.setVisibility(View.INVISIBLE);
                invalidate();
                if (listener != null) {
                    listener.onExplosionEnd();
                }
            }
        });
        burst.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f) {
            return;
        }
        paint.setAlpha((int) (255 * (1f - progress)));
        float distance = progress * getWidth() / 3f;
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6;
            canvas.drawCircle(centerX + (float) Math.cos(angle) * distance,
                    centerY + (float) Math.sin(angle) * distance, 8f * (1f - progress) + 2f, paint);
        }
    }
}
