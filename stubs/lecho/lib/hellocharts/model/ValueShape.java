package lecho.lib.hellocharts.model;

/**
 * Stand-in for the chart library's value shapes.
 */
public enum ValueShape {
    SQUARE
}
