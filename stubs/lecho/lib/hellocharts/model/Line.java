package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * Stand-in for the chart library's line: its points, colour and the switches the files set.
 */
public class Line {
    private List<PointValue> values;
    public int color;
    public boolean[] flags = new boolean[4];

    public Line(List values) {
        this.values = values;
    }

    public void setValues(List values) {
        this.values = values;
    }

    /** The points. */
    public List<PointValue> b() {
        return values;
    }

    /** Colour. */
    public Line a(int color) {
        this.color = color;
        return this;
    }

    public Line a(boolean value) {
        flags[0] = value;
        return this;
    }

    public Line b(boolean value) {
        flags[1] = value;
        return this;
    }

    public Line c(boolean value) {
        flags[2] = value;
        return this;
    }

    public Line e(boolean value) {
        flags[3] = value;
        return this;
    }
}
