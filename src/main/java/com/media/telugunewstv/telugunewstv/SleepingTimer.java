/*
 * Lets the user pick a clock time and runs a CountDownTimer until then; when it ends, audio stops,
 * ExoPlayerService is stopped and the app's notifications are cleared. State is shared through
 * static fields: countDownTimer and the timer views here, Constant.runningTimer as the marker that
 * a countdown is running, and the live_timer_time and linearLayout views of MainActivity,
 * FMCircleActivity and FmHomeActivity, which each tick or the finish updates. onCreate picks the
 * set or cancel button from the marker. The set listener measures the milliseconds from now to the
 * picked time and starts the countdown, or shows a snackbar when the result is negative. The
 * countdown lives in a static field, so it keeps running after this screen finishes, and a later
 * instance can cancel it.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SleepingTimer extends Activity {
    TimePicker timePicker;
    /**
     * Static so the countdown callbacks and later instances can reach them; each onCreate rebinds
     * them to the newest screen's views.
     */
    public static TextView timer, cancel_timer;
    TextView settimer, title;
    private RelativeLayout rootLayout;
    /**
     * Holds the countdown started last; the cancel button and stopNotification both act on this
     * one object.
     */
    public static CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleeper_timer);
        timePicker = findViewById(R.id.timePicker);
        title = findViewById(R.id.title);

        // Logs a fixed "SleeperTimer" event each time the screen opens.
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SleepingTimer.this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"SleeperTimer");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"SleeperTimer");
        bundle.putString(FirebaseAnalytics.Param.VALUE,"SleeperTimer");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,"SleeperTimer");
        mFirebaseAnalytics.logEvent("SleeperTimer",bundle);


        timePicker.setIs24HourView(false);

        timer = findViewById(R.id.timer_time);
        cancel_timer = findViewById(R.id.cancel_time);
        settimer = findViewById(R.id.set_reamainder);
        rootLayout = findViewById(R.id.relative);

        Typeface customFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        settimer.setTypeface(customFont);
        title.setTypeface(customFont);
        cancel_timer.setTypeface(customFont);

        // A non-empty runningTimer means a countdown is in progress; each tick writes it, and
        // finishing or cancelling clears it, so a reopened screen shows the right button.
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            settimer.setVisibility(View.GONE);
            cancel_timer.setVisibility(View.VISIBLE);

        } else {
            cancel_timer.setVisibility(View.GONE);
            settimer.setVisibility(View.VISIBLE);
        }


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // c is moved to the time of each tap on set, and the countdown length is measured from it.
        Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        final int am = c.get(Calendar.MINUTE);

        cancel_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling restores the set button, stops the countdown and clears both the
                // marker and this screen's countdown text.
                cancel_timer.setVisibility(View.GONE);
                settimer.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
                Constant.runningTimer = "";
                timer.setText("");

            }
        });


        settimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.setTimeInMillis(System.currentTimeMillis());
                // getCurrentHour returns 0 to 23 even though the picker shows 12-hour format,
                // which matches HOUR_OF_DAY below.
                final int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                Log.e("name", String.valueOf(am + hour));
                // c1 is today at the picked hour and minute with seconds and milliseconds zeroed,
                // so a pick earlier than now gives a negative diff unless it is moved to the next
                // day below.
                Calendar c1 = (Calendar) Calendar.getInstance().clone();
                c1.set(Calendar.HOUR_OF_DAY, hour);
                c1.set(Calendar.MINUTE, minute);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
                // From 21:00 to 23:59 an earlier AM pick means after midnight, so c1 moves to the
                // next day. Example: at 22:30, pick 00:30, diff = 2 h.
                if (c.get(Calendar.HOUR_OF_DAY) == 23) {
                    // The three hour branches do the same thing. Before 21:00 an earlier pick
                    // stays on today; for example, at 20:00 a pick of 01:00 gives a negative diff
                    // and the snackbar.
                    if (c1.before(c) && c1.get(Calendar.AM_PM) == Calendar.AM) {
                        c1.add(Calendar.DATE, 1);
                    }
                } else if (c.get(Calendar.HOUR_OF_DAY) == 22) {
                    if (c1.before(c) && c1.get(Calendar.AM_PM) == Calendar.AM) {
                        c1.add(Calendar.DATE, 1);
                    }
                } else if (c.get(Calendar.HOUR_OF_DAY) == 21) {
                    if (c1.before(c) && c1.get(Calendar.AM_PM) == Calendar.AM) {
                        c1.add(Calendar.DATE, 1);
                    }
                }


                // Example: set at 20:15, pick 21:45, diff = 5,400,000 ms, shown as 1 hour 30
                // min 0 sec.
                long diff = c1.getTimeInMillis() - c.getTimeInMillis();
                // These truncated totals only feed the console output below; the countdown uses
                // diff itself.
                long second = diff / 1000;
                long minutes = (diff / (1000 * 60));
                long hours = (diff / (1000 * 60 * 60));
                long days = (diff / (1000 * 60 * 60 * 24));

                System.out.println("In milliseconds: " + diff + " milliseconds.");
                System.out.println("In seconds: " + second + " seconds.");
                System.out.println("In minutes: " + minutes + " minutes.");
                System.out.println("In hours: " + hours + " hours.");
                System.out.println("In days: " + days + " days.");

                // Because seconds are zeroed, picking the current minute is already negative.
                // Example: at 20:15:30, a pick of 20:15 gives diff = -30,000 ms, which cancels any
                // running countdown and shows the snackbar.
                if (diff < 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    setSnackbar();

                } else {
                    startCountDown(diff);
                }

            }

        });

    }

    private void startCountDown(long diff) {

        // It ticks every 1000 ms until diff runs out.
        countDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The buttons are swapped on every tick, not at start, so the screen shows cancel
                // once the countdown is running.
                settimer.setVisibility(View.GONE);
                cancel_timer.setVisibility(View.VISIBLE);
                // Hours, then the minutes and seconds left after them. Example: 5,400,000 ms gives
                // 1 hour, 90 - 60 = 30 min and 5400 - 5400 = 0 sec, so the text is "1 hour 30 min
                // 0 sec ".
                Constant.runningTimer = String.format("%d hour %d min %d sec "
                        , TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                timer.setText(String.format("%d hour %d min %d sec "
                        , TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                // Each other screen's countdown label is updated only while its static view is
                // set.
                if (MainActivity.live_timer_time != null) {
                    MainActivity.live_timer_time.setText(String.format("%d hour %d min %d sec "
                            , TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                if (FMCircleActivity.live_timer_time != null) {
                    FMCircleActivity.live_timer_time.setText(String.format("%d hour %d min %d sec "
                            , TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                if (FmHomeActivity.live_timer_time!=null){
                    FmHomeActivity.live_timer_time.setText(String.format("%d hour %d min %d sec "
                            , TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the marker and text are cleared and the countdown rows
                // on the three other screens are hidden before playback stops.
                Constant.runningTimer = "";
                timer.setText("");
                if (MainActivity.linearLayout != null) {
                    MainActivity.linearLayout.setVisibility(View.GONE);
                }

                if (FMCircleActivity.linearLayout != null) {
                    FMCircleActivity.linearLayout.setVisibility(View.GONE);
                }

                if (FmHomeActivity.linearLayout!=null){
                    FmHomeActivity.linearLayout.setVisibility(View.GONE);
                }

                AudioPlayerManager.getSharedInstance(SleepingTimer.this).stopPlayer();
                stopNotification();

            }
        }.start();

    }

    /**
     * Stops the player and cancels the countdown, clearing the marker only if a countdown exists.
     * It then stops ExoPlayerService and cancels every notification this app has posted.
     */
    public void stopNotification() {
        AudioPlayerManager.getSharedInstance(this).stopPlayer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Constant.runningTimer = "";
        }
        stopService(new Intent(this, ExoPlayerService.class));
        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }


    private void setSnackbar() {
        // The snackbar is attached to rootLayout, and its message turns yellow by looking up the
        // library's snackbar_text view.
        Snackbar snackbar = Snackbar.make(rootLayout, "Choose correct time", Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void setSnackbarPlayerNull() {
        // Same styling as setSnackbar, with a message asking the user to play the radio.
        Snackbar snackbar = Snackbar.make(rootLayout, "Please Play FM Radio", Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }


}
