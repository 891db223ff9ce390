/*
 * Main timer settings screen with four expandable rows, two notification checkboxes, and links to
 * other settings and to feedback. The rows' seek bars set the work time, short break, long break
 * and long-break interval. onCreate must call initViews before bindSettings, which fills the
 * looked-up views with TimerPrefs values and only then attaches the change listeners. Seek-bar
 * progress is treated as a 0 to 100 percentage mapped linearly onto each range. onProgressChanged
 * only updates the displayed minutes while dragging, and onStopTrackingTouch writes the value, cut
 * to whole minutes, to TimerPrefs. Checkbox changes are written at once in onCheckedChanged.
 */
package com.selsatix.tomato.activities.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatix.tomato.R;
import com.selsatix.tomato.activities.AnalyticsActivity;
import com.selsatix.tomato.animation.HeightAnimation;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.dialog.ConfirmDialog;
import com.selsatix.tomato.otherSelfView.RippleListener;
import com.selsatix.tomato.otherSelfView.RippleView;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.Logger;
import com.selsatix.tomato.util.MailHelper;
import com.selsatix.tomato.util.ScreenUtils;

public class SettingActivity extends AnalyticsActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private final static String TAG = SettingActivity.class.getSimpleName();
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    RelativeLayout fourthLayout;
    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;
    /**
     * Shared by all four row icons; toggleRow picks one per toggle.
     */
    Animation expandAnimation;
    Animation collapseAnimation;
    RippleView saveRipple;
    RippleView otherSettingsRipple;
    private View firstRow;
    private View secondRow;
    private View thirdRow;
    private View fourthRow;
    private View feedbackRow;

    SeekBar firstSeekBar;
    SeekBar secondSeekBar;
    SeekBar thirdSeekBar;
    SeekBar fourthSeekBar;

    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    private TextView fourthTitle;

    private CheckBox vibrateCheckBox;
    private CheckBox soundCheckBox;

    private TextView soundTitle;
    private TextView vibrateTitle;
    private TextView feedbackSubtitle;
    private TextView otherSubtitle;

    private TextView firstValue;
    private TextView secondValue;
    private TextView thirdValue;
    private TextView fourthValue;
    private TextView fourthSuffix;

    /**
     * Tags 1 to 4 mark the seek bars and 5 and 6 the checkboxes, so one callback per listener type
     * can tell them apart; as constant-initialised finals they work as case labels.
     */
    private final int firstTag = 1;
    private final int secondTag = 2;
    private final int thirdTag = 3;
    private final int fourthTag = 4;
    private final int fifthTag = 5;
    private final int sixthTag = 6;

    /**
     * Kept as a field so onPostExecute can dismiss the dialog that onPreExecute created.
     */
    ProgressDialog progressDialog;
    MailHelper mailHelper;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.row_first:
                    toggleRow(firstLayout, firstSeekBar, firstIcon);
                    break;
                case R.id.row_second:
                    toggleRow(secondLayout, secondSeekBar, secondIcon);
                    break;
                case R.id.row_third:
                    toggleRow(thirdLayout, thirdSeekBar, thirdIcon);
                    break;
                case R.id.row_fourth:
                    toggleRow(fourthLayout, fourthSeekBar, fourthIcon);
                    break;
                // Nothing is written here, because each seek bar and checkbox already stored its
                // value; the activity just returns RESULT_OK with an empty intent after the
                // ripple.
                case R.id.save_ripple:
                    saveRipple.setOnRippleCompleteListener(new RippleListener() {
                        @Override
                        public void onRippleTriggered(RippleView rippleView) {
                            Intent data = new Intent();
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                    break;
                case R.id.settings_ripple:
                    // Feedback opens its dialog at once, without waiting for a ripple.
                    showFeedbackDialog();
                    break;
                case R.id.other_settings_ripple:
                    otherSettingsRipple.setOnRippleCompleteListener(new RippleListener() {
                        @Override
                        public void onRippleTriggered(RippleView rippleView) {
                            Intent intent = new Intent(SettingActivity.this, OtherSetActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * A container at or below 80dp counts as collapsed and animates to 110dp with the expand icon;
     * anything taller goes to 50dp with the collapse icon. Since 50 and 110 lie on either side of
     * 80, repeated taps alternate, e.g. 50dp to 110dp and back.
     */
    final void toggleRow(View container, final View child, final View icon) {
        HeightAnimation animation = new HeightAnimation(container);
        animation.setDuration(300);
        // The height test reads the container's current layout params on each toggle, so it
        // follows the actual size rather than a stored flag.
        final RelativeLayout.LayoutParams valueLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The row's seek bar is hidden while the height animates and shown again when it
                // ends.
                child.setVisibility(View.INVISIBLE);
                if (valueLayoutParams.height <= ScreenUtils.dpToPx(80)) {
                    icon.startAnimation(expandAnimation);
                } else {
                    icon.startAnimation(collapseAnimation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                child.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The same 80dp test as in onAnimationStart chooses the target height.
        if (valueLayoutParams.height <= ScreenUtils.dpToPx(80)) {
            animation.setHeightRange(valueLayoutParams.height, ScreenUtils.dpToPx(110));
        } else {
            animation.setHeightRange(valueLayoutParams.height, ScreenUtils.dpToPx(50));
        }
        container.startAnimation(animation);
    }

    /**
     * Only looks views up and loads the two icon animations; values and listeners are set in
     * bindSettings.
     */
    private void initViews() {
        saveRipple = (RippleView) findViewById(R.id.save_ripple);

        firstRow = findViewById(R.id.row_first);
        secondRow = findViewById(R.id.row_second);
        thirdRow = findViewById(R.id.row_third);
        fourthRow = findViewById(R.id.row_fourth);
        View soundRow = findViewById(R.id.row_sound);
        View vibrateRow = findViewById(R.id.row_vibrate);
        feedbackRow = findViewById(R.id.settings_ripple);
        otherSettingsRipple = (RippleView) findViewById(R.id.other_settings_ripple);

        firstTitle = (TextView) firstRow.findViewById(R.id.set_title);
        secondTitle = (TextView) secondRow.findViewById(R.id.set_title);
        thirdTitle = (TextView) thirdRow.findViewById(R.id.set_title);
        fourthTitle = (TextView) fourthRow.findViewById(R.id.set_title);
        soundTitle = (TextView) soundRow.findViewById(R.id.noti_set_name);
        vibrateTitle = (TextView) vibrateRow.findViewById(R.id.noti_set_name);
        feedbackSubtitle = (TextView) feedbackRow.findViewById(R.id.settings_subtitle);
        otherSubtitle = (TextView) otherSettingsRipple.findViewById(R.id.settings_subtitle);

        firstValue = (TextView) firstRow.findViewById(R.id.set_value);
        secondValue = (TextView) secondRow.findViewById(R.id.set_value);
        thirdValue = (TextView) thirdRow.findViewById(R.id.set_value);
        fourthValue = (TextView) fourthRow.findViewById(R.id.set_value);
        fourthSuffix = (TextView) fourthRow.findViewById(R.id.id_set_suffix);

        firstSeekBar = (SeekBar) firstRow.findViewById(R.id.set_seekbar);
        secondSeekBar = (SeekBar) secondRow.findViewById(R.id.set_seekbar);
        thirdSeekBar = (SeekBar) thirdRow.findViewById(R.id.set_seekbar);
        fourthSeekBar = (SeekBar) fourthRow.findViewById(R.id.set_seekbar);

        vibrateCheckBox = (CheckBox) vibrateRow.findViewById(R.id.noti_set_checkbox);
        soundCheckBox = (CheckBox) soundRow.findViewById(R.id.noti_set_checkbox);

        firstLayout = (RelativeLayout) firstRow.findViewById(R.id.set_content_container);
        secondLayout = (RelativeLayout) secondRow.findViewById(R.id.set_content_container);
        thirdLayout = (RelativeLayout) thirdRow.findViewById(R.id.set_content_container);
        fourthLayout = (RelativeLayout) fourthRow.findViewById(R.id.set_content_container);

        firstIcon = (ImageView) firstRow.findViewById(R.id.drop_view);
        secondIcon = (ImageView) secondRow.findViewById(R.id.drop_view);
        thirdIcon = (ImageView) thirdRow.findViewById(R.id.drop_view);
        fourthIcon = (ImageView) fourthRow.findViewById(R.id.drop_view);

        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.expand);
        collapseAnimation = AnimationUtils.loadAnimation(this, R.anim.collapse);
    }

    private void bindSettings() {
        saveRipple.setOnClickListener(clickListener);

        otherSettingsRipple.setOnClickListener(clickListener);
        // Checkboxes are set from TimerPrefs before their listener is attached, so restoring them
        // writes nothing back.
        vibrateCheckBox.setChecked(TimerPrefs.isVibrationWarm(SettingActivity.this));
        soundCheckBox.setChecked(TimerPrefs.isBellWarm(SettingActivity.this));

        // Tags are set before the listeners are attached, because each callback casts and unboxes
        // the tag.
        vibrateCheckBox.setTag(fifthTag);
        soundCheckBox.setTag(sixthTag);
        vibrateCheckBox.setOnCheckedChangeListener(this);
        soundCheckBox.setOnCheckedChangeListener(this);

        firstSeekBar.setTag(firstTag);
        secondSeekBar.setTag(secondTag);
        thirdSeekBar.setTag(thirdTag);
        fourthSeekBar.setTag(fourthTag);

        firstRow.setOnClickListener(clickListener);
        secondRow.setOnClickListener(clickListener);
        thirdRow.setOnClickListener(clickListener);
        fourthRow.setOnClickListener(clickListener);

        feedbackRow.setOnClickListener(clickListener);

        firstTitle.setText(R.string.set_pomo_duration);
        secondTitle.setText(R.string.set_short_break);
        thirdTitle.setText(R.string.set_long_break);
        fourthTitle.setText(R.string.set_custom_frequency);
        soundTitle.setText(R.string.set_sound);
        vibrateTitle.setText(R.string.set_vibrate);
        feedbackSubtitle.setText(R.string.settings_subtitle);
        otherSubtitle.setText(R.string.set_title_others);
        fourthSuffix.setText(R.string.min);
        // for the value
        firstValue.setText(TimerPrefs.getWorkTime(SettingActivity.this) / 60 / 1000 + "");
        // Stored times are in milliseconds and shown in whole minutes, e.g. a 300000 ms short
        // break gives 300000 / 60 / 1000 = 5; the interval is shown as stored.
        secondValue.setText(TimerPrefs.getShortRelaxTime(SettingActivity.this) / 60 / 1000 + "");
        thirdValue.setText(TimerPrefs.getLongRelaxTime(SettingActivity.this) / 60 / 1000 + "");
        fourthValue.setText(TimerPrefs.getLongRelaxInterval(SettingActivity.this) + "");

        // For the progress
        firstSeekBar.setProgress((int) (((float) TimerPrefs.getWorkTime(SettingActivity.this) - 600000) / 3000000 * 100));
        // Each progress is the inverse of the value mapping: subtract the range start, divide by
        // the range width and scale to 100. For example, a 5-minute short break gives (300000 -
        // 60000) / 1740000 * 100, about 13.8, cut to 13.
        secondSeekBar.setProgress((int) (((float) TimerPrefs.getShortRelaxTime(SettingActivity.this) - 60000) / 1740000 * 100));
        thirdSeekBar.setProgress((int) (((float) TimerPrefs.getLongRelaxTime(SettingActivity.this) - 60000) / 2340000 * 100));
        // The interval maps 1 to 50 onto 0 to 100, e.g. an interval of 4 gives 3 / 49 * 100, about
        // 6.1, cut to 6.
        fourthSeekBar.setProgress((int) (((float) TimerPrefs.getLongRelaxInterval(SettingActivity.this) - 1) / 49 * 100));

        // Change listeners are attached only after setProgress, so the initial progress does not
        // trigger onProgressChanged and the texts keep the exact stored minutes rather than
        // minutes recomputed from the truncated progress.
        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
        thirdSeekBar.setOnSeekBarChangeListener(this);
        fourthSeekBar.setOnSeekBarChangeListener(this);
    }

    final void showFeedbackDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(getString(R.string.feedback_title)).setMessage(getString(R.string.feedback_message)).
                setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The feedback is prepared off the main thread while an indeterminate
                        // progress dialog is shown; the dialog is created and dismissed on the
                        // main thread in the pre and post callbacks.
                        AsyncTask<Void, Void, Boolean> prepareTask = new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected void onPreExecute() {
                                progressDialog = new ProgressDialog(SettingActivity.this);
                                progressDialog.setTitle(getString(R.string.making_log));
                                progressDialog.setMessage(getString(R.string.pleast_wait));
                                progressDialog.setIndeterminate(true);
                                progressDialog.show();
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                return mailHelper.prepareFeedback();
                            }

                            @Override
                            protected void onPostExecute(Boolean success) {
                                // The dialog is checked because it may already be gone by the time
                                // the task ends.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                mailHelper.sendMail(AppUtils.getFeedbackEmail(),
                                        "Feedback", "\n\n\n\n\n\n---------\n");
                            }
                        };
                        prepareTask.execute();
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel still offers mail through ACTION_SENDTO with the feedback address
                        // as data. When no app can take it, the exception is caught, a toast is
                        // shown and the error is logged.
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                            sendIntent.setData(Uri.parse(AppUtils.getFeedbackEmail()));
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            Toast.makeText(SettingActivity.this, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
                            Logger.logError("LogCollector", "No Activity found to handle Intent");
                        }
                    }
                }).
                show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tags 5 and 6 map the vibrate and sound checkboxes straight to their TimerPrefs flags.
        int tag = (Integer) buttonView.getTag();
        switch (tag) {
            case fifthTag:
                if (isChecked)
                    TimerPrefs.setVibrationWarm(SettingActivity.this, true);
                else
                    TimerPrefs.setVibrationWarm(SettingActivity.this, false);
                break;
            case sixthTag:
                if (isChecked)
                    TimerPrefs.setBellWarm(SettingActivity.this, true);
                else
                    TimerPrefs.setBellWarm(SettingActivity.this, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // mailHelper is created here, after binding; the feedback task that uses it runs only
        // after a click.
        initViews();
        bindSettings();
        mailHelper = new MailHelper(this);
    }

    /**
     * Updates only the displayed value while dragging. Progress p maps to 10 to 60 minutes for
     * work, 1 to 30 for the short break, 1 to 40 for the long break and 1 to 50 for the interval.
     * For example, work at p = 50 gives (600000 + 1500000) / 1000 / 60 = 35. Integer math
     * truncates, so a short break at p = 50 gives 930000 ms, shown as 15.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int tag = (Integer) seekBar.getTag();
        switch (tag) {
            case firstTag:
                firstValue.setText((600000 + 3000000 * progress / 100) / 1000 / 60 + "");
                break;
            case secondTag:
                secondValue.setText((1740000 * progress / 100 + 60000) / 1000 / 60 + "");
                break;
            case thirdTag:
                thirdValue.setText((2340000 * progress / 100 + 60000) / 1000 / 60 + "");
                break;
            case fourthTag:
                fourthValue.setText((progress * 49 / 100 + 1) + "");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Persists on release using the same formulas, then divides to minutes and multiplies back, so
     * the stored time is a whole number of minutes. A short break at p = 50 is saved as 900000 ms,
     * not 930000. The largest product, 3000000 * 100, stays within int range.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int tag = (Integer) seekBar.getTag();
        switch (tag) {
            case firstTag:
                TimerPrefs.setWorkTime(SettingActivity.this, (600000 + seekBar.getProgress() * 3000000 / 100) / 1000 / 60 * 60 * 1000);
                break;
            case secondTag:
                TimerPrefs.setShortRelaxTime(SettingActivity.this, (seekBar.getProgress() * 1740000 / 100 + 60000) / 1000 / 60 * 60 * 1000);
                break;
            case thirdTag:
                TimerPrefs.setLongRelaxTime(SettingActivity.this, (seekBar.getProgress() * 2340000 / 100 + 60000) / 1000 / 60 * 60 * 1000);
                break;
            case fourthTag:
                TimerPrefs.setLongRelaxInterval(SettingActivity.this, seekBar.getProgress() * 49 / 100 + 1);
                break;
        }
    }
}
