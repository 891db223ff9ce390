/*
 * Callback that receives the RippleView on which a ripple was triggered.
 */
package com.selsatix.tomato.otherSelfView;

public interface RippleListener {
    void onRippleTriggered(RippleView view);
}
