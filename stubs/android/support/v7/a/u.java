package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the app-compat activity base: a plain android.app.Activity.
 */
public class u extends Activity {
}
