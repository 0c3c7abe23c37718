package app.boost.rain;

import android.graphics.Paint;

/**
 * One falling drop of RainControlView: a head circle, a line and a tail circle at (x, y).
 */
public final class WhiteLineBean {
    public int x;
    public int y;
    public int diameter;
    /** Pixels fallen per animation frame. */
    public int speed;
    public int length;
    /** Pixels fallen since the drop was created. */
    public int distance;
    public final Paint linePaint = new Paint();
    public final Paint headPaint = new Paint();
    public final Paint tailPaint = new Paint();

    public WhiteLineBean(int x, int y, int diameter, int speed, int length, int distance) {
        this.x = x;
        this.y = y;
        this.diameter = diameter;
        this.speed = speed;
        this.length = length;
        this.distance = distance;
    }
}
