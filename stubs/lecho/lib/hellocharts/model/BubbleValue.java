package lecho.lib.hellocharts.model;

/**
 * Stand-in for the chart library's bubble: position, size, colour and shape.
 */
public class BubbleValue {
    public final float x;
    public final float y;
    public final float z;
    public int color;
    public ValueShape shape;

    public BubbleValue(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BubbleValue setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    /** Colour. */
    public BubbleValue a(int color) {
        this.color = color;
        return this;
    }
}
