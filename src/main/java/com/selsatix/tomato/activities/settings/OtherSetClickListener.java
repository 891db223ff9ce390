/*
 * Handles clicks on OtherSetActivity's done and ringtone rows by installing ripple-completion
 * listeners. Finishing the activity or running OtherSetItemRippleListener therefore happens only
 * once the clicked ripple completes. The item listener receives this object, which gives it the
 * activity through the activity field.
 */
package com.selsatix.tomato.activities.settings;

import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.otherSelfView.RippleListener;
import com.selsatix.tomato.otherSelfView.RippleView;

class OtherSetClickListener implements View.OnClickListener {

    final OtherSetActivity activity;

    OtherSetClickListener(OtherSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_ripple:
                activity.doneRipple.setOnRippleCompleteListener(new RippleListener() {
                    @Override
                    public void onRippleTriggered(RippleView rippleView) {
                        activity.finish();
                    }
                });
                break;
            case R.id.other_set_fifth_layout:
                activity.itemRipple.setOnRippleCompleteListener(new OtherSetItemRippleListener(this));
                break;
        }
    }
}
