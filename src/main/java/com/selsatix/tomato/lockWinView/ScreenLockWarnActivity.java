/*
 * Shows a window over the lock screen with a slider whose left and right moves are handled by
 * SlideCallback. onCreate binds the views and then binds TimeService. LockServiceConnection later
 * stores the service in timeService and sets the title and subtitle, while SlideCallback and the
 * Back key read timeService. It stays null until the connection arrives, so each use checks it
 * first. The service is unbound in onDestroy.
 */
package com.selsatix.tomato.lockWinView;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.timer.TimeService;
import com.selsatix.tomato.util.Logger;

public class ScreenLockWarnActivity extends Activity {
    private static final String TAG = ScreenLockWarnActivity.class.getSimpleName();

    /**
     * Package-private so LockServiceConnection can set the title and subtitle text once the
     * service binds.
     */
    TextView titleView;
    ShimmerText shimmerSubtitle;

    private ShimmerText shimmerText;
    private SliderRelativeLayout sliderLayout;

    /**
     * Written by LockServiceConnection and read by SlideCallback and onKeyDown; null until the
     * service connects.
     */
    TimeService timeService;
    /**
     * Created with the activity and set to null after unbinding, so unbindTimeService calls
     * unbindService at most once.
     */
    private ServiceConnection serviceConnection = new LockServiceConnection(this);
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        sliderLayout = (SliderRelativeLayout)findViewById(R.id.slider_layout);
        shimmerText = (ShimmerText) findViewById(R.id.for_break_shimmer_tv);
        shimmerSubtitle = (ShimmerText) findViewById(R.id.main_to_dialog_tv);
    }

    /**
     * Set listener for layout events. Slide to left or right.
     */
    private void setupSlider() {
        shimmerText.setLeftToRight(false);

        // Binding is asynchronous: until LockServiceConnection runs, timeService is null and a
        // right slide does nothing.
        bindTimeService();

        sliderLayout.setListener(new SlideCallback(this));
    }

    /**
     * Binds service to be used for subsequent operations.
     */
    private void bindTimeService() {
        Intent serviceIntent = new Intent(this, TimeService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, so the connection
        // still arrives when no timer service exists yet.
        bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds service. Called on activity destruction.
     */
    private void unbindTimeService() {
        if(serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window appear over the keyguard and dismiss it, turn the screen on,
        // and keep it on while the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        setContentView(R.layout.activity_screen_lock_warn);

        bindViews();
        setupSlider();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindTimeService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back behaves like a left slide: the break notification is cancelled, once the service
        // is bound, and the window closes.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(timeService != null) {
                timeService.cancelBreakNotification();
            }

            finish();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.log(TAG, "WARN ON START");
    }
}
