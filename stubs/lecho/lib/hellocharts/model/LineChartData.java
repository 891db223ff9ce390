package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line-chart data: lines and the two axes.
 */
public class LineChartData {
    private List<Line> lines = new ArrayList<>();
    public Axis axisX;
    public Axis axisY;

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    /** The lines. */
    public List<Line> m() {
        return lines;
    }

    /** The x axis. */
    public void a(Axis axis) {
        axisX = axis;
    }

    /** The y axis. */
    public void b(Axis axis) {
        axisY = axis;
    }
}
