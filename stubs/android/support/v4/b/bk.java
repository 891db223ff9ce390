package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Stand-in for the support library's notification builder, handing each call on to
 * android.app.Notification.Builder.
 */
public class bk {
    private final Notification.Builder builder;

    public bk(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public bk a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Ongoing. */
    public bk a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** Content view. */
    public bk a(RemoteViews views) {
        builder.setContent(views);
        return this;
    }

    /** Content intent. */
    public bk a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Defaults. */
    public bk b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** Sound. */
    public bk a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** Title. */
    public bk a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bk b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
