package lecho.lib.hellocharts.gesture;

/**
 * Stand-in for the chart library's scroll directions.
 */
public enum ContainerScrollType {
    HORIZONTAL
}
