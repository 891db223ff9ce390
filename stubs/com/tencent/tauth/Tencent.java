/*
 * Each share calls onComplete with null as soon as the intent starts, unlike the QQ SDK, which
 * reports only after the QQ app returns its result.
 */
package com.tencent.tauth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for the QQ share SDK: each share hands the local image named in the bundle to the QQ
 * app by intent, and tells the listener whether that could start.
 */
public class Tencent {
    public static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Context context, Bundle params, IUiListener listener) {
        send(context, params, listener);
    }

    public void shareToQzone(Context context, Bundle params, IUiListener listener) {
        send(context, params, listener);
    }

    private void send(Context context, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getString(KEY_IMAGE_LOCAL_URL))));
        intent.putExtra("appId", appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            listener.onComplete(null);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
