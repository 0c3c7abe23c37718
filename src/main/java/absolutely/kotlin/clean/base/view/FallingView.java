/*
 * A frame that keeps spawning icons at random x positions. Each icon falls down or rises up while
 * it fades out, then is removed. A message loop on FallingViewHandler drives the spawning. tick()
 * posts the next message 500 ms ahead and spawns an icon once layout has run, and the handler
 * calls tick() again if at least 300 ms have passed since the last tick. Every running animation
 * is kept in animators so it can be paused, resumed, or cancelled. The size stored in onLayout
 * feeds both the spawn positions and onMeasure. resumeAnimations starts the loop when nothing is
 * in flight, and stopTicking or detaching from the window ends it.
 */
package absolutely.kotlin.clean.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import b0.s.c.i;

import app.device.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class FallingView extends FrameLayout {
    /**
     * Set by onLayout; until then tick() keeps the loop going but spawns nothing, because width
     * and height are still 0.
     */
    public boolean laidOut;
    /**
     * Time of the last tick run by the handler; used for the 300 ms throttle.
     */
    public long lastTickTime;
    /**
     * Read by spawnIcon when it creates each icon.
     */
    public Orientation orientation = Orientation.DOWN;
    /**
     * Sets that are in flight: added at spawn and removed in their end listener.
     */
    public final ArrayList<AnimatorSet> animators = new ArrayList<>();
    /**
     * Icon edge in pixels. It is used for the layout params, the margin at each side in
     * getRandomX, and the off-screen start and end offsets.
     */
    public final int iconSize = ScreenUtils.Companion.dpToPx(46.0F);
    /**
     * Set to null by stopTicking, after which the random helpers end in an exception.
     */
    public Random random = new Random();
    /**
     * Both hold the size from the last layout and are 0 before the first one.
     */
    public Integer width = 0;
    public Integer height = 0;
    /**
     * Created in every constructor and cleared by stopTicking.
     */
    public FallingViewHandler handler;
    /**
     * Used to create the icon ImageViews.
     */
    public Context context;

    public static final class FallingViewHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the view alive.
         */
        public WeakReference<FallingView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                i.a("msg");
                throw null;
            }
            super.handleMessage(msg);
            // If the view has been collected, the message is ignored and the loop stops.
            FallingView view = this.viewRef.get();
            if (view == null) {
                return;
            }

            // Throttle ticks to at most one every 300 ms.
            if (msg.what == 0 && System.currentTimeMillis() - view.lastTickTime >= 300) {
                view.tick();
                view.lastTickTime = System.currentTimeMillis();
            }
        }

        public FallingViewHandler(FallingView view) {
            super();
            if (view == null) {
                i.a("view");
                throw null;
            }
            this.viewRef = new WeakReference<>(view);
        }
    }

    public static enum Orientation {
        UP, DOWN;
    }

    /**
     * nextInt(6) gives 0 to 5, adding 5 gives 5 to 10, and dividing by 10 gives a factor from 0.5
     * to 1.0 in steps of 0.1.
     */
    private final float getRandomFactor() {
        Random random = this.random;
        if (random == null) {
            i.a();
            throw null;
        }
        return (float) ((random.nextInt(6) + 5) * 1) / (float) 10;
    }

    /**
     * The result runs from iconSize up to width minus iconSize, minus 1. For example, with width
     * 1080 and iconSize 138, nextInt(804) + 138 gives 138 to 941. Width must be more than twice
     * iconSize, or Random.nextInt throws IllegalArgumentException.
     */
    private final float getRandomX() {
        int size = this.iconSize;
        Random random = this.random;
        if (random == null) {
            i.a();
            throw null;
        }
        Integer currentWidth = this.width;
        if (currentWidth == null) {
            i.a();
            throw null;
        }
        return (float) ((random.nextInt(currentWidth - this.iconSize * 2) + size) * 1);
    }

    /**
     * Each icon gets its own random scale, x position, and starting alpha, then moves for 2500 ms
     * and is removed when its set ends.
     */
    public final void spawnIcon() {
        ImageView icon = new ImageView(this.context);
        float iconScale = this.getRandomFactor();
        int startY;
        int endY;
        LayoutParams params = new LayoutParams(this.iconSize, this.iconSize);
        icon.setImageResource(2131099804);
        icon.setLayoutParams(params);
        this.addView(icon);
        icon.setScaleX(iconScale);
        icon.setScaleY(iconScale);
        icon.setX(this.getRandomX());
        // For example, with height 1000 and iconSize 138, DOWN moves from -138 to 862 and UP moves
        // from 1138 to 138.
        if (this.orientation == Orientation.DOWN) {
            startY = -this.iconSize;
            Integer currentHeight = this.height;
            if (currentHeight == null) {
                i.a();
                throw null;
            }

            endY = currentHeight - this.iconSize;
        } else {
            Integer currentHeight = this.height;
            if (currentHeight == null) {
                i.a();
                throw null;
            }

            startY = currentHeight + this.iconSize;
            endY = this.iconSize;
        }

        // Places the icon at its start position before the animator begins, so it is not drawn at
        // the top for a frame.
        icon.setY((float) startY);
        ObjectAnimator setTranslation = ObjectAnimator.ofFloat(icon, "translationY", new float[]{(float) startY * 1.0F, (float) endY * 1.0F});
        // The starting alpha is a second random factor, independent of the scale.
        ObjectAnimator iconDisappear = ObjectAnimator.ofFloat(icon, "alpha", new float[]{this.getRandomFactor(), 0.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to both the move and the fade.
        animatorSet.setDuration(2500);
        animatorSet.play(setTranslation).with(iconDisappear);
        animatorSet.start();
        this.animators.add(animatorSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
                // A cancelled set also ends, so this cleanup runs for cancelled icons as well.
                FallingView.this.removeView(icon);
                FallingView.this.animators.remove(animatorSet);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (animator == null) {
                    i.a("animation");
                    throw null;
                }
            }
        });
    }

    /**
     * Drops queued ticks and clears handler and random. After this, tick() and spawnIcon end in an
     * exception, and so does a second call to this method.
     */
    public final void stopTicking() {
        FallingViewHandler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeMessages(0);
            this.random = null;
            this.handler = null;
        } else {
            i.a();
            throw null;
        }
    }

    /**
     * Only the running sets are paused. The handler loop keeps posting, so new icons still spawn.
     */
    public final void pauseAnimations() {
        if (this.animators.size() > 0) {
            Iterator<AnimatorSet> iterator = this.animators.iterator();

            while (iterator.hasNext()) {
                AnimatorSet set = iterator.next();
                set.pause();
            }
        }
    }

    /**
     * With nothing in flight, this calls tick() to start the loop. Each call made while the loop
     * is already running adds one more message chain.
     */
    public final void resumeAnimations() {
        if (this.animators.size() <= 0) {
            this.tick();
        } else {
            Iterator<AnimatorSet> iterator = this.animators.iterator();

            while (iterator.hasNext()) {
                AnimatorSet set = iterator.next();
                set.resume();
            }
        }

    }

    /**
     * The next message is posted before the spawn, so the loop continues even before the first
     * layout, when nothing is spawned.
     */
    public final void tick() {
        FallingViewHandler currentHandler = this.handler;
        if (currentHandler == null) {
            i.a();
            throw null;
        } else {
            currentHandler.sendEmptyMessageDelayed(0, 500);
            if (this.laidOut) {
                this.spawnIcon();
            }

        }
    }

    /**
     * A detached view spawns no more icons: pending ticks are dropped and the icons in flight are
     * cancelled, so no animator keeps the view. stopTicking may already have cleared the handler.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
        // Iterates over a copy because cancel() triggers onAnimationEnd, which removes the set
        // from animators.
        for (AnimatorSet set : new ArrayList<>(this.animators)) {
            set.cancel();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the laid-out size, which spawnIcon and onMeasure use.
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.laidOut = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For each axis, one mode takes the spec size as it is, and the Integer.MIN_VALUE mode
        // caps the stored size at the spec size. Any other mode keeps the size from the last
        // layout, which is 0 before the first one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Integer measured = this.width;
        if (measured == null) {
            i.a();
            throw null;
        } else {
            int widthResult = measured;
            measured = this.height;
            if (measured == null) {
                i.a();
                throw null;
            } else {
                int heightResult = measured;
                int widthModel = MeasureSpec.getMode(widthMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightModel = MeasureSpec.getMode(heightMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                if (widthModel == 1073741824) {
                    widthResult = widthSize;
                } else if (widthModel == Integer.MIN_VALUE) {
                    widthResult = Math.min(widthResult, widthSize);
                }

                if (heightModel == 1073741824) {
                    heightResult = heightSize;
                } else if (heightModel == Integer.MIN_VALUE) {
                    heightResult = Math.min(heightResult, heightSize);
                }

                this.setMeasuredDimension(widthResult, heightResult);
            }
        }
    }

    /**
     * Takes effect only for icons spawned after the call.
     */
    public final void setOrientation(Orientation orientation) {
        if (orientation == null) {
            i.a("orientation");
            throw null;
        }
        this.orientation = orientation;
    }

    /**
     * Each constructor stores the context and creates the handler; none of them starts the loop.
     */
    public FallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            i.a("context");
            throw null;
        }
        this.context = context;
        if (this.handler == null) this.handler = new FallingViewHandler(this);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            i.a("context");
            throw null;
        }
        this.context = context;
        if (this.handler == null) this.handler = new FallingViewHandler(this);
    }

    public FallingView(Context context) {
        super(context);
        if (context == null) {
            i.a("context");
            throw null;
        }
        this.context = context;
        if (this.handler == null) this.handler = new FallingViewHandler(this);
    }
}
