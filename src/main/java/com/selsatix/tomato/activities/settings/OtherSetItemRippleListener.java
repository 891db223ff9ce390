/*
 * Runs when a settings item's ripple has finished, reaching the activity through the click
 * listener it was built with.
 */
package com.selsatix.tomato.activities.settings;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.otherSelfView.RippleListener;
import com.selsatix.tomato.otherSelfView.RippleView;

/**
 * Opens the system ringtone picker for notification sounds, with the saved sound chosen; the
 * answer comes to OtherSetActivity.onActivityResult as request 0x5.
 */
class OtherSetItemRippleListener implements RippleListener {

    /**
     * Gives the activity that starts the picker and later receives its result.
     */
    final OtherSetClickListener clickListener;

    OtherSetItemRippleListener(OtherSetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRippleTriggered(RippleView rippleView) {
        String saved = TimerPrefs.getRingTone(clickListener.activity);
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // A null saved tone is passed on as a null URI, so Uri.parse is only given a stored
        // string.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, saved == null ? null : Uri.parse(saved));
        // The request code is what lets the activity tell this result from others.
        clickListener.activity.startActivityForResult(intent, 0x5);
    }
}
