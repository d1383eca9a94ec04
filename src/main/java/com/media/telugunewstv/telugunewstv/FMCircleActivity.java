/*
 * Shows a horizontal carousel of radio stations taken from the shared Constant.FM_Circle list and
 * controls playback through the shared AudioPlayerManager and ExoPlayerService. onCreate may
 * rebuild that list from TVHelper's filtered list, reads the starting station from the intent
 * extras, finds its index and wires every control. Next, previous and a carousel tap all follow
 * the same steps: stop the player, record the index and stream in the "Array" preferences, update
 * the current title, image and stream, restart the service, then refresh the bookmark icons from
 * the database. Leaving the screen may first show an AdMob or StartApp interstitial, governed by
 * Constant.stop_ad.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;

/**
 * Serves as its own click listener for play and pause, and receives progress and notification
 * callbacks through NotificationListener and ExoplayerListener.
 */
public class FMCircleActivity extends Activity implements View.OnClickListener, NotificationListener, ExoplayerListener {

    /**
     * Action of the broadcast that startService sends when serviceBound is true.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.media.hindinewstv.hindinewstv.PlayNewAudio";
    public static ImageView pause, play;
    TextView title;
    public static ProgressBar progressBar;
    public static RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    ImageView forWord, backWord;
    public static TextView fm_Name;
    /**
     * Index into Constant.FM_Circle of the station now selected. Next, previous and a carousel tap
     * all read and move it.
     */
    int position = 0;
    /**
     * Starts false. startService checks it before sending the new-audio broadcast.
     */
    boolean serviceBound = false;
    private ImageView bookmark, unBookmark;
    private String title_fm, imageURL;
    private String stream;
    /**
     * Item count of the list, refreshed on each getItemCount call. It stays 0 until the adapter
     * has counted the items.
     */
    private int total = 0;
    private DatabaseAdapter databaseAdapter;
    public static LinearLayout linearLayout;
    /**
     * Set once an AdMob interstitial has loaded, and reset to null when loading fails. The back
     * handlers show it only when it is non-null.
     */
    InterstitialAd mInterstitialAd;
    public static PlayerView simpleExoPlayerView;
    public static TextView station;
    public static TextView live_timer_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_layout);

        // The shared list is rebuilt only when the filtered list has entries and the screen was
        // not opened from a bookmark. Otherwise FM_Circle keeps whatever it held before. Each
        // entry is a map with the keys name, video, image and id.
        if (TVHelper.getSharedInstance().getFilteredList() != null && TVHelper.getSharedInstance().getFilteredList().size()>0 && !getIntent().getBooleanExtra("isFromBookMark", false)){
            Constant.FM_Circle.clear();
            for (int i=0;i<TVHelper.getSharedInstance().getFilteredList().size();i++) {
                Details details = TVHelper.getSharedInstance().getFilteredList().get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("name", details.getRadioTitle());
                map.put("video", details.getRadioUrl());
                map.put("image", details.getRadioImg());
                map.put("id", String.valueOf(details.getRadioId()));
                Constant.FM_Circle.add(map);
            }
        }
        // Must run before any listener is attached, because it assigns the view fields used below.
        // It also attaches the shared player to the player view.
        findViewID();

        // Preloads an interstitial only when the referrer check passes and stop_ad is 1, so the
        // back handlers have an ad ready.
        if (isValidAdMob() && Constant.stop_ad == 1) {
            adMobInterstital();
        }
        if (Constant.isStartAppAd) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableSplash();
        }
        title.setText(getIntent().getStringExtra("heaterTitle"));
        pause.setOnClickListener(this);
        play.setOnClickListener(this);
        Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
        findViewById(R.id.back).setOnClickListener(v -> {
            // Mirrors onBackPressed. stop_ad is set to 0 before showing, so at most one
            // interstitial is shown until something sets it back to 1. finish runs in every case,
            // so the ad is shown over the closing screen.
            if (isValidAdMob() && Constant.stop_ad == 1 && mInterstitialAd != null) {
                Constant.stop_ad = 0;
                mInterstitialAd.show(FMCircleActivity.this);
            } else if (Constant.stop_ad == 1 && Constant.isStartAppAd) {
                Constant.stop_ad = 0;
                StartAppAd.onBackPressed(this);
            }
            finish();
            overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        });
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Logs an analytics event named after this screen each time onCreate runs.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMCircleActivity"
        );
        firebaseAnalytics.logEvent("FMCircleActivity", bundle);
        live_timer_time = findViewById(R.id.timer_time);

        linearLayout = findViewById(R.id.time_liner);
        // The sleep-timer strip is shown only while Constant.runningTimer holds text. onResume
        // repeats this check.
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        databaseAdapter = new DatabaseAdapter(FMCircleActivity.this);
        // A missing or empty extra becomes the empty string, so later lookups and string
        // comparisons get a non-null value.
        setTitle_fm((!TextUtils.isEmpty(getIntent().getStringExtra("title")) ?
                getIntent().getStringExtra("title") : ""));
        setImageURL((!TextUtils.isEmpty(getIntent().getStringExtra("image")) ?
                getIntent().getStringExtra("image") : ""));
        setStream((!TextUtils.isEmpty(getIntent().getStringExtra("live")) ?
                getIntent().getStringExtra("live") : ""));
        // Sets the title again straight from the extra, so a missing title leaves title_fm null
        // rather than the empty string set just above.
        setTitle_fm(getIntent().getStringExtra("title"));

        // fav_total_idbased returns a count keyed by title. Zero means the station is not a
        // favourite, so the add icon is shown. If the database throws, both icons keep their
        // layout defaults.
        try {
            databaseAdapter.open();
            if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                bookmark.setVisibility(View.VISIBLE);
                unBookmark.setVisibility(View.GONE);
            } else {
                unBookmark.setVisibility(View.VISIBLE);
                bookmark.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        fm_Name.setText((!TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : ""));
        ///For Bookmark
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons flip before the insert, so the UI changes even if the insert throws.
                // The snackbar appears only when the insert returns normally.
                bookmark.setVisibility(View.GONE);
                unBookmark.setVisibility(View.VISIBLE);
                try {
                    if (databaseAdapter != null) {
                        databaseAdapter.open();
                        DatabaseAdapter.insert(getImageURL(), getStream(), getTitle_fm());
                        setSnackbar("Added to favourite");
                    }
                } catch (Exception ignored) {
                }
            }
        });

        unBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snackbar call sits outside the try, so "Removed" is shown even when the
                // delete throws.
                unBookmark.setVisibility(View.GONE);
                bookmark.setVisibility(View.VISIBLE);
                try {
                    databaseAdapter.open();
                    databaseAdapter.delete(getTitle_fm());
                } catch (Exception ignored) {

                }
                setSnackbar("Removed from favourite");
            }
        });
        // Tapping the timer strip opens the SleepingTimer screen.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FMCircleActivity.this.startActivity(new Intent(FMCircleActivity.this, SleepingTimer.class));
            }
        });

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress),
                PorterDuff.Mode.SRC_IN);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Music();
        recyclerView.setAdapter(adapter);
        try {
            // Find the station matching the intent title so the carousel and position start on
            // it. If several match, the last one wins. If none match, position stays 0.
            for (int i = 0; i < Constant.FM_Circle.size(); i++) {
                String title = Constant.FM_Circle.get(i).get("name");
                // The extra is read again on each pass. The empty-string fallback keeps equals
                // from being called on null.
                String intentTitle = (!TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "");

                if (intentTitle.equals(title)) {

                    if (recyclerView.getLayoutManager() != null) {
                        recyclerView.getLayoutManager().scrollToPosition(i);
                    }
                    position = i;
                    databaseAdapter.open();
                }
            }
        } catch (Exception ignored) {
        }
        // Moves to the next station and wraps after the last one. Example with total = 5: position
        // 4 becomes 5, matches total and is reset to 0.
        forWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
                AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                // This branch is taken only when position already equals total. For example, total
                // is still 0 before the adapter has counted its items and position is 0.
                if (position == total) {
                    position = 0;

                    // The index and stream URL are written to preferences before startService
                    // restarts the player service.
                    Constant.preferencesEditor.putInt("position", position);
                    Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(position).get("video"));
                    Constant.preferencesEditor.apply();
                    fm_Name.setText(Constant.FM_Circle.get(position).get("name"));
                    setTitle_fm(Constant.FM_Circle.get(position).get("name"));
                    setImageURL(Constant.FM_Circle.get(position).get("image"));
                    setStream(Constant.FM_Circle.get(position).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(position);
                    // This branch reads the favourite count without a try, unlike the others, so a
                    // database exception here is not caught.
                    if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                        bookmark.setVisibility(View.VISIBLE);
                        unBookmark.setVisibility(View.GONE);
                    } else {
                        unBookmark.setVisibility(View.VISIBLE);
                        bookmark.setVisibility(View.GONE);
                    }
                    startService();
                } else {
                    position = position + 1;
                    // At the last station the index reaches total and wraps to the first
                    // station, which then plays like any other.
                    if (position == total) {
                        position = 0;
                    }
                        Constant.preferencesEditor.putInt("position", position);
                        Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(position).get("video"));
                        Constant.preferencesEditor.apply();
                        fm_Name.setText(Constant.FM_Circle.get(position).get("name"));
                        // In this branch the service is restarted before title, image and stream
                        // are updated. The other branches set some of these fields first.
                        startService();
                        setTitle_fm(Constant.FM_Circle.get(position).get("name"));
                        setImageURL(Constant.FM_Circle.get(position).get("image"));
                        setStream(Constant.FM_Circle.get(position).get("video"));
                        recyclerView.getLayoutManager().scrollToPosition(position);
                        try {
                            databaseAdapter.open();
                            if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                                bookmark.setVisibility(View.VISIBLE);
                                unBookmark.setVisibility(View.GONE);
                            } else {
                                unBookmark.setVisibility(View.VISIBLE);
                                bookmark.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                }
            }
        });

        // Moves to the previous station and wraps from the first to the last. Example with total =
        // 5: position 0 becomes 4, and position 3 becomes 2.
        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner before switching. Only the previous button does this.
                Progress(1);
                Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
                // The current stream is stopped before the new one is started, so two stations
                // never play at once through the manager.
                AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (position == 0) {
                    position = total - 1;
                    Constant.preferencesEditor.putInt("position", position);
                    Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(position).get("video"));
                    Constant.preferencesEditor.apply();
                    fm_Name.setText(Constant.FM_Circle.get(position).get("name"));
                    startService();
                    setTitle_fm(Constant.FM_Circle.get(position).get("name"));
                    setImageURL(Constant.FM_Circle.get(position).get("image"));
                    setStream(Constant.FM_Circle.get(position).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(position);
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                            bookmark.setVisibility(View.VISIBLE);
                            unBookmark.setVisibility(View.GONE);
                        } else {
                            unBookmark.setVisibility(View.VISIBLE);
                            bookmark.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    position = position - 1;
                    Constant.preferencesEditor.putInt("position", position);
                    Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(position).get("video"));
                    Constant.preferencesEditor.apply();
                    fm_Name.setText(Constant.FM_Circle.get(position).get("name"));
                    startService();
                    setTitle_fm(Constant.FM_Circle.get(position).get("name"));
                    setImageURL(Constant.FM_Circle.get(position).get("image"));
                    setStream(Constant.FM_Circle.get(position).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(position);
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                            bookmark.setVisibility(View.VISIBLE);
                            unBookmark.setVisibility(View.GONE);
                        } else {
                            unBookmark.setVisibility(View.VISIBLE);
                            bookmark.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
    }

    /**
     * Returns true only when TVHelper reports a non-empty current version, the "Referrer"
     * preferences hold a true Referrer flag, and the stored currentVersion matches it ignoring
     * case. Example: current "2.1" and stored "2.1" gives true, while stored "2.0" gives false.
     */
    public boolean isValidAdMob() {
        SharedPreferences pref = getSharedPreferences("Referrer", MODE_PRIVATE);
        return !TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion()) &&
                pref != null && pref.getBoolean("Referrer", false) && pref.getString("currentVersion", "")
                .equalsIgnoreCase(TVHelper.getSharedInstance().getCurrentVersion());
    }

    @Override
    public void onClick(View v) {
        // Handles only the play and pause buttons. Those are the only views that register this
        // listener.
        switch (v.getId()) {
            case R.id.play: {
                Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
                // Resumes the existing stream without restarting the service. It also stores
                // "audio" as false. Pause writes no preference.
                AudioPlayerManager.getSharedInstance(this).resumePlayer();
                Constant.preferencesEditor.putBoolean("audio", false);
                Constant.preferencesEditor.apply();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.pause: {
                AudioPlayerManager.getSharedInstance(FMCircleActivity.this).pausePlayer();
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Reads Constant.FM_Circle directly at bind time, so the cells reflect that shared list as it
     * stands then.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder> {

        public Music() {
        }

        @Override
        public Music.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm__circle_item, parent, false);
            return new Music.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

            // Loads the station logo asynchronously and shows the fallback logo if loading fails.
            Glide.with(getApplicationContext()).load(Constant.FM_Circle.get(pos).get("image"))
                    .error(R.drawable.newslogo_waterfall_img).into(holder.imageView);
            holder.textView.setText(Constant.FM_Circle.get(pos).get("name"));
            // pos is the index captured when this cell was bound. The tap plays the station at
            // that index.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
                    // Creates a fresh editor here. The next and previous handlers write through
                    // Constant.preferencesEditor without creating one.
                    Constant.preferencesEditor = Constant.preferences.edit();
                    Constant.preferencesEditor.putInt("position", pos);
                    Constant.preferencesEditor.putString("stream", Constant.FM_Circle.get(pos).get("video"));
                    Constant.preferencesEditor.apply();
                    // Keep position in step with the tapped item so that next and previous
                    // continue from it.
                    position = pos;
                    fm_Name.setText(Constant.FM_Circle.get(pos).get("name"));
                    setTitle_fm(Constant.FM_Circle.get(pos).get("name"));
                    setImageURL(Constant.FM_Circle.get(pos).get("image"));
                    setStream(Constant.FM_Circle.get(pos).get("video"));
                    startService();
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                            bookmark.setVisibility(View.VISIBLE);
                            unBookmark.setVisibility(View.GONE);
                        } else {
                            unBookmark.setVisibility(View.VISIBLE);
                            bookmark.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        /**
         * Besides returning the count, this updates total, which the next and previous handlers
         * compare against to wrap.
         */
        @Override
        public int getItemCount() {
            total = Constant.FM_Circle.size();
            return Constant.FM_Circle.size();
        }
        /**
         * Holds the logo and name views of one carousel cell. They are looked up once when the
         * holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView textView;

            private ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.circleView);
                textView = itemView.findViewById(R.id.circler_text);
            }
        }
    }

    /**
     * An argument of 1 shows the spinner and any other value hides it. Nothing happens while
     * progressBar is null.
     */
    @Override
    public void Progress(int isShow) {
        if (progressBar != null) {
            if (isShow == 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works only when an active network reports connected. Otherwise it shows a snackbar and
     * leaves the player stopped. Stopping the service before starting it restarts the service for
     * the newly selected station.
     */
    private void startService() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            FMCircleActivity.this.stopService(new Intent(FMCircleActivity.this, ExoPlayerService.class));
            FMCircleActivity.this.startService(new Intent(FMCircleActivity.this, ExoPlayerService.class));
            if (serviceBound) {
                Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);
                sendBroadcast(broadcastIntent);
            }
        } else {
            setSnackbar("NO Internet Connection");
        }
    }

    /**
     * Notification callback; this screen takes no action on it.
     */
    @Override
    public void stopNotification() {

    }

    /**
     * stream, imageURL and title_fm describe the station now selected. Bookmark insert and delete
     * and the favourite lookups read them.
     */
    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTitle_fm() {
        return title_fm;
    }

    public void setTitle_fm(String title_fm) {
        this.title_fm = title_fm;
    }

    /**
     * Anchored on the timer strip view, which lets Snackbar find its parent layout. The message
     * text is drawn in yellow.
     */
    private void setSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(linearLayout, text, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Repeated here so the timer strip appears or disappears after returning from the
     * SleepingTimer screen.
     */
    @Override
    protected void onResume() {
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Follows the same ad rules as the on-screen back button. It calls finish instead of super, so
     * the slide-down transition always plays.
     */
    @Override
    public void onBackPressed() {
        if (isValidAdMob() && Constant.stop_ad == 1 && mInterstitialAd != null) {
            Constant.stop_ad = 0;
            mInterstitialAd.show(FMCircleActivity.this);
        } else if (Constant.stop_ad == 1 && Constant.isStartAppAd) {
            Constant.stop_ad = 0;
            StartAppAd.onBackPressed(this);
        }
        finish();
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The player view gets the player owned by AudioPlayerManager, so controls on this screen act
     * on the same playback as the rest of the app.
     */
    private void findViewID() {
        simpleExoPlayerView = findViewById(R.id.player_view);
        simpleExoPlayerView.setPlayer(AudioPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_view);
        play = findViewById(R.id.play);
        pause = findViewById(R.id.pause);
        title = findViewById(R.id.title);
        progressBar = findViewById(R.id.progress);
        forWord = findViewById(R.id.forword);
        backWord = findViewById(R.id.backword);
        fm_Name = findViewById(R.id.fm_name);
        bookmark = findViewById(R.id.bookmark);
        unBookmark = findViewById(R.id.unbookmark);
        station = findViewById(R.id.station);
    }

    /**
     * The interstitial load starts only after MobileAds has finished initializing, so
     * mInterstitialAd stays null until then. In that time the back handlers fall through to the
     * StartApp branch.
     */
    private void adMobInterstital() {
        MobileAds.initialize(this, initializationStatus -> {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, Constant.GoogleInterstial, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // Pause the radio while the ad is on screen and resume it afterwards
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).resumePlayer();

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).pausePlayer();

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).resumePlayer();

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // With no ad loaded, leaving the screen skips the AdMob branch.
                            mInterstitialAd = null;
                        }
                    }
            );
        });
    }


}
