package a.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Stand-in for the crash-report kit's setup call: the kit is accepted and nothing is reported.
 */
public class f {
    public static void a(Context context, a_2 kit) {
    }
}
