package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's axis: it holds the labels, name, switches and label count the
 * files give it.
 */
public class Axis {
    public List<AxisValue> values = new ArrayList<>();
    public String name;
    public boolean[] flags = new boolean[4];
    public int maxLabels;

    public Axis setValues(List values) {
        this.values = values;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Axis a(boolean value) {
        flags[0] = value;
        return this;
    }

    public Axis b(boolean value) {
        flags[1] = value;
        return this;
    }

    public Axis c(boolean value) {
        flags[2] = value;
        return this;
    }

    public Axis d(boolean value) {
        flags[3] = value;
        return this;
    }

    /** Label count. */
    public Axis a(int maxLabels) {
        this.maxLabels = maxLabels;
        return this;
    }
}
