/*
 * Handles every button of ShareChannelDialog by view id and shares the image at
 * ImageSaver.imagePath through the chosen channel. Cancel only dismisses. Each of the three
 * app-specific channels first checks that its app package is installed: if it is, it shares and
 * dismisses; if not, it shows a toast and leaves the dialog open so another channel can be picked.
 * The fourth channel shares with no check.
 */
package com.selsatix.tomato.dialog;

import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.ImageSaver;

class ShareChannelClickListener implements View.OnClickListener {
    final ShareChannelDialog dialog;

    ShareChannelClickListener(ShareChannelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.cancel_button:
                dialog.dialog.dismiss();
                break;
            case R.id.share_button_facebook:
                // The share uses whatever path ImageSaver.imagePath holds at click time.
                if (AppUtils.isAppInstalled("com.facebook.katana", dialog.context)) {
                    ImageSaver.shareToFacebook(dialog.context, ImageSaver.imagePath);
                    dialog.dialog.dismiss();
                } else {
                    AppUtils.showToast(dialog.context.getString(R.string.share_without_facebook));
                }
                break;

            case R.id.share_button_google_plus:
                if (AppUtils.isAppInstalled("com.google.android.apps.plus", dialog.context)) {
                    ImageSaver.shareToGooglePlus(dialog.context, ImageSaver.imagePath);
                    dialog.dialog.dismiss();
                } else {
                    AppUtils.showToast(dialog.context.getString(R.string.share_without_google_plus));
                }
                break;

            case R.id.share_button_twitter:
                if (AppUtils.isAppInstalled("com.twitter.android", dialog.context)) {
                    ImageSaver.shareToTwitter(dialog.context, ImageSaver.imagePath);
                    dialog.dialog.dismiss();
                } else {
                    AppUtils.showToast(dialog.context.getString(R.string.share_without_twitter));
                }
                break;

            case R.id.share_button_others:
                ImageSaver.shareToOthers(dialog.context, ImageSaver.imagePath);
                dialog.dialog.dismiss();
                break;
        }
    }
}
