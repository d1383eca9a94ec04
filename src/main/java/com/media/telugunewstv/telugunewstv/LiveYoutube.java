/*
 * Shows a live channel player with a player area on top and a one-column list of channels below
 * it. On start, the activity either hands the intent's embed URL to a Chrome Custom Tab, plays an
 * HLS stream in ExoPlayer when Constant.Stream_url contains "m3u8", or loads a YouTube video id
 * into the YouTube player. Tapping a row in the list makes the same choice for that row. Activity
 * code and list rows share state through static Constant fields such as Stream_url, position,
 * stop_ad and LiveListSize. When the YouTube player starts a video or reports an error, the
 * activity either shows an interstitial ad or opens the embed URL outside the app, and then
 * finishes. Orientation changes resize the player container and hide the list while in landscape.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTube Android Player API needs a YouTubePlayerView to
 * live inside such an activity (or a matching fragment) before it can be initialized.
 */
public class LiveYoutube extends YouTubeBaseActivity {


    FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    /**
     * Set to true before each switch to the YouTube player, from onCreate and from a row tap.
     */
    private boolean isYoutubeError = false;
    private WebView webView;
    /**
     * Filled only by setViewSourceForPosition and read by m3u8ViewSource, so it keeps the URL of
     * the last matching row until another matching row replaces it.
     */
    private String viewSoruceURL;
    /**
     * Captured in onCreate, before any landscape layout is applied, so that going back to portrait
     * can restore the container's original size.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private YouTubePlayer youTubePlayer;
    private RelativeLayout player_cntin;
    /**
     * A fresh ExoPlayer instance is created on each loadexoplayer call, and the previous one is
     * released first; onDestroy releases the last one.
     */
    private SimpleExoPlayer player;
    /**
     * Kept as a field so the error listener can prepare the same HLS source again after a playback
     * error.
     */
    private MediaSource videoSource;
    /**
     * A single static meter shared by every instance of this activity; it feeds the adaptive track
     * selection built in loadexoplayer.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private int isSharedPreferencesYoutube = 0;
    /**
     * The page opened outside the app when the YouTube player starts, fails or is bypassed; it
     * comes from the intent at first and from the tapped row's youtube field afterwards.
     */
    private String youtubeEmbedURL;
    private PlayerView simpleExoPlayerView;
    /**
     * Pause and play buttons inside the PlayerView controls; onPause and onResume click them in
     * code instead of calling the player directly.
     */
    private ImageView exopause;
    /**
     * The current channel's title, which webView uses as a key prefix in the "YoutubePlay"
     * preferences.
     */
    private String ExoplayerTitle;
    YouTubePlayerView youTubePlayerView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    HorizontalAdapter horizontalAdapter;
    /**
     * Stays null until the asynchronous load in adMobInterstital succeeds, so every show site
     * checks it for null first.
     */
    InterstitialAd mInterstitialAd;
    ProgressBar progressBar;
    private TextView view_source, channel_name;
    private ImageView exoresume;
    private FirebaseAnalytics mfirebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);
        progressBar = findViewById(R.id.progress);
        channel_name = findViewById(R.id.channel_name);
        view_source = findViewById(R.id.view_soruce);
        fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
        webView = findViewById(R.id.web_view);
        // The interstitial is requested only when the referrer and version check passes and
        // Constant.stop_ad is still 1.
        if (isValidAdMob()) {
            if (Constant.stop_ad == 1) {
                adMobInterstital();
            }
        }

        // Starts the StartApp SDK and turns off its splash ad; StartApp then serves as the
        // fallback ad network in onBackPressed.
        if (Constant.isStartAppAd) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableSplash();
        }

        // Keeps the display awake while the activity is in front, so a playing stream does not let
        // the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Logs one fixed analytics event every time this screen is created; row taps log their own
        // events named after the channel.
        mfirebase = FirebaseAnalytics.getInstance(this);
        Bundle mbundle = new Bundle();
        mbundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        mbundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LiveYoutube");
        mbundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LiveYoutube");
        mbundle.putString(FirebaseAnalytics.Param.VALUE, "LiveYoutube");
        mbundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LiveYoutube");
        mfirebase.logEvent("LiveYoutube", mbundle);
        System.gc();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the "title" extra, or an empty string when there is no intent or the extra is
        // empty.
        channel_name.setText(!(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? "" : getIntent().getStringExtra("title"));
        // Tints the indeterminate spinner with the app's progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        // Builds the channel list again on each onCreate. A GridLayoutManager with a span count of
        // 1 lays the rows out as a single vertical column.
        List<Data> horizontalList = fill_with_data();
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(horizontalList, getApplicationContext());
        recyclerView.setAdapter(horizontalAdapter);
        // Positions the list at startup. When LiveListSize differs from position, it scrolls to the
        // row after the last chosen one; otherwise it scrolls to the top. scrollToPosition
        // tolerates an index past the end.
        if (recyclerView.getLayoutManager() == null || Constant.LiveListSize != Constant.position) {
            if ((recyclerView.getLayoutManager() != null)) {
                recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);
            }
        } else {
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }


        player_cntin = findViewById(R.id.player_cntin);
        // The layout params are read here, before any setLayoutParams call, so they hold the size
        // defined in the layout file.
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        player_cntin = findViewById(R.id.player_cntin);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);

        player_cntin = findViewById(R.id.player_cntin);
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        youTubePlayerView = findViewById(R.id.youtube_view);
        simpleExoPlayerView = findViewById(R.id.player_view);


        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        // Only the orientation is requested here; the layout change itself runs in
        // onConfigurationChanged once the rotation has happened.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fullscreen_img != null) {
                    // When in portrait, the icon switches to "shrink" and landscape is forced.
                    // Otherwise the original size is restored, portrait is requested, and the
                    // final SENSOR request hands orientation back to the device sensor.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        player_cntin.setLayoutParams(originalContainerLayoutParams);
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                }
            }
        });

        // The external page used when the activity opens Chrome or when the YouTube player leaves
        // to it.
        youtubeEmbedURL = getIntent().getStringExtra("youtubeEmbed");

        // finish() only schedules the end of the activity, so the Custom Tab launch that follows
        // can still use this activity as its context.
        if (Live.CHROME_BROWSER) {
            finish();
            openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
        } else {
            // Stream_url still holds the value a caller set before starting this activity. A
            // "m3u8" substring selects HLS playback; any other value is replaced by the "video"
            // extra, which is treated as a YouTube video id.
            if (Constant.Stream_url.contains("m3u8")) {
                loadexoplayer();
            } else {
                ExoplayerTitle = getIntent().getStringExtra("title");
                youtubeEmbedURL = getIntent().getStringExtra("youtubeEmbed");

                isYoutubeError = true;
                Constant.Stream_url = getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("video")) ? getIntent().getStringExtra("video") : "";
                youTubePlayer();
            }
        }


        channel_name.setText(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "");
        // Uses the "position" extra, which defaults to 0, so the view-source link matches the
        // channel that was opened.
        setViewSourceForPosition(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape, the container first gets match-parent params. These are then replaced by
        // params sized to the whole display and pinned to the parent's edges, and the list is
        // hidden so the player fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player_cntin != null) {
                player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                }
                player_cntin.setLayoutParams(lp);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the list is always shown again, but the container's original params are
            // restored only when the fullscreen icon view exists.
            recyclerView.setVisibility(View.VISIBLE);
            if (player_cntin != null) {

                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);

                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                }
            }

        }
        // The super call runs after the layout changes, for both orientations.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true when the package manager can resolve the Chrome package. NameNotFoundException
     * means Chrome is not installed, and the result is false. Callers use this to pick between a
     * Chrome-pinned Custom Tab and a plain ACTION_VIEW intent.
     */
    private boolean isChromeInstalled(Context context) {
        String packagename = "com.android.chrome";

        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Row order matters: Constant.position, the scroll offsets and setViewSourceForPosition all
     * refer to these indexes. Each row holds a drawable, a display name, a stream value (an HLS
     * URL or a YouTube id, told apart by "m3u8") and an external page URL. The last four rows have
     * an empty page URL, and their logos are loaded from the network in onBindViewHolder by
     * matching the display name.
     */
    public List<Data> fill_with_data() {

        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.abn_andhra_pradhesh_news, "ABN Telugu", Live.ABN_stream, "https://m.youtube.com/c/abntelugutv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.hmtv_telugu, "HMTV Live", Live.Hmtv, "https://m.youtube.com/c/hmtvnewslive/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.v_six_news, "V6 News", Live.V6_video, "https://m.youtube.com/c/V6NewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tv_9_mews, "TV9 Telugu", Live.Tv9_video, "https://m.youtube.com/c/tv9telugulive/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tv5_news_money, "TV5 News", Live.TV5_video, "https://m.youtube.com/c/tv5news/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.ntv_telugu_news, "NTV Telugu", Live.NTV, "https://m.youtube.com/c/ntvtelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tn_ews, "T News Live", Live.TNewstv, "https://m.youtube.com/c/TnewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tentv_telugu_news, "10TVNews", Live.Tv10_video, "https://m.youtube.com/c/10TVNewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.mahaa_news, "Mahaa News", Live.Maha_video, "https://m.youtube.com/c/mahaanews/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.nine_news, "99TV Telugu", Live.Nine9TVVideo, "https://m.youtube.com/c/99TVTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.raj_news_telugu, "RAJ NEWS Telugu", Live.Rajnews_video, "https://m.youtube.com/channel/UCLF6LTfTX_eO-LeLbarKlvw/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.prime_nine_news, "Prime9 News", Live.Prime9_video, "https://m.youtube.com/c/Prime9News/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.vanitha_tv, "Vanitha TV", Live.Vanitha_video, "https://m.youtube.com/c/VanithaTV/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.cvr_news, "CVR Telugu News", Live.Cvr_video, "https://m.youtube.com/cvrnewstv/videos?view=2&flow=list&live_view=501&itct=CBgQui8iEwiKtZqtkdb0AhXquGMGHSnSAWc%3D"));
        data.add(new Data(R.drawable.waterfall, "6TV", Live.SIXTV, "https://m.youtube.com/c/6tv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.sakshi_tv, "Sakshi TV Live", Live.Saski_stream, "https://m.youtube.com/c/SakshiTVLIVE/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.a1_tv, "A1 TV", Live.A1_TV, "https://m.youtube.com/channel/UCaU9uyxOfbui4-KF_iMwlpQ/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.svbc, "SVBC", Live.SVBC, "https://m.youtube.com/user/svbcttd/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.sai_tv, "Sai Tv", Live.SAI_TV, "https://m.youtube.com/c/SAITVLiveTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.bakthi_tv, "Bhakthi Tv", Live.Bhakthi_TV, "https://m.youtube.com/c/bhakthitv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news, "ETV Andhra", Live.Etv_video, "https://m.youtube.com/etvnews/videos?view=2&flow=list&live_view=501&itct=CBgQui8iEwjI-_iDktb0AhV7xaACHYSSBfA%3D"));
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news, "ETV Telangana", Live.ETV_Telugana_video, "https://m.youtube.com/c/etvtelangana/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.yoyo_tv, "YOYO TV", Live.YOYO_TV, "https://m.youtube.com/c/YOYOTVChannel/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.waterfall, "DD Yadagiri", Live.DDYadagiri, "https://m.youtube.com/c/DoordarshanYADAGIRI/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.saptagiri, "DD Saptagiri ", Live.DDSaptagiri, "https://m.youtube.com/c/DDNewsAndhra/videos"));
        data.add(new Data(R.drawable.waterfall, "CVR OM", Live.CVR_OM, "https://m.youtube.com/c/CVROMChannel/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.waterfall, "Hindudharmamin", Live.Hindudharmamin, ""));
        data.add(new Data(R.drawable.waterfall, "Subhavaarthain", Live.Subhavaarthain, ""));
        data.add(new Data(R.drawable.waterfall, "Express TV", Live.Express_TV, ""));
        data.add(new Data(R.drawable.waterfall, "Studio One Plus", Live.Studio_One_Plus, ""));
        return data;
    }


    @Override
    public void onResume() {
        // Clicks the PlayerView's play button so that ExoPlayer resumes when the activity comes
        // back; nothing happens if that view is missing.
        if (exoresume != null) {
            exoresume.callOnClick();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses ExoPlayer through its own control button.
        if (exopause != null) {
            exopause.callOnClick();
        }
        // pause() throws IllegalStateException when the YouTube player has already been released;
        // in that case the player is released again instead of pausing.
        if (youTubePlayer != null && youTubePlayerView != null) {
            try {
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                youTubePlayer.release();
            }
        }
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases ExoPlayer and the YouTube player so that their decoders and network resources
        // are freed when the activity ends.
        if (player != null) {
            player.release();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Asks AudioPlayerManager's shared instance to resume its player before this screen
        // closes.
        AudioPlayerManager.getSharedInstance(this).resumePlayer();

        // Setting stop_ad to 0 makes the ad show only once, until something sets the flag back to
        // 1. AdMob is tried first; StartApp is used only when AdMob does not qualify or has no
        // loaded ad.
        if (isValidAdMob() && Constant.stop_ad == 1 && mInterstitialAd != null) {
            Constant.stop_ad = 0;
            mInterstitialAd.show(this);
        } else {
            if (Constant.stop_ad == 1 && Constant.isStartAppAd) {
                Constant.stop_ad = 0;
                StartAppAd.onBackPressed(this);

            }
        }


        // The slide-down transition is applied and the activity finishes whether or not an ad was
        // shown.
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        finish();

    }


    /**
     * Returns true only when three checks pass: TVHelper reports a non-empty current version, the
     * "Referrer" preferences hold true under "Referrer", and the stored "currentVersion" equals
     * that version ignoring case. For example, stored "2.1" with current "2.1" and the flag true
     * gives true; the same versions with the flag false gives false.
     */
    public boolean isValidAdMob() {
        boolean isValid = false;
        SharedPreferences pref = getSharedPreferences("Referrer", Context.MODE_PRIVATE);

        if (!TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion()) && pref != null && pref.getBoolean("Referrer", false)) {

            if (pref.getString("currentVersion", "").equalsIgnoreCase(TVHelper.getSharedInstance().getCurrentVersion())) {
                isValid = true;
            }
        }
        return isValid;
    }


    /**
     * Switches the player area to YouTube. ExoPlayer is stopped, any earlier YouTube player is
     * released, and the web view, spinner and ExoPlayer view are hidden. Then the YouTube view is
     * shown and initialized; the video id read from Constant.Stream_url is loaded once
     * initialization succeeds.
     */
    private void youTubePlayer() {


        if (player != null) {
            player.stop();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }


        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        simpleExoPlayerView.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.VISIBLE);

        YouTubePlayer.OnInitializedListener listener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                // Keeping the player in a field lets onPause, onDestroy, the state listener and
                // later channel switches reach it.
                youTubePlayer = player;

                player.setPlayerStateChangeListener(playerStateChangeListener);
                player.setPlaybackEventListener(playbackEventListener);
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // A restored player already holds its video, so loadVideo runs only on a fresh
                // initialization.
                if (!wasRestored) {
                    player.loadVideo(Constant.Stream_url);
                }

                player.setShowFullscreenButton(true);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }

        };
        // Prefers the key in Constant.developer_key and falls back to the string resource when
        // that key is empty.
        youTubePlayerView.initialize(!TextUtils.isEmpty(Constant.developer_key) ? Constant.developer_key : getString(R.string.developer_key), listener);
        youTubePlayerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
    }

    /**
     * Switches the player area to HLS playback of Constant.Stream_url. The YouTube player is
     * released, its view is cleared and hidden, and the spinner is shown until ExoPlayer reports
     * STATE_READY. Any exception during setup is caught and logged, which leaves the player area
     * in whatever state it had reached.
     */
    public void loadexoplayer() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        youTubePlayerView.removeAllViews();
        youTubePlayerView.setVisibility(View.GONE);
        onStop();
        try {
            // Releases the previous ExoPlayer before building a new one, so only one instance
            // holds resources at a time.
            if (player != null) {
                player.stop();
                player.release();
            }
            // Adaptive track selection picks the HLS variant from the bandwidth the shared meter
            // measures.
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);


            simpleExoPlayerView.setVisibility(View.VISIBLE);
            player.addListener(new Player.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // Buffering shows the spinner and ready hides it; the other states leave it
                    // unchanged.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            //The player is buffering and cannot play yet.
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            //The player is able to immediately play from its current position. The player will be playing if getPlayWhenReady() is true, and paused otherwise
                            progressBar.setVisibility(View.GONE);
                            break;

                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {


                    // Retries after any playback error by preparing the same source again and
                    // starting playback; there is no retry limit.
                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

            player.stop();

            player.setPlayWhenReady(true);


            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);


            // Chunkless preparation lets ExoPlayer start an HLS stream from the playlist
            // information without first downloading media segments.
            if (Constant.Stream_url != null) {
                Uri uri = Uri.parse(Constant.Stream_url);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                DataSource.Factory dataSourceFactory =
                        new DefaultDataSourceFactory(getApplicationContext(),
                                Util.getUserAgent(getApplicationContext(), "exoplayer2example"), bandwidthMeter);
                videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri);

                // Playback starts as soon as the source is prepared, because playWhenReady is set
                // right after prepare.
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            }


        } catch (Exception e) {
            Log.e("error", "error");

        }

    }

    /**
     * Every callback is empty: the interface requires them, but no playback event is acted on.
     */
    private final YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {

        }
    };

    /**
     * Only onVideoStarted and onError act; the other callbacks are required by the interface and
     * are empty.
     */
    private final YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

            // Acts only when the reported duration is nonzero. The spinner is hidden, and then
            // either the interstitial is shown (when AdMob qualifies, stop_ad is 1 and an ad is
            // loaded) or youtubeEmbedURL is opened outside the app. The activity finishes in every
            // branch.
            if (youTubePlayer.getDurationMillis() != 0) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (isValidAdMob()) {
                    if (Constant.stop_ad == 1 && mInterstitialAd != null) {
                        Constant.stop_ad = 0;
                        finish();
                        mInterstitialAd.show(LiveYoutube.this);
                    } else {

                        // openInCustomTab is pinned to the Chrome package, so without Chrome a
                        // plain ACTION_VIEW intent lets any handler open the page.
                        if (isChromeInstalled(LiveYoutube.this)) {
                            openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeEmbedURL)));
                        }

                        finish();
                    }
                } else {


                    if (isChromeInstalled(LiveYoutube.this)) {
                        openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeEmbedURL)));

                    }

                    finish();
                }
            }
        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // A player error follows the same routing as a started video: an interstitial when one
            // qualifies and is loaded, otherwise the embed URL in Chrome or another handler, and
            // then finish.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (isValidAdMob()) {
                if (Constant.stop_ad == 1 && mInterstitialAd != null) {
                    Constant.stop_ad = 0;
                    finish();
                    mInterstitialAd.show(LiveYoutube.this);
                } else {

                    if (isChromeInstalled(LiveYoutube.this)) {
                        openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeEmbedURL)));
                    }
                    finish();

                }
            } else {

                if (isChromeInstalled(LiveYoutube.this)) {
                    openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeEmbedURL)));
                }
                finish();
            }
        }
    };


    /**
     * Binds the channel rows and turns a tap on a row into a channel switch in the enclosing
     * activity. It shares the activity's fields and the static Constant values.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        @NonNull
        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_player_item, parent, false);
            return new HorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HorizontalAdapter.MyViewHolder holder, final int position) {

            // The listed display names get a logo loaded from the network; every other row uses
            // its bundled drawable.
            if ("6TV".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://www.andhrawishesh.com/Resources/images/TV-Channels/6-TV.jpg", holder.imageView);
            } else if ("DD Yadagiri".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/2880.DDYadagiri.in/en/1x1/208x208/test_pic1535463634327.jpg", holder.imageView);
            } else if ("CVR OM".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/2591.CVROM.in/en/1x1/208x208/test_pic1543579789270.jpg", holder.imageView);
            } else if ("Subhavaarthain".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/0434.Subhavaartha.in/en/1x1/208x208/test_pic1543827303308.jpg", holder.imageView);
            } else if ("Hindudharmamin".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/5414.HinduDharmam.in/en/1x1/208x208/test_pic1542964449744.jpg", holder.imageView);
            } else if ("Express TV".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/8018.ExpressTV.in/en/1x1/208x208/test_pic1603098016693.webp", holder.imageView);
            } else if ("Studio One Plus".equalsIgnoreCase(horizontalList.get(position).txt)) {
                glide("https://qqcdnpictest.mxplay.com/pic/2269.StudioOne.in/en/1x1/208x208/test_pic1580125615260.webp", holder.imageView);
            } else {
                holder.imageView.setImageResource(horizontalList.get(position).imageId);
            }
            holder.txtview.setText(horizontalList.get(position).txt);

            // view_source is a single view of the activity, so every bind sets the same listener
            // on it again. The listener reads Stream_url at click time, so it follows whichever
            // channel is playing.
            view_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.Stream_url.contains("m3u8")) {
                        m3u8ViewSource();
                    } else {
                        youtubeViewSource();
                    }
                }
            });
            // The StartApp banner slot is hidden on row 0 and shown where position % 7 == 1, for
            // example on rows 1, 8, 15, 22 and 29 of the 30 rows.
            if (Constant.isStartAppAd) {
                if (position == 0) {
                    holder.linearStartApp.setVisibility(View.GONE);
                } else {
                    if (position % 7 == 1) {
                        holder.linearStartApp.setVisibility(View.VISIBLE);
                    } else {
                        holder.linearStartApp.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.linearStartApp.setVisibility(View.GONE);
            }

            // position is the final value captured when the row was bound, so the handler uses the
            // row's index at that time.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.gc();
                    Constant.position = position;

                    isSharedPreferencesYoutube = 0;
                    ExoplayerTitle = horizontalList.get(position).txt;

                    isYoutubeError = true;
                    youtubeEmbedURL = horizontalList.get(position).youtube;
                    channel_name.setText(horizontalList.get(position).txt);

                    // Constant.LiveListSize is only set inside getItemCount, so this comparison
                    // relies on the adapter having been laid out at least once. Tapping the last
                    // row scrolls back to the top; any other row scrolls two rows ahead so the
                    // following channels come into view.
                    if (Constant.LiveListSize - 1 == position) {

                        if (recyclerView.getLayoutManager() != null) {
                            recyclerView.getLayoutManager().scrollToPosition(0);
                        }


                    } else {
                        if (recyclerView.getLayoutManager() != null) {
                            // For example, tapping row 5 scrolls to row 7, while tapping row 29 of
                            // 30 goes back to row 0.
                            recyclerView.getLayoutManager().scrollToPosition(position + 2);
                        }

                    }
                    // The same routing as onCreate: Chrome mode opens the row's page, an "m3u8"
                    // stream goes to ExoPlayer, and anything else goes to the YouTube player as a
                    // video id.
                    if (Live.CHROME_BROWSER) {
                        openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                    } else {
                        if (horizontalList.get(position).video.contains("m3u8")) {
                            Constant.Stream_url = horizontalList.get(position).video;
                            loadexoplayer();
                        } else {
                            Constant.Stream_url = horizontalList.get(position).video;
                            youTubePlayer();
                        }
                    }
                    // Logs an analytics event named after the tapped channel, with the name in
                    // every parameter.
                    mfirebase = FirebaseAnalytics.getInstance(LiveYoutube.this);
                    Bundle mbundle = new Bundle();
                    mbundle.putString(FirebaseAnalytics.Param.ITEM_ID, horizontalList.get(position).txt);
                    mbundle.putString(FirebaseAnalytics.Param.ITEM_NAME, horizontalList.get(position).txt);
                    mbundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, horizontalList.get(position).txt);
                    mbundle.putString(FirebaseAnalytics.Param.VALUE, horizontalList.get(position).txt);
                    mbundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, horizontalList.get(position).txt);
                    mfirebase.logEvent(horizontalList.get(position).txt, mbundle);


                    Constant.position = position;
                    Log.e("youtube", String.valueOf(Constant.stopyoutube));


                    // Updates the URL that the view-source link opens for the new row.
                    setViewSourceForPosition(position);


                }
            });
        }

        @Override
        public int getItemCount() {
            // Side effect: publishes the list size to Constant.LiveListSize, which the scroll logic
            // in onCreate and the click handler both read.
            Constant.LiveListSize = horizontalList.size();
            return horizontalList.size();
        }


        /**
         * Caches the row's view lookups; linearStartApp is the container whose visibility controls
         * the StartApp banner.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;
            LinearLayout linearLayout, linearStartApp;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
                linearLayout = view.findViewById(R.id.linerlayout);
                linearStartApp = view.findViewById(R.id.linerStartAppBanner);
            }
        }

    }

    /**
     * One channel row: imageId is the bundled logo, txt is the display name and also the logo and
     * analytics key, video is an HLS URL or a YouTube id, and youtube is the external page URL,
     * which may be empty.
     */
    public static class Data {

        public int imageId;
        public String txt, video, youtube;

        Data(int imageId, String txt, String video, String youtube) {
            this.imageId = imageId;
            this.txt = txt;
            this.video = video;
            this.youtube = youtube;

        }
    }

    /**
     * Indexes refer to the order in fill_with_data: 15 is Sakshi TV, 20 ETV Andhra and 21 ETV
     * Telangana. Only those positions set a URL; every other position keeps whatever was set
     * before, which is null if nothing was ever set.
     */
    private void setViewSourceForPosition(int position) {
        switch (position) {
            case 15:
                viewSoruceURL = "https://www.sakshi.com/";
                break;
            case 20:
                viewSoruceURL = "https://www.etvbharat.com/telugu/andhra-pradesh";
                break;
            case 21:
                viewSoruceURL = "https://www.etvbharat.com/telugu/telangana";
                break;
        }
    }

    /**
     * Opens viewSoruceURL in any app that can view it; when no URL was set, an empty Uri is passed
     * instead. An ActivityNotFoundException is caught and ignored, so a tap with no matching
     * handler does nothing.
     */
    private void m3u8ViewSource() {
        try {
            String urlToLaunch = "";
            if (!TextUtils.isEmpty(viewSoruceURL)) {
                urlToLaunch = viewSoruceURL;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLaunch)));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Treats Constant.Stream_url as a YouTube video id and opens its watch page; it is reached
     * only when the stream value does not contain "m3u8".
     */
    private void youtubeViewSource() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Constant.Stream_url)));
        } catch (ActivityNotFoundException ex) {
        }
    }


    /**
     * Glide ties the request to this activity's lifecycle and shows the bundled placeholder until
     * the remote logo arrives.
     */
    private void glide(String logo, ImageView imageView) {

        Glide.with(this)
                .load(logo)
                .placeholder(R.drawable.waterfall)
                .into(imageView);

    }

    /**
     * Opens a toolbar-coloured Custom Tab with slide animations, pinned to the Chrome package.
     * Without Chrome, the launch throws ActivityNotFoundException, which is swallowed, so nothing
     * opens; a null context also does nothing.
     */
    private void openInCustomTab(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        if (context != null) {
            builder.setShowTitle(true);
            builder.setStartAnimations(context, R.anim.slide_up, R.anim.slide_up_hold);
            builder.setExitAnimations(context, R.anim.slide_down_hold, R.anim.slide_down);
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();

            try {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } catch (ActivityNotFoundException ex) {
                //Do nothing
            }
        }
    }


    /**
     * Refills the shared Constant.Youtube_Embedded list from the JSON text in
     * Live.Youtube_Embedded. It expects a "details" array whose objects have string fields
     * "title", "youtube_url" and "enabled". A missing key throws JSONException, which ends the
     * loop, keeps the entries added so far and prints the trace.
     */
    private void embeddedYoutube() {
        Constant.Youtube_Embedded.clear();
        try {
            JSONObject obj = new JSONObject(Live.Youtube_Embedded);
            JSONArray jsonArray = obj.getJSONArray("details");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", jsonObject.getString("title"));
                map.put("youtube_url", jsonObject.getString("youtube_url"));
                map.put("enabled", jsonObject.getString("enabled"));
                Constant.Youtube_Embedded.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Hides both players and shows the WebView, which loads the given video URL in an iframe. When
     * the WebView requests a resource whose URL contains "docid", the video id is taken from that
     * URL, saved to preferences under the channel title, and playback switches to the native
     * YouTube player.
     */
    private void webView(String video) {

        webView = findViewById(R.id.web_view);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (player != null) {
            player.stop();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.setVisibility(View.GONE);
        }
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        final WebSettings settings;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("welcome", url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }


            // The older and the newer onReceivedError overloads both route to the same fallback,
            // so errors are handled on every API level: open the embed URL in a Custom Tab and
            // finish.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                openInCustomTab(LiveYoutube.this, youtubeEmbedURL);
                finish();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (url.contains("docid")) {
                    String[] idPieces = {};
                    // Splits the loaded resource URL on "=" and takes piece 7 up to its first "&".
                    // For example, a URL with eight or more "="-separated pieces where piece 7 is
                    // "abc&x" yields "abc". With fewer pieces, idPieces stays empty and Stream_url
                    // becomes "".
                    String[] urlPieces = url.split("=");
                    if (urlPieces.length > 7) {
                        idPieces = urlPieces[7].split("&");
                    }
                    Constant.Stream_url = idPieces.length > 0 ? idPieces[0] : "";
                    // Stores the id under the title plus "youtubeVideo" and the title under itself
                    // in the "YoutubePlay" preferences; apply() writes them to disk in the
                    // background.
                    SharedPreferences pref = getSharedPreferences("YoutubePlay", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(ExoplayerTitle + "youtubeVideo", idPieces.length > 0 ? idPieces[0] : "");
                    editor.putString(ExoplayerTitle, ExoplayerTitle);
                    editor.apply();
                    // Unless the id is "0", the WebView is blanked so its page stops playing, and
                    // the native player takes over with the new Stream_url.
                    if (!Constant.Stream_url.equalsIgnoreCase("0")) {
                        if (webView != null) {
                            webView.loadUrl("about:blank");
                        }
                        youTubePlayer();
                    }
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }


        });

        settings = webView.getSettings();
        // JavaScript and DOM storage are needed by the embedded player page, and the player may
        // open windows without a user action.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // From API 17, media in the page may start without a user gesture.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        // LOAD_CACHE_ELSE_NETWORK serves cached copies whenever they exist, even stale ones, and
        // goes to the network only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String mimeType = "text/html";
        String encoding = "utf-8";
        // The video URL is placed directly into the iframe src of a small HTML page.
        String html = "<html><body><br> <iframe class=\"youtube-player\" " +
                "type=\"text/html\" width=\" 370\" height=\"300\" src=\"" + video + "\" frameborder=\"0\"></body></html>";

        webView.loadData(html, mimeType, encoding);
    }


    /**
     * Initializes the Mobile Ads SDK and, once that completes, requests an interstitial for the
     * unit id in Constant.GoogleInterstial. The result arrives asynchronously, so code that runs
     * earlier finds mInterstitialAd null and takes its fallback path.
     */
    private void adMobInterstital() {

        MobileAds.initialize(LiveYoutube.this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(LiveYoutube.this, Constant.GoogleInterstial, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;

                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // A failed load leaves the field null, so the show sites
                                        // open the embed URL or use StartApp instead.
                                        mInterstitialAd = null;
                                    }
                                });
                    }
                });

    }


}
