/*
 * Draws a field of falling white drops. On the first measure pass it records the measured size and
 * adds twenty randomly placed beans to whiteLineBeans. onDraw then paints each bean that is still
 * above the bottom edge as a head circle, a tail circle and a rectangle. A one-second animator
 * from 0 to 1 repeats without end and passes every frame to a RainUpdateListener that holds this
 * view, so start() and stop() only switch that animator and the running flag.
 */
package absolutely.kotlin.clean.boost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.boost.rain.RainUpdateListener;
import app.boost.rain.WhiteLineBean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import b0.s.c.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 无数下⚪掉落的view
 */
public final class RainControlView extends View {
        public final ValueAnimator getAnimator() {
                ValueAnimator valueAnimator = this.animator;
                if (valueAnimator == null) {
                        i.c("animator");
                        throw null;
                }
                return valueAnimator;
        }

        public final void setAnimator(ValueAnimator valueAnimator) {
                if (valueAnimator == null) {
                        i.a("<set-?>");
                        throw null;
                }
                this.animator = valueAnimator;
        }

        /**
         * Guards onMeasure so the size is read and beans are created once; setting it back to
         * false with setMeasured makes the next measure pass add another twenty beans, because
         * fillBeans never clears the list.
         */
        public boolean measured;

        public ValueAnimator animator;

        public boolean running;//动画正在进行中？

        public final int beanCount = 20; //球数量

        public final int minBeanSize = 10;//球最小标准

        public final int beanSizeRange = 5;//最长扩展范围

        public final int minLength = 5;//最小雨丝长度

        public final int lengthRange = 10;//雨丝长度range

        public final int getMmm() {
                return this.mmm;
        }

        public final void setMmm(int mmm) {
                this.mmm = mmm;
        }

        public final List<WhiteLineBean> getWhiteLineBeans() {
                return this.whiteLineBeans;
        }

        public final void setWhiteLineBeans(List<WhiteLineBean> beans) {
                if (beans == null) {
                        i.a("<set-?>");
                        throw null;
                } else {
                        this.whiteLineBeans = beans;
                }
        }

        public int viewHeight;

        public int viewWidth;

        public int mmm;

        public List<WhiteLineBean> whiteLineBeans = new ArrayList();

        public int geneCount = 10;

        public final int getGeneCount() {
                return this.geneCount;
        }

        public final void setGeneCount(int geneCount) {
                this.geneCount = geneCount;
        }

        public final void setMeasured(boolean measured) {
                this.measured = measured;
        }

        public final void start() {
                this.running = true;

                this.getAnimator().start();
        }

        public final void stop() {
                this.running = false;
                // end() jumps the animator to its final value of 1 instead of leaving it
                // mid-cycle, so the update listener gets one last frame before it stops.
                this.getAnimator().end();
        }

        public RainControlView(Context context, AttributeSet attrs) {
                super(context, attrs);
                if (context == null) {
                        i.a("context");
                        throw null;
                }

                // The 0-to-1 range over 1000 ms with an INFINITE repeat count gives a steady
                // one-second cycle, and each of its frames reaches the RainUpdateListener built
                // with this view.
                ValueAnimator created = ValueAnimator.ofFloat(0.0F, 1F);
                i.a(created, "ValueAnimator.ofFloat(0f, 1f)");
                this.animator = created;
                ValueAnimator valueAnimator = this.animator;
                if (valueAnimator == null) {
                        i.c("animator");
                        throw null;
                } else {
                        valueAnimator.setDuration(1000L);
                        this.animator.setRepeatCount(ValueAnimator.INFINITE);
                        this.animator.addUpdateListener(new RainUpdateListener(this));
                }
        }


