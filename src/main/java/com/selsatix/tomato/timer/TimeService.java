/*
 * Android service that times alternating phases, kept in a TimerSession whose type 1 uses the
 * work-time preference, type 2 the short relax time and type 3 the long relax time. startTimer
 * creates a TomatoCountDownTimer that ticks every 10 ms and updates the session. Once per second
 * it also updates an ongoing notification, whose button broadcast reaches ActionReceiver to start
 * or abort. The timer's onFinish logs the phase, then calls advancePhase and
 * showBreakNotification; abortTimer stops a running phase and returns to type 1. Clients bind
 * through LocalBinder, and onDestroy undoes the notification setup done in onCreate.
 */
package com.selsatix.tomato.timer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.activities.MainActivity;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.db2.TomatoDao;
import com.selsatix.tomato.achievement.AchievementLoader;
import com.selsatix.tomato.timer2.TimerSession;
import com.selsatix.tomato.timer2.TimerState;
import com.selsatix.tomato.util.DateUtils;
import com.selsatix.tomato.util.Logger;
import com.selsatix.tomato.util.WakeLockUtils;

import java.util.List;

/**
 * 计时服务
 */
public class TimeService extends Service
{
    /**
     * Replaced by a new timer on each startTimer; abortTimer cancels the current one.
     */
    private TomatoCountDownTimer countDownTimer;
    private RemoteViews notificationViews;
    private ActionReceiver actionReceiver;
    private String TAG = TimeService.class.getSimpleName();
    private boolean foreground = false;
    /**
     * Set by startTimer, and cleared by abortTimer and by TomatoCountDownTimer.onFinish.
     */
    boolean running = false;
    /**
     * True until the first start; abortTimer sets it again only when a type 1 phase is aborted.
     */
    private boolean firstRun = true;
    /**
     * Counts finished type 1 phases since the last long relax; advancePhase resets it to 0.
     */
    int completedTomatoes = 0;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private Notification breakNotification;
    /**
     * Posts the delayed BreakNotificationCanceller; onDestroy clears anything still queued.
     */
    private final Handler handler = new Handler();
    TimerSession timerSession;
    protected TomatoDbHelper dbHelper;
    /**
     * Reloaded from achievementLoader each time a type 1 phase finishes; null until then.
     */
    SparseArray records;
    AchievementLoader achievementLoader;
    /**
     * True while the wake lock that onFinish takes after launching an activity is held;
     * cancelBreakNotification releases that lock and clears this flag.
     */
    boolean activityLaunched = false;
    private LocalBinder binder = new LocalBinder(this);

    public TimeService()
    {
        super();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.debug(TAG, "============> TaskService.onBind");
        return binder;
    }

    @Override
    public void onCreate()
    {
        Logger.debug(TAG, "============> TaskService.onCreat");
        super.onCreate();
        initComponents();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.debug(TAG, "============> TaskService.onStart");
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.debug(TAG, "============> TaskService.onDestroy");
        // Undoes setupNotification: the ongoing notification, the receiver for its button, and any
        // break alert with its pending canceller.
        cancelNotification();
        unregisterReceiver(actionReceiver);
        cancelBreakNotification();
        handler.removeCallbacksAndMessages(null);
        notificationManager = null;

    }

    @Override
    public ComponentName startService(Intent service)
    {
        return super.startService(service);
    }


    /**
     * Stores the session's duration and start time under the given type. On abort the duration is
     * the elapsed time as of the last tick; on finish, onFinish first sets it to the full length.
     */
    void logEvent(String type)
    {
        TomatoDao record = new TomatoDao();
        record.tomatoType = type;
        record.workTime = timerSession.getDuration();
        record.createdTime = timerSession.getStartTime();
        TomatoDao.save(record, dbHelper);
    }

