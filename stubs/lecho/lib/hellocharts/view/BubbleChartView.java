package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.BubbleChartData;
import lecho.lib.hellocharts.model.BubbleValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Stand-in for the chart library's bubble chart: a square per bubble in the computator's current
 * viewport, as wide as its size in x units, one row per y value.
 */
public class BubbleChartView extends ChartView {
    private BubbleChartData data;

    public BubbleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBubbleChartData(BubbleChartData data) {
        this.data = data;
        invalidate();
    }

    public BubbleChartData getBubbleChartData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Viewport viewport = computator.d();
        if (data == null || viewport.a() <= 0) {
            return;
        }
        float unit = getWidth() / viewport.a();
        float rows = Math.max(1, viewport.top - viewport.bottom);
        float rowHeight = getHeight() / rows;
        for (BubbleValue bubble : data.values) {
            float side = Math.min(bubble.z * unit, rowHeight);
            float x = (bubble.x - viewport.left) * unit;
            float y = (bubble.y - viewport.bottom + 0.5f) * rowHeight;
            paint.setColor(bubble.color);
            canvas.drawRect(x, y - side / 2, x + side, y + side / 2, paint);
        }
    }
}
