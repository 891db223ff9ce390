package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

/**
 * Stand-in for the chart library's line chart: each line's points joined in its colour, x across
 * the width and y from 0 to the highest value.
 */
public class LineChartView extends ChartView {
    private LineChartData data;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    public LineChartData getLineChartData() {
        return data;
    }

    /** Redraws after the points changed. */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float maxX = 1, maxY = 1;
        for (Line line : data.m()) {
            for (PointValue point : line.b()) {
                maxX = Math.max(maxX, point.b());
                maxY = Math.max(maxY, point.getY());
            }
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() * 0.9f;
        paint.setStrokeWidth(4);
        for (Line line : data.m()) {
            paint.setColor(line.color);
            PointValue last = null;
            for (PointValue point : line.b()) {
                float x = getPaddingLeft() + width * point.b() / maxX;
                float y = getHeight() - height * point.getY() / maxY;
                canvas.drawCircle(x, y, 6, paint);
                if (last != null) {
                    canvas.drawLine(getPaddingLeft() + width * last.b() / maxX, getHeight() - height * last.getY() / maxY, x, y, paint);
                }
                last = point;
            }
        }
    }
}
