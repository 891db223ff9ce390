package com.selsatix.tomato.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.selsatix.tomato.bitmap.BitmapComposer;
import com.selsatix.tomato.dialog.ShareChannelDialog;
import com.selsatix.tomato.dialog.ShareDialog2;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.ImageSaver;

import java.io.IOException;

/**
 * Builds and saves the share image off the main thread, then opens a share dialog.
 */
class SaveShareImageTask extends AsyncTask<Void, Void, Integer> {

    final AchievementActivity activity;

    SaveShareImageTask(AchievementActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread. The result is 1 once the image is saved, 0 if the save failed.
     */
    protected Integer saveShareImage(Void... params) {
        Bitmap bitmap = BitmapComposer.compose(activity, activity.gridView, activity.adapter);
        try {
            ImageSaver.saveBitmap(bitmap, null, activity);

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    /**
     * Reached through onPostExecute on the main thread: the loading dialog is dismissed, and a
     * share dialog shown only when the save worked.
     */
    protected void onShareSaved(Integer result) {

        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        if (result == 0) {
            return;
        }
        // Chinese locales get ShareDialog2. All other locales get ShareChannelDialog.
        if(AppUtils.isChineseLocale(activity)) {
            ShareDialog2 shareDialog = new ShareDialog2(activity);
            shareDialog.show();
        }else {
            ShareChannelDialog shareDialog = new ShareChannelDialog(activity);
            shareDialog.show();
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return saveShareImage(voids);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onShareSaved(result);
    }
}