    // true when the app process is running but not at foreground importance
    boolean isAppInBackground(Context context)
    {
        boolean inBackground = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        // Any process that matches the package name and has an importance other than foreground
        // gives true; if none matches, the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            if ((appProcess.processName.equals(context.getPackageName()))
                    && (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND))
            {
                inBackground = true;
                break;
            }
        }
        return inBackground;
    }

    /**
     * timerSession must exist before setupNotification and setPhaseAndDuration touch the session.
     */
    private void initComponents()
    {
        timerSession = new TimerSession();
        achievementLoader = new AchievementLoader(this);
        setupNotification();
        setPhaseAndDuration(1, TimerPrefs.getWorkTime(this));
        dbHelper = TomatoApplication.getInstance().getDatabaseHelper();
    }

    /**
     * Puts the session at the start of a phase. endTime and breakTime (the remaining time) both
     * get the full length and duration gets 0, so before the timer starts the notification shows
     * the whole length; e.g. 1,500,000 ms sets both to 1,500,000.
     */
    private void setPhaseAndDuration(int type, long timeInMs)
    {
        timerSession.setType(type);
        timerSession.setEndTime(timeInMs);
        timerSession.setBreakTime(timeInMs);
        timerSession.setDuration(0);
    }

    /**
     * Rereads the length for the current type when a phase starts, so a preference changed after
     * the phase was set still applies; an unknown type keeps the old endTime.
     */
    private void setDurationForPhase()
    {
        switch (timerSession.getType())
        {
            case 1:
                timerSession.setEndTime(TimerPrefs.getWorkTime(this));
                break;
            case 2:
                timerSession.setEndTime(TimerPrefs.getShortRelaxTime(this));
                break;
            case 3:
                timerSession.setEndTime(TimerPrefs.getLongRelaxTime(this));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the single ongoing notification with custom RemoteViews. Tapping its content opens
     * MainActivity, and its button sends a broadcast with the action registered here, which
     * ActionReceiver turns into a start or an abort. The receiver is registered at runtime, so it
     * only works while the service is alive, and onDestroy unregisters it.
     */
    private void setupNotification()
    {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true);
        PendingIntent resultPendingIntent = createContentIntent();
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_big);
        builder.setContent(notificationViews);
        notification = builder.build();
        notification.contentIntent = resultPendingIntent;
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selsatix.tomato.notification");
        registerReceiver(actionReceiver, filter);
        PendingIntent intent = PendingIntent.getBroadcast(this, 0, new Intent("com.selsatix.tomato.notification"), 0);
        notificationViews.setOnClickPendingIntent(R.id.tv_tomato_notification_content, resultPendingIntent);
        notificationViews.setOnClickPendingIntent(R.id.tv_tomato_notification_button, intent);
    }

    private PendingIntent createContentIntent()
    {
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this request code and replaces
        // its extras.
        return PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing until setupNotification has built the notification. The overflow button is
     * hidden in type 1 phases, the button shows start or stop according to the running flag, and
     * the text shows the remaining time. The same Notification is then re-posted under id 1000
     * with its changed views.
     */
    public final void updateNotification()
    {
        if (notification != null)
        {
            if (timerSession.getType() == 1)
            {
                notificationViews.setViewVisibility(R.id.overflow_button, View.GONE);
            } else
            {
                notificationViews.setViewVisibility(R.id.overflow_button, View.VISIBLE);
            }

            if (!isRunning())
            {
                notificationViews.setImageViewResource(R.id.tv_tomato_notification_button, R.drawable.ic_start_stroke_popup);
                notificationViews.setImageViewResource(R.id.tv_tomato_notification_button, R.drawable.ic_start_stroke_popup);
            } else
            {
                notificationViews.setImageViewResource(R.id.tv_tomato_notification_button, R.drawable.ic_stop_stroke_popup);
            }
            notificationViews.setTextViewText(R.id.tv_tomato_notification_content, DateUtils.formatDuration(timerSession.getBreakTime()));
            notificationManager.notify(1000, this.notification);
        }
    }

    public void removeRecord(TimerState achievement)
    {
        // Records are keyed by the achievement's id.
        records.remove(achievement.getId());
    }

    public boolean isRunning()
    {
        return running;
    }

    public TimerSession getTimerSession()
    {
        return timerSession;
    }

    public void startForegroundNotification()
    {
        // Uses id 1000, the same as updateNotification, so the ongoing notification becomes the
        // foreground one.
        startForeground(1000, notification);
        foreground = true;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    public boolean isFirstRun()
    {
        return firstRun;
    }

    public SparseArray getRecords()
    {
        return records;
    }

    public boolean isActivityLaunched()
    {
        return activityLaunched;
    }


    /**
     * Cancelling first stops any further ticks and the finish. running is cleared before
     * updateNotification so the button shows start, and only a type 1 phase is logged as failed.
     * The session then returns to type 1, and the notification is refreshed, removed and taken out
     * of foreground.
     */
    public void abortTimer()
    {
        firstRun = timerSession.getType() == 1;
        countDownTimer.cancel();
        WakeLockUtils.releaseWakeLock();
        running = false;
        if (timerSession.getType() == 1)
        {
            logEvent("fail_tomato");
        }
        setPhaseAndDuration(1, TimerPrefs.getWorkTime(this));
        updateNotification();
        cancelNotification();
        stopForegroundService();
    }

    /**
     * Called by onFinish after completedTomatoes has been incremented. With an interval of 4, the
     * fourth finished type 1 phase gives type 3 and resets the count, while the first three give
     * type 2. Every other type returns to type 1.
     */
    public void advancePhase()
    {
        if (timerSession.getType() == 1)
        {
            if (completedTomatoes >= TimerPrefs.getLongRelaxInterval(this))
            {
                setPhaseAndDuration(3, TimerPrefs.getLongRelaxTime(this));
                completedTomatoes = 0;
            } else
            {
                setPhaseAndDuration(2, TimerPrefs.getShortRelaxTime(this));
            }
        } else
        {
            setPhaseAndDuration(1, TimerPrefs.getWorkTime(this));
        }
    }

    /**
     * Ignored while running. Otherwise the break alert is cancelled, the phase length is reread
     * and a countdown with 10 ms ticks starts; running becomes true only after start.
     */
    public void startTimer()
    {
        if (!isRunning())
        {
            // Released by TomatoCountDownTimer.onFinish when the phase ends, or by abortTimer.
            if (TimerPrefs.isKeepScreenLight(this))
            {
                WakeLockUtils.acquireWakeLock(this);
            }
            cancelBreakNotification();
            timerSession.markStart();
            setDurationForPhase();
            countDownTimer = new TomatoCountDownTimer(this, timerSession.getEndTime(), 10);
            countDownTimer.start();
            running = true;
            firstRun = false;
        }
    }

    /**
     * Removes id 1000 and leaves foreground if the service had entered it.
     */
    public void cancelNotification()
    {
        if (notification != null)
        {
            notificationManager.cancel(1000);
        }
        stopForegroundService();
    }

    /**
     * stopForeground(true) also removes the notification; the flag limits it to one call per
     * startForegroundNotification.
     */
    public void stopForegroundService()
    {
        if (foreground)
        {
            stopForeground(true);
            foreground = false;
        }
    }

    /**
     * Called from onFinish after advancePhase, so type 1 here means a relax phase has just ended,
     * and any other type means a type 1 phase has.
     */
    public void showBreakNotification()
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setContentIntent(createContentIntent());
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // In silent mode neither vibration nor sound is added. Sound also needs the ringer to be
        // off vibrate, and falls back to the default alarm tone when no ring tone is stored.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT)
        {
            if (TimerPrefs.isVibrationWarm(this))
            {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
            if (TimerPrefs.isBellWarm(this) && (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE))
            {
                if (TimerPrefs.getRingTone(this) == null)
                {
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                } else
                {
                    builder.setSound(Uri.parse(TimerPrefs.getRingTone(this)));
                }
            }
        }
        builder.setContentTitle(timerSession.getType() == 1 ? this.getString(R.string.time_out_title) : this.getString(R.string.relax_over_title));
        builder.setContentText(timerSession.getType() == 1 ? this.getString(R.string.time_out_text) : this.getString(R.string.relax_over_text));
        breakNotification = builder.build();
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened;
        // FLAG_AUTO_CANCEL removes it when tapped.
        breakNotification.flags |= Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
        // Id 2000 keeps the alert apart from the ongoing notification under 1000.
        notificationManager.notify(2000, breakNotification);
        // The alert is cancelled after 30 seconds if nothing cancels it first.
        handler.postDelayed(new BreakNotificationCanceller(this), 30 * 1000);

    }

    public void cancelBreakNotification()
    {
        // breakNotification is never cleared, so once one alert has been shown, every call cancels
        // id 2000.
        if (breakNotification != null)
        {
            notificationManager.cancel(2000);
        }
        // Pairs with the acquireWakeLock call that onFinish makes when it launches an activity.
        if (activityLaunched)
        {
            activityLaunched = false;
            WakeLockUtils.releaseWakeLock();
        }
    }
}
