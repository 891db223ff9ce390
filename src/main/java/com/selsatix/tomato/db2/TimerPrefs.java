/*
 * Each static method opens the same preferences file on every call and touches one key, so the
 * class itself holds no state. Setters use apply: it updates the in-memory copy at once and writes
 * to disk in the background, so a getter called right after a setter sees the new value. Getters
 * return a fixed default while a key is unset. Ints and booleans come back exactly as stored, with
 * no range check or unit conversion.
 */
package com.selsatix.tomato.db2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Timer settings stored in shared preferences
 */
public class TimerPrefs {

    /**
     * Default for getRingTone, so an unset ring tone reads back as null and callers must handle
     * that.
     */
    private static final String defaultRingTone = null;

    /**
     * All settings live in the private "time" preferences file. The key strings are what
     * is persisted: renaming one loses saved values, and writing a key with another type makes its
     * getter throw ClassCastException.
     */
    public static int getWorkTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        // Returns 1500000 while the key is unset; zero or negative values come back as stored.
        return prefs.getInt("work_time", 1500000);
    }

    /**
     * apply returns at once and reports no write failure to the caller.
     */
    public static void setWorkTime(Context context, int workTime) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("work_time", workTime);
        editor.apply();
    }

    /**
     * Passing null leaves getRingTone returning null, the same as an unset key.
     */
    public static void setRingTone(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_ring_tone", value);
        editor.apply();
    }

    /**
     * Pairs with isVibrationWarm, which defaults to true, so vibration counts as on until false is
     * stored.
     */
    public static void setVibrationWarm(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vibration_warm", value);
        editor.apply();
    }

    /**
     * Returns 300000 while the key is unset.
     */
    public static int getShortRelaxTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getInt("short_relax_time", 300000);
    }

    /**
     * Any int is accepted, with no check against the work or long-break values.
     */
    public static void setShortRelaxTime(Context context, int relaxTime) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("short_relax_time", relaxTime);
        editor.apply();
    }

    /**
     * Pairs with isBellWarm, which defaults to true.
     */
    public static void setBellWarm(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("bell_warm", value);
        editor.apply();
    }

    /**
     * Returns 1200000 while the key is unset.
     */
    public static int getLongRelaxTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getInt("long_relax_time", 1200000);
    }


    public static void setLongRelaxTime(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("long_relax_time", value);
        editor.apply();
    }

    /**
     * Pairs with isKeepScreenLight, which defaults to false.
     */
    public static void setKeepScreenLight(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("keep_screen_light", value);
        editor.apply();
    }

    /**
     * Returns 4 while the key is unset; zero or negative values come back unchanged.
     */
    public static int getLongRelaxInterval(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getInt("long_relax_interval", 4);
    }


    /**
     * Stored as given; nothing here keeps the interval above zero.
     */
    public static void setLongRelaxInterval(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("long_relax_interval", value);
        editor.apply();
    }

    /**
     * Pairs with isFinishScreenLight, which defaults to true.
     */
    public static void setFinishScreenLight(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("finish_screen_light", value);
        editor.apply();
    }

    /**
     * The key string is "no_bother_model", and isNoBotherMode reads that same string, so a rename
     * must change both together.
     */
    public static void setNoBotherMode(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("no_bother_model", value);
        editor.apply();
    }

    /**
     * Unset reads as true, matching setVibrationWarm's key.
     */
    public static boolean isVibrationWarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getBoolean("vibration_warm", true);
    }

    /**
     * Unset reads as true, matching setBellWarm's key.
     */
    public static boolean isBellWarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getBoolean("bell_warm", true);
    }

    /**
     * May return null, since defaultRingTone is null.
     */
    public static String getRingTone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getString("key_ring_tone", defaultRingTone);
    }

    /**
     * Unset reads as false.
     */
    public static boolean isKeepScreenLight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getBoolean("keep_screen_light", false);
    }

    /**
     * Unset reads as true.
     */
    public static boolean isFinishScreenLight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getBoolean("finish_screen_light", true);
    }

    /**
     * Unset reads as false.
     */
    public static boolean isNoBotherMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("time", Context.MODE_PRIVATE);
        return prefs.getBoolean("no_bother_model", false);
    }
}
