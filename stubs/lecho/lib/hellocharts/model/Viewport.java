package lecho.lib.hellocharts.model;

/**
 * Stand-in for the chart library's viewport: a rectangle in chart values.
 */
public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Width. */
    public float a() {
        return right - left;
    }
}
