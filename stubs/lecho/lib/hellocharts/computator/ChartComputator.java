package lecho.lib.hellocharts.computator;

import lecho.lib.hellocharts.model.Viewport;

/**
 * Stand-in for the chart library's computator: it keeps the current and the largest viewport.
 */
public class ChartComputator {
    public final Viewport current = new Viewport();
    public final Viewport max = new Viewport();

    /** Sets the current viewport. */
    public void b(float left, float top, float right, float bottom) {
        current.set(left, top, right, bottom);
    }

    /** Sets the largest viewport. */
    public void c(float left, float top, float right, float bottom) {
        max.set(left, top, right, bottom);
    }

    /** The current viewport. */
    public Viewport d() {
        return current;
    }

    /** Moves the current viewport's top-left corner, kept inside the largest viewport. */
    public void a(float left, float top) {
        float width = current.a();
        float height = current.top - current.bottom;
        left = Math.max(max.left, Math.min(left, max.right - width));
        top = Math.min(max.top, Math.max(top, max.bottom + height));
        current.set(left, top, left + width, top - height);
    }
}
