package lecho.lib.hellocharts.model;

/**
 * Stand-in for the chart library's axis label at a value.
 */
public class AxisValue {
    public final float value;
    public String label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
