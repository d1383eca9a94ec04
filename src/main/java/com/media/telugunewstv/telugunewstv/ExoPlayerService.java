/*
 * Plays radio streams through the shared AudioPlayerManager and keeps one ongoing player
 * notification whose buttons drive playback. The station list comes from the "Array" shared
 * preferences: onCreate reads the saved index, and onStartCommand parses the stored JSON, starts
 * the stored stream once, and posts the notification. Each notification button is a PendingIntent
 * that sends an action back to this service, so later start commands go through clickAction.
 * clickAction moves position, updates the FMCircleActivity static views when they exist, rebuilds
 * the notification and switches the stream. A phone-call listener pauses playback while a call
 * rings or is active and resumes it when the line goes idle.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ExoPlayerService extends Service {

    /**
     * startForeground and every rebuild use this id, so each new notification replaces the
     * previous one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 101;

    /**
     * Set to this in onCreate and used for AudioPlayerManager lookups and the package name of the
     * notification layout.
     */
    Context context;

    /**
     * position is the index of the current station in the stored details list, and total is that
     * list's size, refreshed on every start command.
     */
    private int position = 0, total = 0;

    /**
     * Holds the RemoteViews of the most recently posted notification; logo() compares against it
     * to drop stale downloads, and it is null after close or destroy.
     */
    RemoteViews expandedView;

    /**
     * Both notification builders read this field rather than a parameter, so each branch sets it
     * from the details list before rebuilding.
     */
    private String title;

    /**
     * paused decides whether the notification shows the play or the
     * pause button; streamStarted makes the stored stream start only on the first start command of
     * this instance.
     */
    private boolean paused = false, streamStarted = false;

    /**
     * Handed to bound clients, whose LocalBinder.getService call returns this same instance.
     */
    private final IBinder iBinder = new LocalBinder();

    /**
     * Kept in a field so onDestroy can unregister the exact listener object that callStateListener
     * registered.
     */
    private PhoneStateListener phoneStateListener;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        // The player is a shared instance, so any stream still playing from an earlier service or
        // screen is stopped before this instance starts its own.
        AudioPlayerManager.getSharedInstance(context).stopPlayer();

        System.gc();

        // permitAll lifts StrictMode's checks on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // From Android O on, a foreground service needs a channel and a notification; the later
        // builders reuse the same channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(channelId, "player music temp", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.break_notification);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            channel.setSound(sound, audioAttributes);
            channel.setVibrationPattern(null);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

            // The empty placeholder meets the foreground requirement until notification() posts
            // the full player layout under the same id.
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, channelId).build());

        }

        // The listener is registered before any station is chosen, so a call pauses whatever the
        // shared player is doing.
        callStateListener();

        // The saved index seeds position; it is written by the list screens before they start
        // this service.
        Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);

        // position is read from preferences only here. Later start commands on the same instance
        // keep the in-memory value changed by next and back.
        position = Constant.preferences.getInt("position", 0);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the LocalBinder and reach this service directly through getService.
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips everything, so nothing is parsed, played or posted for that start.
        if (intent != null) {

            Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);

            if (Constant.preferences != null) {
                Gson gson = new Gson();

                // A missing "arrayList" key gives an empty string, which Gson parses to null;
                // total then becomes 0 and nothing is played.
                FmEntity fmEntity = gson.fromJson(Constant.preferences.getString("arrayList", ""), FmEntity.class);

                // For example, a stored list of 5 stations gives total 5, and valid positions run
                // from 0 to 4.
                total = (fmEntity != null && fmEntity.getDetails() != null) ? fmEntity.getDetails().size() : 0;

                if (Constant.preferences != null && fmEntity != null && fmEntity.getDetails() != null) {

                    // When the stored "audio" flag is true, the service removes its notification
                    // and stops instead of playing.
                    Boolean audio = Constant.preferences.getBoolean("audio", false);

                    if (!audio) {
                        // get(position) needs 0 <= position < total; position comes from the saved
                        // preference.
                        title = fmEntity.getDetails().get(position).getRadioTitle();

                        // Only the first start command of an instance starts the stored stream.
                        // Button presses arrive as later commands and go only to clickAction.
                        if (!streamStarted) {
                            streamStarted = true;
                            // The URL comes from the "stream" preference written by the launching
                            // screen, not from the details list.
                            exoPlayer(Constant.preferences.getString("stream", ""));

                            // When launched from the FM screen, the station is found by matching
                            // the "title" extra, and position is moved to that match; with no
                            // match no notification is posted.
                            if (intent.getBooleanExtra("fmActivity", false)) {
                                for (int i = 0; i < fmEntity.getDetails().size(); i++) {
                                    // If several stations share the title, every match posts the
                                    // notification again and position ends on the last match.
                                    String title = intent.getStringExtra("title");

                                    if (title != null && title.equals(fmEntity.getDetails().get(i).getRadioTitle())) {
                                        position = i;
                                        notification(fmEntity.getDetails().get(i).getRadioImg(), fmEntity.getDetails().get(i).getRadioTitle());
                                    }
                                }

                            } else {
                                notification(fmEntity.getDetails().get(position).getRadioImg(), fmEntity.getDetails().get(position).getRadioTitle());
                            }

                        }

                    } else {
                        removeNotification();
                    }
                }

                // Runs on every non-null start, including the first. A launch intent without an
                // action is ignored there.
                clickAction(intent, fmEntity);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the custom player layout for the given title and logo and posts it under
     * NOTIFICATION_ID. Every button sends a service intent with its own action string, which
     * clickAction matches.
     */
    private void notification(String imageUrl, String title) {

        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this, channelId );

        // A fresh RemoteViews replaces expandedView, so a logo still downloading for the old view
        // is discarded by logo().
        expandedView = new RemoteViews(context.getPackageName(), R.layout.fm_notification_layout);

        notificationCompat.setCustomContentView(expandedView);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);

        notificationCompat.setOngoing(true);

        Intent back = new Intent(this, ExoPlayerService.class);
        back.setAction("back");

        Intent next = new Intent(this, ExoPlayerService.class);
        next.setAction("next");

        Intent play = new Intent(this, ExoPlayerService.class);
        play.setAction("play");

        Intent pause = new Intent(this, ExoPlayerService.class);
        pause.setAction("pause");

        Intent close = new Intent(this, ExoPlayerService.class);
        close.setAction("close_icon");

        // Re-registers the channel under the same id that onCreate used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "player music play", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }

        // All five PendingIntents use request code 0. Their intents differ in action, so the
        // system keeps them as separate PendingIntents instead of merging them.
        expandedView.setOnClickPendingIntent(R.id.backword, PendingIntent.getService(this, 0, back, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setTextViewText(R.id.title, title);

        // The logo is fetched only when a network is connected; with no network or a malformed
        // URL, the notification posts without it.
        if (imageUrl != null) {
            try {
                URL url = new URL(imageUrl);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

                if (info != null && info.isConnected()) {
                    logo(url, notificationCompat);

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }


        expandedView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(this, 0, play, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(this, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setOnClickPendingIntent(R.id.close, PendingIntent.getService(this, 0, close, PendingIntent.FLAG_UPDATE_CURRENT));

        // Exactly one of play or pause is visible: paused true shows play, and false shows pause.
        expandedView.setViewVisibility(R.id.play, paused ? View.VISIBLE : View.GONE);

        expandedView.setViewVisibility(R.id.pause, paused ? View.GONE : View.VISIBLE);

        expandedView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT));

        // Posts at once without the logo; logo() posts again under the same id once the bitmap has
        // arrived.
        managerCompat.notify(NOTIFICATION_ID, notificationCompat.build());
    }


    /**
     * Handles the five button actions set in notification(). Each branch updates the
     * FMCircleActivity static views only when they are non-null, sets paused and title, rebuilds
     * the notification, and then switches or resumes the player. fmEntity is used directly, so it
     * must have parsed.
     */
    private void clickAction(Intent intent, FmEntity fmEntity) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // Advancing past the last index wraps to 0 and plays the first station.
                case "next":

                        paused = false;

                        AudioPlayerManager.getSharedInstance(context).stopPlayer();

                        if (FMCircleActivity.play != null && FMCircleActivity.pause != null) {
                            FMCircleActivity.play.setVisibility(View.GONE);

                            FMCircleActivity.pause.setVisibility(View.VISIBLE);
                        }
                        // Trace with total 5: position 4 goes to the else branch, becomes 5,
                        // equals total and is reset to 0; position 2 becomes 3.
                        if (position == total) {
                            position = 0;
                            title = fmEntity.getDetails().get(position).getRadioTitle();
                            if (FMCircleActivity.recyclerView != null && FMCircleActivity.recyclerView.getLayoutManager() != null) {
                                FMCircleActivity.recyclerView.getLayoutManager().scrollToPosition(position);
                            }
                            tempNotification(fmEntity.getDetails().get(position).getRadioImg());
                            if (FMCircleActivity.fm_Name != null) {
                                FMCircleActivity.fm_Name.setText(fmEntity.getDetails().get(position).getRadioTitle());
                            }
                            exoPlayer(fmEntity.getDetails().get(position).getRadioUrl());
                        } else {
                            ++position;

                            if (position == total) {
                                position = 0;
                            }
                            title = fmEntity.getDetails().get(position).getRadioTitle();
                            if (FMCircleActivity.recyclerView != null) {
                                if (FMCircleActivity.recyclerView.getLayoutManager() != null) {
                                    FMCircleActivity.recyclerView.getLayoutManager().scrollToPosition(position);
                                }
                            }
                            exoPlayer(fmEntity.getDetails().get(position).getRadioUrl());
                            tempNotification(fmEntity.getDetails().get(position).getRadioImg());
                            if (FMCircleActivity.fm_Name != null) {
                                FMCircleActivity.fm_Name.setText(fmEntity.getDetails().get(position).getRadioTitle());
                            }

                        }




                break;
                // Trace with total 5: position 0 is set to 5 and then decremented to 4; position 3
                // becomes 2.
                case "back":
                    if (FMCircleActivity.play != null && FMCircleActivity.pause != null) {
                        FMCircleActivity.play.setVisibility(View.GONE);
                        FMCircleActivity.pause.setVisibility(View.VISIBLE);
                    }

                    paused = false;

                    // Going back from index 0 wraps to total-1 and plays that station.
                    if (position == total) {
                        // In this branch the player is stopped and position reset to 0, but no new
                        // stream starts and the notification is not rebuilt.
                        position = 0;
                        title = fmEntity.getDetails().get(position).getRadioTitle();
                        if (FMCircleActivity.recyclerView != null) {
                            FMCircleActivity.recyclerView.getLayoutManager().scrollToPosition(position);
                        }
                        AudioPlayerManager.getSharedInstance(context).stopPlayer();
                    } else {
                        if (position == 0) position = total;
                        --position;
                        title = fmEntity.getDetails().get(position).getRadioTitle();
                        if (FMCircleActivity.recyclerView != null && FMCircleActivity.recyclerView.getLayoutManager() != null) {
                            FMCircleActivity.recyclerView.getLayoutManager().scrollToPosition(position);
                        }
                        AudioPlayerManager.getSharedInstance(context).stopPlayer();
                        if (FMCircleActivity.fm_Name != null) {
                            FMCircleActivity.fm_Name.setText(fmEntity.getDetails().get(position).getRadioTitle());
                        }
                        tempNotification(fmEntity.getDetails().get(position).getRadioImg());
                        exoPlayer(fmEntity.getDetails().get(position).getRadioUrl());
                    }

                    break;
                // Resumes the existing player instead of restarting the stream, so the current
                // station continues.
                case "play":
                    if (FMCircleActivity.play != null && FMCircleActivity.pause != null) {
                        FMCircleActivity.play.setVisibility(View.GONE);
                        FMCircleActivity.pause.setVisibility(View.VISIBLE);
                    }

                    paused = false;
                    title = fmEntity.getDetails().get(position).getRadioTitle();
                    tempNotification(fmEntity.getDetails().get(position).getRadioImg());

                    AudioPlayerManager.getSharedInstance(context).resumePlayer();

                    break;
                case "pause":
                    if (FMCircleActivity.pause != null && FMCircleActivity.play != null) {
                        FMCircleActivity.pause.setVisibility(View.GONE);

                        FMCircleActivity.play.setVisibility(View.VISIBLE);
                    }

                    // Setting paused true before tempNotification makes the rebuilt notification
                    // show the play button.
                    paused = true;
                    title = fmEntity.getDetails().get(position).getRadioTitle();
                    tempNotification(fmEntity.getDetails().get(position).getRadioImg());

                    AudioPlayerManager.getSharedInstance(context).pausePlayer();

                    break;
                // Stops playback first; removeNotification then stops the service and hides the
                // player bars.
                case "close_icon":
                    AudioPlayerManager.getSharedInstance(context).stopPlayer();

                    removeNotification();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        // The call listener is removed here with LISTEN_NONE.
        super.onDestroy();
        // The call listener goes with the service, and a logo still loading is not shown.
        expandedView = null;
        TelephonyManager manager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (manager != null) {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * All stream changes go through here, so the shared player always plays the most recently
     * requested URL.
     */
    private void exoPlayer(String radio_url) {
        AudioPlayerManager.getSharedInstance(context).playStream(radio_url);
    }

    /**
     * Stops the service, cancels any sleep timer and clears its label, hides the mini-player bars
     * of three screens, and removes all of this app's notifications. stopSelf only requests the
     * stop, so the rest of the method still runs.
     */
    private void removeNotification() {
        stopSelf();
        expandedView = null;

        if (SleepingTimer.countDownTimer != null) {
            SleepingTimer.countDownTimer.cancel();
            Constant.runningTimer = "";
        }

        if (MainActivity.linearLayout != null) {
            MainActivity.linearLayout.setVisibility(View.GONE);
        }

        if (FMCircleActivity.linearLayout != null) {
            FMCircleActivity.linearLayout.setVisibility(View.GONE);
        }


        if (FmHomeActivity.linearLayout != null) {
            FmHomeActivity.linearLayout.setVisibility(View.GONE);
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * RINGING and OFFHOOK pause playback, and IDLE resumes it; the paused flag and the
     * notification are not changed here.
     */
    private void callStateListener() {
        TelephonyManager manager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        AudioPlayerManager.getSharedInstance(context).pausePlayer();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        AudioPlayerManager.getSharedInstance(context).resumePlayer();
                        break;
                }
            }
        };

        if (manager != null) {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    /**
     * Same layout as notification(), rebuilt with the current title field and paused flag after a
     * button press.
     */
    private void tempNotification(String img) {

        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this, channelId);

        // Replaces expandedView, so any earlier logo download no longer matches and its bitmap is
        // dropped.
        expandedView = new RemoteViews(context.getPackageName(), R.layout.fm_notification_layout);

        notificationCompat.setCustomContentView(expandedView);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);

        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);

        notificationCompat.setOngoing(true);

        Intent back = new Intent(this, ExoPlayerService.class);
        back.setAction("back");

        Intent next = new Intent(this, ExoPlayerService.class);
        next.setAction("next");

        Intent play = new Intent(this, ExoPlayerService.class);
        play.setAction("play");

        Intent pause = new Intent(this, ExoPlayerService.class);
        pause.setAction("pause");

        Intent close = new Intent(this, ExoPlayerService.class);
        close.setAction("close_icon");

        expandedView.setOnClickPendingIntent(R.id.backword, PendingIntent.getService(this, 0, back, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setTextViewText(R.id.title, title);

        if (img != null) {
            try {
                URL url = new URL(img);

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

                if (info != null && info.isConnected()) {

                    logo(url, notificationCompat);

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // The channel is registered again with the same id, this time after the logo download has
        // started.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "player music pause", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        expandedView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(this, 0, play, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(this, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setOnClickPendingIntent(R.id.close, PendingIntent.getService(this, 0, close, PendingIntent.FLAG_UPDATE_CURRENT));

        expandedView.setViewVisibility(R.id.play, paused ? View.VISIBLE : View.GONE);

        expandedView.setViewVisibility(R.id.pause, paused ? View.GONE : View.VISIBLE);

        expandedView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT));

        // Posts under the same id, replacing the current notification in place.
        managerCompat.notify(NOTIFICATION_ID, notificationCompat.build());

    }

    /**
     * Downloads the logo off the main thread, then shows it on the notification if that is still
     * the current one.
     */
    private void logo(URL url, NotificationCompat.Builder notificationCompat) {
        // The view is captured now; the main-thread check drops the bitmap if a newer notification
        // or onDestroy/removeNotification has since replaced or nulled expandedView. Both the
        // check and the writes to expandedView run on the main thread.
        RemoteViews views = expandedView;
        new Thread(() -> {
            Bitmap bitmap = getbitmap(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null && views == expandedView) {
                    views.setImageViewBitmap(R.id.logo_image, bitmap);
                    NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notificationCompat.build());
                }
            });
        }).start();
    }

    /**
     * Returns null for a non-200 response, any exception, or running out of memory while decoding;
     * decodeStream also gives null for data it cannot decode. getResponseCode already opens the
     * connection, so the later connect() call has no further effect.
     */
    private Bitmap getbitmap(URL url) {
        Bitmap bm = null;

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                bm = null;
            } else {
                conn.connect();

                InputStream is = conn.getInputStream();

                BufferedInputStream bis = new BufferedInputStream(is);
                try {
                    bm = BitmapFactory.decodeStream(bis);
                } catch (OutOfMemoryError e) {
                }

                bis.close();

                is.close();

            }

        } catch (Exception e) {
        }

        return bm;
    }

    /**
     * Lets a bound client in the same process get this service instance and call it directly.
     */
    public class LocalBinder extends Binder {
        public ExoPlayerService getService() {
            return ExoPlayerService.this;
        }

    }

}
