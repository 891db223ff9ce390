package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat: both calls give the colour of a resource.
 */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id, context.getTheme());
    }

    public static int b(Context context, int id) {
        return getColor(context, id);
    }
}
