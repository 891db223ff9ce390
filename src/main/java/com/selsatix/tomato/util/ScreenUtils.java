/*
 * Converts dp and sp to pixels with the application's display metrics, and caches the default
 * display's size in static fields. A width of 0 means not yet measured, and getScreenWidth fills
 * the cache on first use.
 */
package com.selsatix.tomato.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.selsatix.tomato.TomatoApplication;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int dpToPx(final float dp) {
        final Resources resources = TomatoApplication.getInstance().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, giving 5 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static void initScreenSize() {
        WindowManager windowManager = (WindowManager) TomatoApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenSize();
        }
        return screenWidth;
    }

    public static int spToPx(float sp) {
        Resources r = TomatoApplication.getInstance().getResources();
        // scaledDensity includes the user's font size setting, unlike density.
        return (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
    }
}
