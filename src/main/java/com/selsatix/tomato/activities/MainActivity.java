/*
 * Runs the main timer screen: it starts TimeService in onCreate, binds to it from onStart to
 * onStop, and drives a round progress bar, a flipping title and a mesh reveal of the tomato image.
 * showCenterButton, startMeshReveal and startTasks are package-private and are not called inside
 * this class; the listener objects built with this activity are the ones that hold a reference to
 * it. timeService and timerSession are read here but never assigned here. startTasks shows one
 * pending record or falls back to showIdleState, which restores the views and then calls
 * onTimerFinished to restart the service timer and the progress task.
 */
package com.selsatix.tomato.activities;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.animation.FadeAnimations;
import com.selsatix.tomato.animation.FlipAnimation;
import com.selsatix.tomato.animation.FlipListener;
import com.selsatix.tomato.dialog.ImageShareDialog;
import com.selsatix.tomato.mesh.MeshView;
import com.selsatix.tomato.timer2.TimerSession;
import com.selsatix.tomato.timer2.TimerState;
import com.selsatix.tomato.progressBar.ProgressAnimTask;
import com.selsatix.tomato.progressBar.RoundProgressBar;
import com.selsatix.tomato.timer.TimeService;
import com.selsatix.tomato.util.AppUtils;

public class MainActivity extends AnalyticsActivity implements View.OnTouchListener, FlipListener {
    /**
     * Assigned in onCreate, so it refers to the most recently created activity.
     */
    public static MainActivity instance = null;
    MeshView meshView;
    int activeColor;
    int inactiveColor;
    TimerSession timerSession;
    RoundProgressBar progressBar;
    ImageView imageView;
    RelativeLayout rootLayout;
    RelativeLayout bottomLayout;
    TextView statusText;
    TextView titleText;
    /**
     * Text that onProgress writes into the title once a flip passes halfway.
     */
    String pendingText;
    /**
     * The root layout's background; the cast in initViews requires it to be a TransitionDrawable,
     * and showIdleState starts its transition.
     */
    TransitionDrawable transition;
    ProgressAnimTask progressTask;
    SparseArray records;
    TimeService timeService;
    private ImageView iconLeft;
    private ImageView iconRight;
    private View centerView;
    private Intent serviceIntent;
    private FlipAnimation flipAnimation;
    private final float scaleFactor = 1.3f;
    private final int animationDuration = 500;
    /**
     * True from startFlip until onProgress has swapped the title text, so the swap happens once
     * per flip.
     */
    private boolean textPending;
    private ServiceConnection serviceConnection;

    /**
     * Only ever cleared in this class, by onProgress when a reversed flip reaches its end.
     */
    boolean flipping = false;
    /**
     * True while a mesh reveal is on screen: startMeshReveal sets it and showCenterButton clears
     * it.
     */
    boolean meshShowing = false;
    boolean meshReady = false;
    View.OnClickListener clickListener = new MainClickListener(this);

    public MainActivity() {
        this.serviceConnection = new MainServiceConnection(this);
    }

    /**
     * Keeps a single live progress task: the old one gets setReverse(true) and is dropped before a
     * new ProgressAnimTask, reporting to MainProgressListener, starts. Holding only one reference
     * lets onStop and onDestroy reach the running task. onTimerFinished, for example, passes the
     * session duration, a start of 100, the session end time and true.
     */
    void startProgressTask(long time, float startProgress, long endTime, boolean isBreak) {
        if (progressTask != null) {
            progressTask.setReverse(true);
            progressTask = null;
        }
        progressTask = new ProgressAnimTask(time, startProgress, endTime, isBreak, new MainProgressListener(this));
        progressTask.execute();
    }

    /**
     * Flips the view about its own centre; for a 200 by 80 view the pivot is (100, 40). If the
     * view is not laid out yet, both sizes are 0 and the pivot falls on its corner. pendingText
     * should be set first, since onProgress applies whatever value it holds. fillAfter keeps the
     * final frame once the animation ends.
     */
    void startFlip(View view, boolean isStart) {
        textPending = true;
        float centerX = (float) view.getWidth() / 2.0f;
        float centerY = (float) view.getHeight() / 2.0f;

        flipAnimation = new FlipAnimation(centerX, centerY, isStart, true);
        flipAnimation.setListener(this);

        flipAnimation.setFillAfter(true);
        view.startAnimation(flipAnimation);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icons give up their layout space.
     */
    void setIconsVisible(boolean isVisible) {
        if (isVisible) {
            iconLeft.setVisibility(View.VISIBLE);
            iconRight.setVisibility(View.VISIBLE);
        } else {
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_title);
        iconLeft = (ImageView) this.findViewById(R.id.tomato_icon_left);
        iconRight = (ImageView) this.findViewById(R.id.tomato_icon_right);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.rel_root_view);
        this.bottomLayout = (RelativeLayout) this.findViewById(R.id.rel_bottom);
        this.imageView = (ImageView) this.findViewById(R.id.imageView);
        this.statusText = (TextView) this.findViewById(R.id.text_under_image);
        this.centerView = this.findViewById(R.id.center_view_root);
        this.iconLeft.setOnClickListener(this.clickListener);
        this.iconRight.setOnClickListener(this.clickListener);
        this.centerView.setOnClickListener(this.clickListener);
        this.rootLayout.setOnTouchListener(this);
        this.progressBar = (RoundProgressBar) this.findViewById(R.id.progressBar);
        this.progressBar.setOnClickListener(this.clickListener);
        this.progressBar.setProgress(0.0f);
        this.activeColor = ContextCompat.getColor(this, R.color.orange_normal);
        this.inactiveColor = ContextCompat.getColor(this, R.color.brown_light);
        // Must run after setContentView; the cast throws ClassCastException if the root background
        // is some other drawable.
        transition = (TransitionDrawable) this.rootLayout.getBackground();
    }