        public RainControlView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
                // Bit 2 of mask replaces attrs with null; the one-argument constructor passes mask
                // 2, so it always builds the view without attributes.
                this(context, (mask & 2) != 0 ? null : attrs);
        }

        public RainControlView(Context context) {
                this(context, null,2,null);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Later passes still report their size through super.onMeasure, but viewWidth and
                // viewHeight keep the first values, so a resize moves neither the spawn width nor
                // the drawing cutoff.
                if (this.measured)
                        return;
                this.viewWidth = this.getMeasuredWidth();
                this.viewHeight = this.getMeasuredHeight();
                this.measured = true;
                this.fillBeans();
        }

        public final synchronized void fillBeans() {
                int index = 0;
                for (int count = this.beanCount; index < count; ++index) {
                        this.whiteLineBeans.add(this.createBean());
                }

        }

        /**
         * Example with viewWidth 1080: x is 0 to 1069, and an unmeasured width of 0 falls back to
         * nextInt(10), so x is 0 to 9. The constructor gets len, 5 to 14, and -yPos, -1999 to 0.
         * Afterwards length is overwritten with inc, 10 to 14, and diameter is set to 0 to 9.
         */
        public final WhiteLineBean createBean() {
                Random rd;
                rd = new Random();

                int width = this.viewWidth;

                int xPos = rd.nextInt(width - 10 > 0 ? width - 10 : 10);

                int len = (new Random()).nextInt(this.lengthRange) + this.minLength;
                int inc = (new Random()).nextInt(this.beanSizeRange) + this.minBeanSize;
                int yPos = (new Random()).nextInt(2000);

                WhiteLineBean whiteLineBean = new WhiteLineBean(xPos, -yPos, 0, len, 0, 0);
                // All three paints share one colour resource, and only the two circle paints are
                // anti-aliased.
                int color = this.getResources().getColor(2130968742);
                whiteLineBean.linePaint.setColor(color);
                whiteLineBean.headPaint.setColor(color);
                whiteLineBean.tailPaint.setColor(color);
                whiteLineBean.headPaint.setAntiAlias(true);
                whiteLineBean.tailPaint.setAntiAlias(true);
                // Diameter 0 or 1 gives both circles radius 0 in onDraw, and diameter 0 also gives
                // the rectangle zero width.
                whiteLineBean.diameter = new Random().nextInt(10);
                whiteLineBean.length = inc;
                return whiteLineBean;
        }

        @Override
        public void onDraw(Canvas canvas) {
                if (canvas == null) {
                        i.a("canvas");
                        throw null;
                } else {
                        super.onDraw(canvas);
                        // Example bean with x 100, y 50, diameter 8 and length 12: the head is
                        // centred at (104, 54) with radius 4, the tail at (104, 64) since 12 + 50
                        // + 8/4 = 64, and the rectangle spans x 100 to 108 and y 60 to 72.
                        int size = this.whiteLineBeans.size();

                        for (int index = 0; index < size; ++index) {
                                // Beans at or below viewHeight are skipped here but stay in the
                                // list.
                                if (this.viewHeight > this.whiteLineBeans.get(index).y) {
                                        WhiteLineBean head = this.whiteLineBeans.get(index);
                                        int headRadius = head.diameter / 2;
                                        canvas.drawCircle((float) (head.x + headRadius), (float) (head.y + headRadius), (float) headRadius, head.headPaint);
                                        WhiteLineBean tail = this.whiteLineBeans.get(index);
                                        int tailDiameter = tail.diameter;
                                        int tailRadius = tailDiameter / 2;
                                        float tailX = (float) (tail.x + tailRadius);
                                        int tailBottom = tail.length + tail.y;
                                        //雨滴背影处理
                                        canvas.drawCircle(tailX, (float) (tailDiameter / 4 + tailBottom), (float) tailRadius, tail.tailPaint);
                                        //画雨丝
                                        canvas.drawRect((float) (this.whiteLineBeans.get(index).x + 0), (float) (this.whiteLineBeans.get(index).y + 10), (float) (this.whiteLineBeans.get(index).diameter + this.whiteLineBeans.get(index).x), (float) (this.whiteLineBeans.get(index).length + 10 + this.whiteLineBeans.get(index).y), this.whiteLineBeans.get(index).linePaint);
                                }
                        }

                }
        }
}
