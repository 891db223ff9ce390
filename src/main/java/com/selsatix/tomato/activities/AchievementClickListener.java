/*
 * Routes taps on the achievement screen: the back button hands finishing to a ripple callback, and
 * the share button puts a new adapter and loading dialog on the activity before starting the
 * background save task that reads them.
 */
package com.selsatix.tomato.activities;

import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.achievement.AchievementAdapter;
import com.selsatix.tomato.dialog.LoadingDialog;

class AchievementClickListener implements View.OnClickListener {

    final AchievementActivity activity;

    AchievementClickListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // The activity is not finished in this click; AchievementRippleListener finishes
                // it once the ripple fires.
                activity.backButton.setOnRippleCompleteListener(new AchievementRippleListener(this));
                break;
            case R.id.share_button:
                activity.adapter = new AchievementAdapter(activity, activity.achievements, true);
                activity.loadingDialog = new LoadingDialog(activity);
                SaveShareImageTask saveTask = new SaveShareImageTask(activity);
                activity.loadingDialog.show();
                saveTask.execute();
                break;
        }

    }
}