    /**
     * Needs timeService and timerSession to be set already, or it throws NullPointerException. It
     * starts the service timer and a break progress task from 100 over the session duration. For a
     * session of type 1 it also hides the status text, the bottom bar and the side icons, and it
     * always ends by refreshing the title and clearing its animation.
     */
    final void onTimerFinished() {
        timeService.startTimer();
        startProgressTask(timerSession.getDuration(), 100.0f, timerSession.getEndTime(), true);
        if (timerSession.getType() == 1) {
            statusText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.INVISIBLE);
            setIconsVisible(false);
        }

        FadeAnimations.refreshView(this.titleText);
        titleText.clearAnimation();
    }

    /**
     * Starts the progress bar's own animation, reported to MainProgressStartListener, marks the
     * mesh as gone and shows the centre view again.
     */
    final void showCenterButton() {
        progressBar.startAnimation(new MainProgressStartListener(this));
        meshShowing = false;
        this.centerView.setVisibility(View.VISIBLE);
    }

    /**
     * Overlays a full-size MeshView on the root layout, built from the image's current bitmap,
     * which must be a BitmapDrawable or the cast fails. The mesh warps the bitmap along paths that
     * start at the image's top-left and end at the centre of the right icon.
     * MainViewRemoveListener receives the finish callback. While the reveal runs, the centre view
     * is hidden and the progress bar becomes clickable.
     */
    final void startMeshReveal() {
        BitmapDrawable drawable = (BitmapDrawable) this.imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        meshView = new MeshView(this, bitmap);
        LinearLayout.LayoutParams meshParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        meshView.setLayoutParams(meshParams);
        // The halves use integer division: an icon at x 300 with width 49 gives a target x of 300
        // + 24 = 324.
        meshView.setCorners(imageView.getX(), imageView.getY(), iconRight.getX() + ((float) (iconRight.getWidth() / 2)), iconRight.getY() + ((float) (iconRight.getHeight() / 2)));
        meshView.setFinishListener(new MainViewRemoveListener(this));
        meshView.animateReveal(false);
        rootLayout.addView(meshView);
        meshShowing = true;
        meshReady = false;
        progressBar.setClickable(true);
        centerView.setVisibility(View.GONE);
    }

    /**
     * Handles one record per call: it takes valueAt(0), the entry with the smallest key, shows it
     * in an ImageShareDialog and removes it from the service. A null or empty result goes straight
     * to the idle state.
     */
    final void startTasks() {
        records = timeService.getRecords();
        if (records != null && records.size() > 0) {
            TimerState state = (TimerState) records.valueAt(0);
            ImageShareDialog dialog = new ImageShareDialog(this);
            dialog.setTitle(state.getTitle());
            dialog.setImage(state.getImageId());
            dialog.setCount(state.getEarnedCount());
            dialog.setOnDismissListener(new MainDismissListener(this));
            dialog.show(false);
            timeService.removeRecord(state);
        } else {
            showIdleState();
        }
    }

    /**
     * Restores the title, the progress bar and the status text, resets and tilts the bar, runs the
     * background transition over 500 ms and recolours the status bar. The last call,
     * onTimerFinished, can hide the status text again for type 1 sessions, which is why it comes
     * after the visibility changes.
     */
    final void showIdleState() {
        titleText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.resetProgress();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tilt_animation);
        progressBar.startAnimation(animation);
        transition.startTransition(500);
        AppUtils.setStatusBarColor(this, R.color.background_amber);
        statusText.setVisibility(View.VISIBLE);
        onTimerFinished();
    }

    /**
     * FlipAnimation reports interpolated time here. The first value above 0.5 applies pendingText,
     * and textPending blocks any repeat. A reversed flip that reaches 1.0 clears flipping.
     */
    @Override
    public void onProgress(float interpolatedTime) {
        if (textPending && interpolatedTime > 0.5f) {
            titleText.setText(pendingText);
            textPending = false;
        }

        if (flipAnimation.isReversed() && interpolatedTime >= 1.0f) {
            flipping = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // These flags let the window show over the lock screen, dismiss a non-secure keyguard and
        // turn the screen on when it appears.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.setContentView(R.layout.activity_main);
        this.initViews();
        instance = this;
        this.serviceIntent = new Intent(this, TimeService.class);
        // Starting the service as well as binding to it keeps it running after onStop unbinds,
        // until it is stopped.
        this.startService(this.serviceIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any progress task still held, in the same way onStop does.
        if (this.progressTask != null) {
            this.progressTask.setReverse(false);
            this.progressTask = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Volume-down is consumed only while the service is bound and reports the activity as
        // launched. It then cancels the break notification, and returning true stops the volume
        // change. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && timeService != null && timeService.isActivityLaunched()) {
            timeService.cancelBreakNotification();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unbindService in onStop; the connection callbacks go to
        // MainServiceConnection.
        this.bindService(this.serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.serviceConnection != null) {
            this.unbindService(this.serviceConnection);
        }

        if (this.progressTask != null) {
            this.progressTask.setReverse(false);
            this.progressTask = null;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (timerSession != null && timerSession.getType() == 1) {
            timeService.cancelBreakNotification();
        }
        return false;
    }
}
