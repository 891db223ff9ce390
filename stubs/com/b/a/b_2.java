package com.b.a;

import android.content.Context;

/**
 * Stand-in for the usage-analytics library: the switches and the pause and resume calls are taken
 * and nothing is sent.
 */
public class b_2 {
    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    /** On pause. */
    public static void a(Context context) {
    }

    /** On resume. */
    public static void b(Context context) {
    }
}
