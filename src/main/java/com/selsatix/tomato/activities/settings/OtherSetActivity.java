/*
 * Settings screen with a visible keep-screen-on checkbox row, two hidden checkbox rows and a row
 * showing the notification ringtone. Each checkbox carries an integer tag, and the shared
 * onCheckedChanged uses that tag to write its state straight into TimerPrefs, so there is no
 * separate save step. The ringtone label comes from the stored ringtone URI, falling back to the
 * default notification sound. The label is updated when a result with request code 0x5 returns a
 * picked URI. Clicks on the done and ringtone rows go to OtherSetClickListener.
 */
package com.selsatix.tomato.activities.settings;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.activities.AnalyticsActivity;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.otherSelfView.RippleView;

public class OtherSetActivity extends AnalyticsActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-visible so OtherSetClickListener can attach ripple listeners to them.
     */
    RippleView doneRipple;
    RippleView itemRipple;
    private TextView ringtoneText;
    /**
     * Constant-initialised finals, so they can serve as case labels in onCheckedChanged.
     */
    private final int firstTag = 1;
    private final int secondTag = 2;
    private final int thirdTag = 3;
    /**
     * Created during field initialisation; it only keeps a reference to this activity.
     */
    View.OnClickListener clickListener = new OtherSetClickListener(this);

    private void initViews() {
        doneRipple = (RippleView) findViewById(R.id.save_ripple);
        doneRipple.setOnClickListener(clickListener);
        TextView title = (TextView) findViewById(R.id.other_set_title);
        title.setText(R.string.set_title_others);

        View screenLock = findViewById(R.id.other_set_first_layout);
        View finishLock = findViewById(R.id.other_set_second_layout);
        View noBother = findViewById(R.id.other_set_third_layout);
        itemRipple = (RippleView) findViewById(R.id.other_set_fifth_layout);
        itemRipple.setOnClickListener(clickListener);

        TextView screenLockText = (TextView) screenLock.findViewById(R.id.noti_set_name);
        TextView noBotherText = (TextView) noBother.findViewById(R.id.noti_set_name);
        screenLockText.setText(R.string.other_set_keep_screen_on);
        noBotherText.setText(R.string.other_set_no_bother_mode);

        CheckBox lightCheckBox = (CheckBox) screenLock.findViewById(R.id.noti_set_checkbox);
        CheckBox offCheckBox = (CheckBox) finishLock.findViewById(R.id.noti_set_checkbox);
        CheckBox noBotherCheckBox = (CheckBox) noBother.findViewById(R.id.noti_set_checkbox);
        lightCheckBox.setTag(firstTag);
        offCheckBox.setTag(secondTag);
        noBotherCheckBox.setTag(thirdTag);
        // Listeners are attached before the stored states are applied, so a setChecked that
        // changes a box writes the value just read back into TimerPrefs.
        lightCheckBox.setOnCheckedChangeListener(this);
        offCheckBox.setOnCheckedChangeListener(this);
        noBotherCheckBox.setOnCheckedChangeListener(this);

        lightCheckBox.setChecked(TimerPrefs.isKeepScreenLight(this));
        offCheckBox.setChecked(TimerPrefs.isFinishScreenLight(this));
        noBotherCheckBox.setChecked(TimerPrefs.isNoBotherMode(this));

        ringtoneText = (TextView) findViewById(R.id.other_set_sound_name);
        // When the stored ringtone is null, the default notification URI is used instead.
        ringtoneText.setText(RingtoneManager.getRingtone(this,
                TimerPrefs.getRingTone(this) == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(TimerPrefs.getRingTone(this))).getTitle(this));

        // Hide the finish-screen and no-bother rows
        finishLock.setVisibility(View.GONE);
        noBother.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0x5 is handled, and data is read only then.
        if (resultCode == RESULT_OK && requestCode == 0x5) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI, which the ringtone picker returns for silence, leaves the stored
            // ringtone and the label unchanged.
            if (uri != null) {
                TimerPrefs.setRingTone(OtherSetActivity.this, uri.toString());
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                ringtoneText.setText(ringtone.getTitle(this));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every checkbox here gets an Integer tag in initViews, so the unboxing cast always has a
        // value.
        int tag = (Integer) buttonView.getTag();
        switch (tag) {
            case firstTag:
                if (isChecked) TimerPrefs.setKeepScreenLight(OtherSetActivity.this, true);
                else TimerPrefs.setKeepScreenLight(OtherSetActivity.this, false);
                break;
            case secondTag:
                if (isChecked) TimerPrefs.setFinishScreenLight(OtherSetActivity.this, true);
                else TimerPrefs.setFinishScreenLight(OtherSetActivity.this, false);
                break;
            case thirdTag:
                if (isChecked) TimerPrefs.setNoBotherMode(OtherSetActivity.this, true);
                else TimerPrefs.setNoBotherMode(OtherSetActivity.this, false);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up every view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings);
        initViews();
    }
}
