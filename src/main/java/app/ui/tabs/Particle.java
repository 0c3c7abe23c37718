package app.ui.tabs;

public final class Particle {
    public float distanceScale;
    public int angle;
    public float posX;
    public float posY;
    public float radius;

    public final int getAngle() {
        return this.angle;
    }

    public final float getDistanceScale() {
        return this.distanceScale;
    }

    // When bit 16 of the last argument is set, the distance scale is picked at random between 0.7 and 1.0
    public Particle(float posX, float posY, float radius, int angle, float distanceScale, int mask) {
        // Otherwise distanceScale is used as given; a random 0.5 gives 0.5 * 0.3 + 0.7 = 0.85.
        float scale = (mask & 16) != 0 ? (((float) Math.random()) * 0.3f) + 0.7f : distanceScale;
        this.posX = posX;
        this.posY = posY;
        this.radius = radius;
        this.angle = angle;
        this.distanceScale = scale;
    }
}
