package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * Stand-in for the chart library's bubble-chart data: the bubbles, four axes and the settings the
 * files give it.
 */
public class BubbleChartData {
    public final List<BubbleValue> values;
    public Axis axisX;
    public Axis axisY;
    public Axis axisTop;
    public Axis axisRight;
    public boolean[] flags = new boolean[2];
    public int bubbleScale;

    public BubbleChartData(List values) {
        this.values = values;
    }

    public void a(boolean value) {
        flags[0] = value;
    }

    public void b(boolean value) {
        flags[1] = value;
    }

    public void a(int scale) {
        bubbleScale = scale;
    }

    public void a(Axis axis) {
        axisX = axis;
    }

    public void b(Axis axis) {
        axisY = axis;
    }

    public void c(Axis axis) {
        axisTop = axis;
    }

    public void d(Axis axis) {
        axisRight = axis;
    }
}
