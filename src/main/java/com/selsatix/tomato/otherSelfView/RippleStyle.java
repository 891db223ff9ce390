/*
 * Ripple shapes, each paired with an int code in value, from 0 to 2.
 */
package com.selsatix.tomato.otherSelfView;

public enum  RippleStyle {
    SIMPLE(0),
    DOUBLE(1),
    RECTANGLE(2);

    int value;

    private RippleStyle(int value) {
        this.value = value;
    }
}
