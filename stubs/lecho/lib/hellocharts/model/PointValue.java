package lecho.lib.hellocharts.model;

/**
 * Stand-in for the chart library's line point.
 */
public class PointValue {
    private float x;
    private float y;

    public PointValue(float x, float y) {
        b(x, y);
    }

    /** The x value. */
    public float b() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Sets both values. */
    public PointValue b(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
