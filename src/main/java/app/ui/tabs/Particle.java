package app.ui.tabs;

public final class Particle {
    public float alpha;
    public int colorIndex;
    public float posX;
    public float posY;
    public float speed;

    public final int getColorIndex() {
        return this.colorIndex;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    // When bit 16 of the last argument is set, the alpha is picked at random between 0.7 and 1.0
    public Particle(float f, float f2, float f3, int i, float f4, int i2) {
        // Otherwise f4 is used as given; a random 0.5 gives 0.5 * 0.3 + 0.7 = 0.85.
        float f5 = (i2 & 16) != 0 ? (((float) Math.random()) * 0.3f) + 0.7f : f4;
        this.posX = f;
        this.posY = f2;
        this.speed = f3;
        this.colorIndex = i;
        this.alpha = f5;
    }
}
