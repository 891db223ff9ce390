/*
 * Composes the share image on a background thread from ShareDialog's static shareText and its
 * count, then saves it. On the UI thread it then closes the loading dialog and opens a share
 * dialog chosen by locale.
 */
package com.selsatix.tomato.dialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.selsatix.tomato.bitmap.BitmapComposer;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.ImageSaver;

import java.io.IOException;

class SaveImageTask extends AsyncTask<Void, Void ,Integer> {
    final ShareDialog dialog;

    SaveImageTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    protected Integer doInBackground(Void... params) {
        Bitmap bitmap = BitmapComposer.compose(dialog.context, ShareDialog.shareText, dialog.getCount());
        try {
            // A save failure is logged and gives 0, so no share dialog follows.
            ImageSaver.saveBitmap(bitmap, null, dialog.context);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Runs on the UI thread and needs dialog.loadingDialog to be assigned before execute, as
     * ShareDialog's click handler does.
     */
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        dialog.loadingDialog.dismiss();
        if (result == 0) {
            return;
        }
        // A Chinese locale gets ShareDialog2 and any other locale gets ShareChannelDialog.
        if (AppUtils.isChineseLocale(dialog.context)) {
            ShareDialog2 dialog2 = new ShareDialog2(dialog.context);
            dialog2.show();
        } else {
            ShareChannelDialog shareChannelDialog = new ShareChannelDialog(dialog.context);
            shareChannelDialog.show();
        }

    }

}
