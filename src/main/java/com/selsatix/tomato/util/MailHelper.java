/*
 * prepareFeedback dumps the current logcat into a file in the external cache and keeps it in
 * logFile; sendMail later attaches that file when it is set. prepareFeedback must run before
 * sendMail for the log to be attached, and when it fails the mail goes out without it.
 */
package com.selsatix.tomato.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.widget.Toast;

import com.selsatix.tomato.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Feedback by mail, with the app's recent log attached when it could be collected.
 */
public class MailHelper {
    private static final String TAG = "LogCollector";
    private final Activity activity;
    private File logFile;

    public MailHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes the app's log, as logcat gives it, into the app's external cache.
     */
    public boolean prepareFeedback() {
        // Cleared first, so a failed run does not leave an earlier file to be attached.
        logFile = null;
        File file = new File(activity.getExternalCacheDir(), "feedback_log.txt");
        try {
            // With -d logcat prints what it holds and exits, so the stream ends; -v time puts a
            // timestamp on each line.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, e.getMessage(), e);
            return false;
        }
        // Set only after the whole dump was copied.
        logFile = file;
        return true;
    }

    public void sendMail(String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        // Takes either a mailto: URI, of which only the recipient is used, or a plain address.
        String to = MailTo.isMailTo(address) ? MailTo.parse(address).getTo() : address;
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (logFile != null) {
            // The log goes as a file URI in EXTRA_STREAM.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(logFile));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
            Logger.logError(TAG, "No Activity found to handle Intent");
        }
    }
}
