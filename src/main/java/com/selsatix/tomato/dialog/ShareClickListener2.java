/*
 * Handles taps on the items of the share dialog built by ShareDialog2 and picks the action by the
 * tapped view's id. Each share target first checks that its app package is installed. If it is
 * missing, the method shows a toast and returns with the dialog still open. Otherwise it passes
 * the static ImageSaver.shareImage to the matching ImageSaver method and dismisses the dialog. The
 * QQ and QZone paths lazily create the Tencent instance kept in the static ShareDialog2.tencent
 * field, so both reuse one instance.
 */
package com.selsatix.tomato.dialog;

import android.view.View;

import com.tencent.tauth.Tencent;
import com.selsatix.tomato.R;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.ImageSaver;

/**
 * dialog 点击事件
 */

class ShareClickListener2 implements View.OnClickListener {

    /**
     * Owning dialog. Its context drives the install checks, toasts and shares, and its dialog is
     * dismissed after each handled action. ShareDialog2 sets both fields before any item can be
     * tapped.
     */
    final ShareDialog2 shareDialog;

    ShareClickListener2(ShareDialog2 shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed here match no case, so a tap on them does nothing.
        switch (v.getId()) {

            case R.id.shareToWechat:

                // The install check scans the installed package list. On a miss the method returns
                // before dismiss, so the user stays on the sheet and can pick another target.
                if (AppUtils.isAppInstalled("com.tencent.mm", shareDialog.context) == false) {
                    AppUtils.showToast(shareDialog.context.getString(R.string.prompt_wechat_uninstalled));
                    return;
                }

                //分享到朋友
                ImageSaver.shareToWechat(shareDialog.context, ImageSaver.shareImage);
                shareDialog.dialog.dismiss();

                break;
            case R.id.shareToQQ:

                if (AppUtils.isAppInstalled("com.tencent.mobileqq", shareDialog.context) == false) {
                    AppUtils.showToast(shareDialog.context.getString(R.string.prompt_qq_uninstalled));
                    return;
                }

                //qq
                if (ShareDialog2.tencent == null) {
                    ShareDialog2.tencent = Tencent.createInstance(ImageSaver.TENCENT_APP_ID, shareDialog.context);
                }
                ImageSaver.shareToQQ(ImageSaver.shareImage, shareDialog.context, ShareDialog2.tencent);
                shareDialog.dialog.dismiss();

                break;
            case R.id.shareToFriend:

                if (AppUtils.isAppInstalled("com.tencent.mm", shareDialog.context) == false) {
                    AppUtils.showToast(shareDialog.context.getString(R.string.prompt_wechat_uninstalled));
                    return;
                }

                //朋友圈
                ImageSaver.shareToMoments(shareDialog.context, ImageSaver.shareImage);
                shareDialog.dialog.dismiss();

                break;
            case R.id.shareToQZone:

                if (AppUtils.isAppInstalled("com.tencent.mobileqq", shareDialog.context) == false) {
                    AppUtils.showToast(shareDialog.context.getString(R.string.prompt_qq_uninstalled));
                    return;
                }

                // QQ空间
                if (ShareDialog2.tencent == null) {
                    ShareDialog2.tencent = Tencent.createInstance(ImageSaver.TENCENT_APP_ID, shareDialog.context);
                }
                ImageSaver.shareToQZone(ImageSaver.shareImage, shareDialog.context, ShareDialog2.tencent);
                shareDialog.dialog.dismiss();

                break;
            case R.id.shareToWeibo:

                if (AppUtils.isAppInstalled("com.sina.weibo", shareDialog.context) == false) {
                    AppUtils.showToast(shareDialog.context.getString(R.string.prompt_weibo_uninstalled));
                    return;
                }

                //微博
                ImageSaver.shareToWeibo(shareDialog.context, ImageSaver.shareImage);
                shareDialog.dialog.dismiss();

                break;
            // Saving needs no other app, so this case has no install check.
            case R.id.shareItemSave:

                //保存
                ImageSaver.saveImage(shareDialog.context, ImageSaver.shareImage);
                shareDialog.dialog.dismiss();

                break;
            case R.id.shareItemCancel:

                //取消
                shareDialog.dialog.dismiss();

                break;

        }
    }

}
