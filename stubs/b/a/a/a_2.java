package b.a.a;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Stand-in for the text-effect library used on the loading message: a(view).a().b() starts a
 * plain looping fade on the view.
 */
public class a_2 {
    private final View view;
    private Animation animation;

    private a_2(View view) {
        this.view = view;
    }

    public static a_2 a(View view) {
        return new a_2(view);
    }

    public a_2 a() {
        animation = new AlphaAnimation(1.0f, 0.3f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return this;
    }

    public void b() {
        view.startAnimation(animation);
    }
}
