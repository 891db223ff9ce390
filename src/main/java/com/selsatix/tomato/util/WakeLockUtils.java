/*
 * Keeps the screen on through a single static wake lock and reports whether the screen is
 * interactive. acquireWakeLock stores a new FULL_WAKE_LOCK in the shared field; releaseWakeLock
 * releases it and clears the field, so a second release does nothing.
 */
package com.selsatix.tomato.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.selsatix.tomato.activities.MainActivity;

public class WakeLockUtils {
	public static PowerManager.WakeLock wakeLock = null;

	/**
	 * 释放 WakeLock
	 */
	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 获取 FULL_WAKE_LOCK，保持屏幕常亮
	 */
	public static void acquireWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "");
		wakeLock.acquire();
	}

	public static boolean isScreenInteractive(Context context) {
        boolean isInteractive;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            isInteractive = pm.isInteractive();
        } else {
            isInteractive = pm.isScreenOn();
        }
		// Besides returning the state, a non-interactive screen finishes the running MainActivity
		// when one is registered. Below KitKat Watch the state comes from isScreenOn.
		if (!isInteractive && MainActivity.instance != null) {
			MainActivity.instance.finish();
		}
        return isInteractive;
	}
}
