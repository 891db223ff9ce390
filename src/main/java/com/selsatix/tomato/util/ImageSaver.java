/*
 * saveBitmap writes a PNG into the external cache and records its path in the static fields. Each
 * share method builds an ACTION_SEND intent of type image/png with a file URI and sends it to one
 * app's package, to a named WeChat activity or through a chooser; QQ and QZone instead go through
 * the Tencent SDK with the local path. saveImage copies a picture into the public Pictures folder
 * and asks the media scanner to list it. Every sharing method takes the path as an argument, such
 * as the one saveBitmap leaves in imagePath.
 */
package com.selsatix.tomato.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.selsatix.tomato.R;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the share picture as a PNG file and hands it to the share targets.
 */
public class ImageSaver {
    /**
     * Tag for the log entries written when copying a picture fails.
     */
    private static final String TAG = ImageSaver.class.getSimpleName();
    /**
     * Placeholder id of the app at the QQ open platform.
     */
    public static final String TENCENT_APP_ID = "0000000000";

    /**
     * Where the last picture went; both are read by the share targets.
     */
    public static String imagePath;
    public static String shareImage;

    /**
     * A null name gives share.png, in the app's external cache where other apps can read it.
     */
    public static void saveBitmap(Bitmap bitmap, String name, Context context) throws IOException {
        // A fixed name is reused, so each new share picture with no name overwrites the last one.
        File file = new File(context.getExternalCacheDir(), name == null ? "share.png" : name);
        // The stream is closed even if compress throws, and an IOException reaches the caller
        // before the path fields change.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The paths are set only once the file has been written.
        imagePath = file.getAbsolutePath();
        shareImage = imagePath;
    }

    private static Intent imageIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The picture is passed as a file URI in EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    /**
     * setPackage keeps the intent to that one app; if no activity of it takes the intent,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    private static void shareToPackage(Context context, String packageName, String path) {
        context.startActivity(imageIntent(path).setPackage(packageName));
    }

    public static void shareToFacebook(Context context, String path) {
        shareToPackage(context, "com.facebook.katana", path);
    }

    public static void shareToGooglePlus(Context context, String path) {
        shareToPackage(context, "com.google.android.apps.plus", path);
    }

    public static void shareToTwitter(Context context, String path) {
        shareToPackage(context, "com.twitter.android", path);
    }

    public static void shareToWeibo(Context context, String path) {
        shareToPackage(context, "com.sina.weibo", path);
    }

    public static void shareToWechat(Context context, String path) {
        // Unlike the other targets, WeChat is addressed by package and activity class together,
        // one for chat and one for Moments.
        context.startActivity(imageIntent(path).setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    public static void shareToMoments(Context context, String path) {
        context.startActivity(imageIntent(path).setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
    }

    public static void shareToOthers(Context context, String path) {
        // The chooser lets the user pick any app that accepts an image/png send.
        context.startActivity(Intent.createChooser(imageIntent(path), context.getString(R.string.Share)));
    }

    public static void shareToQQ(String path, Context context, Tencent tencent) {
        // Each call gets its own TencentListener for the SDK's result.
        tencent.shareToQQ(context, tencentParams(path), new TencentListener());
    }

    public static void shareToQZone(String path, Context context, Tencent tencent) {
        tencent.shareToQzone(context, tencentParams(path), new TencentListener());
    }

    private static Bundle tencentParams(String path) {
        Bundle params = new Bundle();
        // The Tencent SDK is given the plain local path, not a URI.
        params.putString(Tencent.KEY_IMAGE_LOCAL_URL, path);
        return params;
    }

    /**
     * Copies the picture into the device's pictures and has the media scanner list it.
     */
    public static void saveImage(Context context, String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The time in the name keeps each copy from overwriting an earlier one.
        File target = new File(dir, "tomato_" + System.currentTimeMillis() + ".png");
        // The folder is created before the output stream opens, since a missing folder would fail
        // the open.
        dir.mkdirs();
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the file.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the error is logged and the method returns without the scan request or
            // the toast.
            Logger.error(TAG, e.getMessage(), e);
            return;
        }
        // The broadcast makes the media scanner add the new file to the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        AppUtils.showToast(context.getString(R.string.saved_image));
    }
}
