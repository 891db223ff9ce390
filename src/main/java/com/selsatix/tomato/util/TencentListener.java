/*
 * Reacts to the Tencent SDK's share callbacks. Each of cancel, error and completion logs the event
 * and shows the matching prompt as a toast through the application context. All three log under
 * the same tag, so the message text tells them apart.
 */
package com.selsatix.tomato.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;

/**
 * QQ空间、QQ回调
 */

final class TencentListener implements IUiListener {
    @Override
    public void onCancel() {
        Logger.log("onResume", "onCancel");
        AppUtils.showToast(TomatoApplication.getInstance().getString(R.string.prompt_qq_share_cancel));
    }

    @Override
    public void onError(UiError e) {
        Logger.log("onResume", "onError");
        AppUtils.showToast(TomatoApplication.getInstance().getString(R.string.prompt_qq_share_error));
    }

    @Override
    public void onComplete(Object response) {
        Logger.log("onResume", "onComplete");
        AppUtils.showToast(TomatoApplication.getInstance().getString(R.string.prompt_qq_share_success));
    }
}
