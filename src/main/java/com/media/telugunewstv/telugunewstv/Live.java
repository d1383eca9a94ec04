/*
 * Shows a three-column grid of live channel tiles whose stream values come from Firebase Remote
 * Config, and opens the player screen when a tile is tapped. onCreateView logs an analytics event
 * and calls firebase(), which sets up Remote Config, checks the network and, only when connected,
 * calls getcurrentstoreversion() to fetch and activate values. When that fetch finishes,
 * displayVersionMessage() copies every parameter into public static fields (and a few Constant
 * fields), then builds the Data list and a HorizontalAdapter. The order matters: fill_with_data()
 * reads the static fields when it runs, so it must come after they are filled. A tap shows an
 * update dialog, an uninstall prompt, or pauses audio and starts LiveYoutube, in that order of
 * priority.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The static fields below are shared by the whole process rather than by one fragment instance.
 * Each completed fetch in any instance overwrites them, and other classes may read them through
 * the public ones.
 */
public class Live extends Fragment {
    /**
     * Analytics handle, created in onCreateView and fetched again on each tile tap before that
     * tap's event is logged.
     */
    public FirebaseAnalytics mfirebase;

    /**
     * Visible from inflation until displayVersionMessage() hides it, so it keeps spinning if no
     * fetch ever finishes.
     */
    ProgressBar progressBar;
    long time;

    /**
     * Stream and config values start as "" and keep that value until displayVersionMessage()
     * assigns the parameter of the matching key below. Only some of them feed the tile list in
     * fill_with_data(); the rest are just written here.
     */
    public static String TenTV = "";
    public static String Sakshitv = "";
    public static String Ntv = "";
    public static String Hmtv = "";
    public static String TNewstv = "";
    public static String Etv = "";
    public static String RajNews = "";
    public static String studioN = "";
    public static String V6 = "";
    public static String TV1 = "";
    public static String TV5 = "";
    public static String TV9 = "";
    public static String MOJOtv = "";
    public static String INEWStv = "";
    public static String Mahaanews = "";
    public static String CVRnews = "";
    public static String APNews = "";
    public static String NineTV = "";
    public static String V5 = "";
    public static String Bharathnews = "";
    public static String T_sat_nipu = "";
    public static String TV5_money = "";
    public static String Vanitha = "";
    public static String Ap_video = "";
    public static String V6_video = "";
    public static String Tv9_video = "";
    public static String Tv10_video = "";
    public static String Maha_video = "";
    public static String Tv99_video = "";
    public static String Rajnews_video = "";
    public static String Tv1_video = "";
    public static String Vanitha_video = "";
    public static String Cvr_video = "";
    public static String Bharath_video = "";
    public static String Mojo_video = "";
    public static String Inews_video = "";
    public static String Etv_video = "";
    public static String T_sat_vidya_video = "";
    public static String T_sat_nipuna_video = "";
    public static String ABN_stream = "";
    public static String Saski_stream = "";
    /**
     * Appended to the Play Store details address as the app id in the update dialog, so an empty
     * value gives an address ending in "id=".
     */
    public static String Package_URL = "";
    /**
     * Parameter whose value goes into a local string in displayVersionMessage() and is only
     * logged.
     */
    private static final String VERSION = "Version";
    /**
     * Parameter read into AppUpdate, which decides whether tapping a tile plays the channel or
     * asks for an update.
     */
    private static final String UpdateApp = "Update_app";
    public static String Prime9 = "";
    public static String Prime_video = "";
    public static String Prime9_video = "";
    public static String AP_Prime_tv = "";
    public static String ETV_Bharath_Andra = "";
    public static String ETV_Bharath_Telugana = "";
    public static String ETV_Telugana = "";
    public static String Nine9TVVideo = "";
    public static String ETV_Telugana_video = "";
    public static String TV5_video = "";
    public static String NTV = "";
    public static String SVBC = "";
    public static String A1_TV = "";
    public static String Bhakthi_TV = "";
    public static String SAI_TV = "";
    public static String FM_Telugu = "";
    public static String SIXTV = "";
    public static String DDYadagiri = "";
    public static String DDSaptagiri = "";
    public static String Hindudharmamin = "";
    public static String Subhavaarthain = "";
    public static String CVR_OM = "";
    public static String Youtube_Embedded = "";
    public static String SHORT_NEWS = "";
    /**
     * When true after a fetch, every tile tap shows the update dialog and no channel is played.
     */
    public static boolean AppUpdate;
    public static boolean EtvFlag;
    public static boolean CHROME_BROWSER;
    /**
     * When true, displayVersionMessage() starts ShortNewsActivity right after the grid is built,
     * once for each completed fetch.
     */
    public static boolean IS_SHORT_NEWS_FLAG;
    public static boolean ISAdMob;
    public static boolean IsFaceBook;

    /**
     * Remote Config parameter names. Each value must match a key in the console and in the
     * remote_config_defaults XML exactly; only the string value matters, not the constant's name.
     * For example, Tv5_money5 holds "TV5_money".
     */
    private static final String RAJNEWS = "RAJNEWS";
    private static final String ETV = "ETV";
    private static final String TVONE = "TVONE";
    private static final String TVFIVE = "TVFIVE";
    private static final String TVNINE = "TVNINE";
    private static final String HMTV = "HMTV";
    private static final String TNews = "TNews";
    private static final String Sakshi = "Sakshi";
    private static final String StudioN = "StudioN";
    public static String Studio_One_Plus ="";
    private static final String studio_one_plus = "studio_one_plus";
    private static final String NINETV = "NINETV";
    private static final String Tv5_money5 = "TV5_money";
    private static final String MOJO = "MOJO";
    private static final String Mahaa = "Mahaa";
    private static final String Short_News = "short_news";
    private static final String Bharath = "Bharath";
    private static final String INEWS = "INEWS";
    private static final String VSIX = "VSIX";
    private static final String VFIVE = "VFIVE";
    private static final String AP = "AP";
    private static final String CVR = "CVR";
    private static final String T_sat_nipuna = "T_sat_nipuna";
    private static final String vanitha = "Vanitha";
    private static final String tentv = "tentv";
    private static final String ABN = "ABN";
    /**
     * One key read twice: displayVersionMessage() stores its value in both Ntv and NTV, and the
     * tile list uses NTV.
     */
    private static final String nTV = "NTV";
    public static String Tv5_money_video = "";
    private static final String tv5_money_video = "Tv5_money_video";
    private static final String ap_video = "Ap_video";
    private static final String tv10_video = "Tv10_video";
    private static final String maha_video = "Maha_video";
    private static final String tv99_video = "Tv99_video";
    private static final String tvv5_video = "Tvv5_video";
    private static final String tv9_video = "Tv9_video";
    private static final String v6_video = "V6_video";
    private static final String rajnews_video = "Rajnews_video";
    private static final String tv1_video = "Tv1_video";
    private static final String vanitha_video = "Vanitha_video";
    private static final String cvr_video = "Cvr_video";
    private static final String bharath_video = "Bharath_video";
    private static final String mojo_video = "mojo_video";
    private static final String inews_video = "Inews_video";
    private static final String etv_video = "Etv_video";
    private static final String t_sat_vidya_video = "T_sat_vidya_video";
    private static final String t_sat_nipuna_video = "T_sat_nipuna_video";
    private static final String aBN_stream = "ABN_stream";
    private static final String saski_stream = "Saski_stream";
    /**
     * Remote Config keys declared public, unlike most of the private ones above; each is read in
     * displayVersionMessage().
     */
    public static final String packageApp = "Package";
    public static final String etvflag = "EtvFlag";
    public static final String tV5_video = "TV5_video";
    public static final String primeNine = "prime9";
    public static final String eTV_Telugana_video = "ETV_Telugana_video";
    public static final String ap_prime_tv = "Ap_prime_tv";
    public static final String prime_video = "prime_video";
    public static final String prime9_video = "prime9_video";
    public static final String nine9tv_Video = "Nine9tv_Video";
    public static final String etv_telugana = "ETVTelugana";
    public static final String etvBharath_andra = "Ebharath_andhra";
    private static final String nTV_stream = "NTV_stream";
    public static final String svbc = "svbc";
    public static final String a1_tv = "A1_Tv";
    public static final String sai_tv = "sai_tv";
    public static final String bhakthi_tv = "bhakthi_tv";
    private static final String yoyo_tv = "yoyo_tv";
    public static final String fm_telugu = "fm_telugu";
    /**
     * Parameter behind CHROME_BROWSER; this file only stores the value.
     */
    public static final String chrome_browser = "new_chrome_browser";
    public static final String sixTV = "six_tv_live";
    public static final String DD_yadagiri = "DDYadagiri";
    public static final String DD_saptagiri = "DD_saptagiri";
    public static final String cvr_om = "cvr_om";
    public static final String hindudharmamin = "hindudharmamin";
    public static final String etvBharath_telugana = "Ebharath_telugana";
    public static final String subhavaarthain = "subhavaarthain";
    public static final String contact_publisher = "contact_publisher";
    private static final String express_tv = "express_tv";
    public static String YOYO_TV = "";
    public static String Express_TV ="";


    /**
     * Boolean parameters read with getBoolean, so a missing key with no default yields false.
     */
    private static final String isAdMobFlag = "isAdmob";
    private static final String isShort_News_Flag = "is_short_news_flag";
    private static final String youtube_embedded = "youtube_embedded";
    private static final String isFaceBook = "isFaceBook";


    String file = "/secure/live/thanthitv3/playlist.m3u8";

    /**
     * Rebuilt on every completed fetch, replacing the previous adapter on the RecyclerView.
     */
    HorizontalAdapter horizontalAdapter;
    RecyclerView.LayoutManager layoutManager;

    RecyclerView recyclerView;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set to true the first time the page is reported visible and never reset.
     */
    private boolean isFragmentLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.live, container, false);
        // Logs a "Live" event with fixed parameters each time this view is created, not only on
        // the first visit.
        if (getActivity() != null) {
            mfirebase = FirebaseAnalytics.getInstance(getActivity());
            Bundle param = new Bundle();
            param.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            param.putString(FirebaseAnalytics.Param.ITEM_NAME, "Live");
            param.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Live");
            param.putString(FirebaseAnalytics.Param.VALUE, "Live");
            param.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Live");
            mfirebase.logEvent("Live", param);

        }
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progress_fm);
        // SRC_IN keeps the spinner's shape and alpha but replaces its colour with the progress
        // colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress),
                PorterDuff.Mode.SRC_IN);
        // Starts the asynchronous fetch. The view is returned before any values arrive, so the
        // grid stays empty until the fetch's completion callback runs.
        firebase();
        Log.e("viewpager", "welcome viewpager");

        System.gc();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return root;

    }


    /**
     * Builds the 30 tiles in display order. Each Data gets a drawable, a title, the current value
     * of a static stream field and a video page address. The strings are captured now, so later
     * changes to the statics do not reach an existing list. The list index becomes the position
     * sent to LiveYoutube and Constant.position. The titles also act as keys in onBindViewHolder,
     * so renaming one changes which thumbnail it gets.
     */
    public List<Data> fill_with_data() {

        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.abn_andhra_pradhesh_news, "ABN Telugu", ABN_stream, "https://m.youtube.com/c/abntelugutv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.hmtv_telugu, "HMTV Live", Hmtv, "https://m.youtube.com/c/hmtvnewslive/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.v_six_news, "V6 News", V6_video, "https://m.youtube.com/c/V6NewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tv_9_mews, "TV9 Telugu", Tv9_video, "https://m.youtube.com/c/tv9telugulive/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tv5_news_money, "TV5 News", TV5_video, "https://m.youtube.com/c/tv5news/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.ntv_telugu_news, "NTV Telugu", NTV, "https://m.youtube.com/c/ntvtelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tn_ews, "T News Live", TNewstv, "https://m.youtube.com/c/TnewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.tentv_telugu_news, "10TVNews", Tv10_video, "https://m.youtube.com/c/10TVNewsTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.mahaa_news, "Mahaa News", Maha_video, "https://m.youtube.com/c/mahaanews/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.nine_news, "99TV Telugu", Nine9TVVideo, "https://m.youtube.com/c/99TVTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.raj_news_telugu, "RAJ NEWS Telugu", Rajnews_video, "https://m.youtube.com/channel/UCLF6LTfTX_eO-LeLbarKlvw/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.prime_nine_news, "Prime9 News", Prime9_video, "https://m.youtube.com/c/Prime9News/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.vanitha_tv, "Vanitha TV", Vanitha_video, "https://m.youtube.com/c/VanithaTV/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.cvr_news, "CVR Telugu News", Cvr_video, "https://m.youtube.com/cvrnewstv/videos?view=2&flow=list&live_view=501&itct=CBgQui8iEwiKtZqtkdb0AhXquGMGHSnSAWc%3D"));
        data.add(new Data(R.drawable.waterfall, "6TV", SIXTV, "https://m.youtube.com/c/6tv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.sakshi_tv, "Sakshi TV Live", Saski_stream, "https://m.youtube.com/c/SakshiTVLIVE/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.a1_tv, "A1 TV", A1_TV, "https://m.youtube.com/channel/UCaU9uyxOfbui4-KF_iMwlpQ/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.svbc, "SVBC", SVBC, "https://m.youtube.com/user/svbcttd/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.sai_tv, "Sai Tv", SAI_TV, "https://m.youtube.com/c/SAITVLiveTelugu/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.bakthi_tv, "Bhakthi Tv", Bhakthi_TV, "https://m.youtube.com/c/bhakthitv/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news, "ETV Andhra", Etv_video, "https://m.youtube.com/etvnews/videos?view=2&flow=list&live_view=501&itct=CBgQui8iEwjI-_iDktb0AhV7xaACHYSSBfA%3D"));
        data.add(new Data(R.drawable.etv_andhra_pradhesh_news, "ETV Telangana", ETV_Telugana_video, "https://m.youtube.com/c/etvtelangana/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.yoyo_tv, "YOYO TV", YOYO_TV, "https://m.youtube.com/c/YOYOTVChannel/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.waterfall, "DD Yadagiri", DDYadagiri, "https://m.youtube.com/c/DoordarshanYADAGIRI/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.saptagiri, "DD Saptagiri ", DDSaptagiri, "https://m.youtube.com/c/DDNewsAndhra/videos"));
        data.add(new Data(R.drawable.waterfall, "CVR OM", CVR_OM, "https://m.youtube.com/c/CVROMChannel/videos?view=2&flow=list&live_view=501"));
        // The last four tiles have an empty page address, so the player receives "" as their
        // youtubeEmbed extra.
        data.add(new Data(R.drawable.waterfall, "Hindudharmamin", Hindudharmamin, ""));
        data.add(new Data(R.drawable.waterfall, "Subhavaarthain", Subhavaarthain, ""));
        data.add(new Data(R.drawable.waterfall, "Express TV", Express_TV, ""));
        data.add(new Data(R.drawable.waterfall, "Studio One Plus", Studio_One_Plus, ""));
        return data;
    }

    /**
     * Configures the shared Remote Config instance and starts a fetch only when the device reports
     * a connected network.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets each fetchAndActivate() call go to the server instead
        // of reusing values fetched earlier.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Values from this XML resource are returned for any key the server does not supply.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        if (getActivity() != null) {
            // getSystemService may return null, so the manager is checked before use and a null
            // manager counts as no network.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = null;
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }
            // Without an active, connected network no fetch is started. The tile list is then
            // never built and the progress bar stays visible, because only a finished fetch
            // fills the RecyclerView.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // The only place that starts a fetch, so the tile list depends on this branch.
                getcurrentstoreversion();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The completion listener is registered against the activity, so it is dropped when that
     * activity stops. Any finished task builds the list, a failed one from the values last
     * activated, else the defaults.
     */
    private void getcurrentstoreversion() {
        // Any exception thrown while registering is dropped here. In that case no completion
        // listener exists, so the grid is never filled.
        try {

            if (getActivity() != null) {
                // The Boolean result, which says whether new values were activated, is not
                // checked; displayVersionMessage() runs for any finished task.
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                displayVersionMessage();
                            }
                        });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Runs on the main thread from the task listener. It first copies every parameter into the
     * statics and Constant, then builds the grid, so the tiles see the new values. An exception at
     * any step, such as getString() after the fragment has detached, silently skips every later
     * assignment and the grid build.
     */
    private void displayVersionMessage() {

        try {

            String onlineversion = mFirebaseRemoteConfig.getString(VERSION);
            // The spinner is hidden before any parameter is read, so it disappears even if a later
            // step throws.
            progressBar.setVisibility(View.GONE);

            TenTV = mFirebaseRemoteConfig.getString(tentv);
            Etv = mFirebaseRemoteConfig.getString(ETV);
            Hmtv = mFirebaseRemoteConfig.getString(HMTV);
            Ntv = mFirebaseRemoteConfig.getString(nTV);
            RajNews = mFirebaseRemoteConfig.getString(RAJNEWS);
            Sakshitv = mFirebaseRemoteConfig.getString(Sakshi);
            studioN = mFirebaseRemoteConfig.getString(StudioN);
            TNewstv = mFirebaseRemoteConfig.getString(TNews);
            TV1 = mFirebaseRemoteConfig.getString(TVONE);
            TV5 = mFirebaseRemoteConfig.getString(TVFIVE);
            TV9 = mFirebaseRemoteConfig.getString(TVNINE);
            V6 = mFirebaseRemoteConfig.getString(VSIX);
            MOJOtv = mFirebaseRemoteConfig.getString(MOJO);
            INEWStv = mFirebaseRemoteConfig.getString(INEWS);
            Mahaanews = mFirebaseRemoteConfig.getString(Mahaa);
            CVRnews = mFirebaseRemoteConfig.getString(CVR);
            APNews = mFirebaseRemoteConfig.getString(AP);
            NineTV = mFirebaseRemoteConfig.getString(NINETV);
            V5 = mFirebaseRemoteConfig.getString(VFIVE);
            Bharathnews = mFirebaseRemoteConfig.getString(Bharath);
            T_sat_nipu = mFirebaseRemoteConfig.getString(T_sat_nipuna);
            TV5_money = mFirebaseRemoteConfig.getString(Tv5_money5);
            Vanitha = mFirebaseRemoteConfig.getString(vanitha);
            Ap_video = mFirebaseRemoteConfig.getString(ap_video);
            V6_video = mFirebaseRemoteConfig.getString(v6_video);
            Tv9_video = mFirebaseRemoteConfig.getString(tv9_video);
            Tv10_video = mFirebaseRemoteConfig.getString(tv10_video);
            Maha_video = mFirebaseRemoteConfig.getString(maha_video);
            Tv99_video = mFirebaseRemoteConfig.getString(tv99_video);
            Rajnews_video = mFirebaseRemoteConfig.getString(rajnews_video);
            Tv1_video = mFirebaseRemoteConfig.getString(tv1_video);
            Vanitha_video = mFirebaseRemoteConfig.getString(vanitha_video);
            Cvr_video = mFirebaseRemoteConfig.getString(cvr_video);
            Bharath_video = mFirebaseRemoteConfig.getString(bharath_video);
            Mojo_video = mFirebaseRemoteConfig.getString(mojo_video);
            Inews_video = mFirebaseRemoteConfig.getString(inews_video);
            Etv_video = mFirebaseRemoteConfig.getString(etv_video);
            T_sat_vidya_video = mFirebaseRemoteConfig.getString(t_sat_vidya_video);
            T_sat_nipuna_video = mFirebaseRemoteConfig.getString(t_sat_nipuna_video);
            ABN_stream = mFirebaseRemoteConfig.getString(aBN_stream);
            Saski_stream = mFirebaseRemoteConfig.getString(saski_stream);
            AppUpdate = mFirebaseRemoteConfig.getBoolean(UpdateApp);
            Package_URL = mFirebaseRemoteConfig.getString(packageApp);
            Prime9 = mFirebaseRemoteConfig.getString(primeNine);
            AP_Prime_tv = mFirebaseRemoteConfig.getString(ap_prime_tv);
            EtvFlag = mFirebaseRemoteConfig.getBoolean(etvflag);
            ETV_Bharath_Andra = mFirebaseRemoteConfig.getString(etvBharath_andra);
            ETV_Bharath_Telugana = mFirebaseRemoteConfig.getString(etvBharath_telugana);
            ETV_Telugana = mFirebaseRemoteConfig.getString(etv_telugana);
            Nine9TVVideo = mFirebaseRemoteConfig.getString(nine9tv_Video);
            ETV_Telugana_video = mFirebaseRemoteConfig.getString(eTV_Telugana_video);
            Prime_video = mFirebaseRemoteConfig.getString(prime_video);
            Prime9_video = mFirebaseRemoteConfig.getString(prime9_video);
            TV5_video = mFirebaseRemoteConfig.getString(tV5_video);
            NTV = mFirebaseRemoteConfig.getString(nTV);
            SVBC = mFirebaseRemoteConfig.getString(svbc);
            A1_TV = mFirebaseRemoteConfig.getString(a1_tv);
            SAI_TV = mFirebaseRemoteConfig.getString(sai_tv);
            Bhakthi_TV = mFirebaseRemoteConfig.getString(bhakthi_tv);
            FM_Telugu = mFirebaseRemoteConfig.getString(fm_telugu);
            SIXTV = mFirebaseRemoteConfig.getString(sixTV);
            DDYadagiri = mFirebaseRemoteConfig.getString(DD_yadagiri);
            DDSaptagiri = mFirebaseRemoteConfig.getString(DD_saptagiri);
            Hindudharmamin = mFirebaseRemoteConfig.getString(hindudharmamin);
            Subhavaarthain = mFirebaseRemoteConfig.getString(subhavaarthain);
            CVR_OM = mFirebaseRemoteConfig.getString(cvr_om);
            CHROME_BROWSER = mFirebaseRemoteConfig.getBoolean(chrome_browser);
            // The key name for this parameter comes from a string resource rather than a constant
            // in this class.
            Constant.LIVE_NEWS = mFirebaseRemoteConfig.getString(getString(R.string.live_news));
            Youtube_Embedded = mFirebaseRemoteConfig.getString(youtube_embedded);
            ISAdMob = mFirebaseRemoteConfig.getBoolean(isAdMobFlag);
            IS_SHORT_NEWS_FLAG = mFirebaseRemoteConfig.getBoolean(isShort_News_Flag);
            SHORT_NEWS = mFirebaseRemoteConfig.getString(Short_News);
            Studio_One_Plus = mFirebaseRemoteConfig.getString(studio_one_plus);
            Express_TV = mFirebaseRemoteConfig.getString(express_tv);
            YOYO_TV = mFirebaseRemoteConfig.getString(yoyo_tv);
            // Stored in a shared Constant field so other screens can read it; the key "key" is
            // written inline.
            Constant.developer_key = mFirebaseRemoteConfig.getString("key");
            IsFaceBook = mFirebaseRemoteConfig.getBoolean(isFaceBook);


            // Must stay after all the assignments above, because each Data copies the field values
            // as they are at this moment.
            List<Data> data = fill_with_data();

            // Three tiles per row, so the 30 tiles fill 10 rows.
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            horizontalAdapter = new HorizontalAdapter(data, getActivity());
            recyclerView.setAdapter(horizontalAdapter);
            // Checked after the adapter is set, so the grid already exists behind the short-news
            // screen it opens.
            if (IS_SHORT_NEWS_FLAG) {
                startActivity(new Intent(getActivity(), ShortNewsActivity.class));
            }

            Log.e("onlineversion", onlineversion);


        } catch (Exception ignored) {
        }
    }


    /**
     * Declared as an inner class rather than static, so its bind code can call the fragment's
     * getActivity(), startActivity(), glide() and dialog helpers.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList;
        Context context;


        /**
         * Holds the list passed in, and binding reads it by position, so the list is expected to
         * stay unchanged while the adapter is in use.
         */
        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;

        }


        /**
         * Caches the tile's image and title views so binding does not repeat findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            TextView txtview;


            MyViewHolder(View itemView) {
                super(itemView);


                imageView = itemView.findViewById(R.id.imageview);


                txtview = itemView.findViewById(R.id.txtview);


            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView attaches each item view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Seven titles, compared ignoring case, get a thumbnail loaded over the network
            // through glide(). Every other title, including "DD Saptagiri " with its trailing
            // space, uses the Data drawable. The strings here must match the titles in
            // fill_with_data() apart from case.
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
                // A recycled tile may still have a thumbnail loading; it is cancelled first.
                Glide.with(getActivity()).clear(holder.imageView);
                holder.imageView.setImageResource(horizontalList.get(position).imageId);
            }
            // The title is set for every branch, so recycled tiles never keep an old label.
            holder.txtview.setText(horizontalList.get(position).txt);

            // A new click listener replaces the old one on each bind. It captures this bind's
            // position, which stays valid because the list never changes.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getActivity() != null) {
                        // The update check comes before everything else, so while AppUpdate is
                        // true no channel can be opened.
                        if (AppUpdate) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("Download New App in Play Store New App Available")
                                    .setMessage("New Version Available on PlayStore Please Update")
                                    .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + Package_URL);
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                                            // NO_HISTORY keeps the store page out of the back
                                            // stack; NEW_DOCUMENT with MULTIPLE_TASK opens it as a
                                            // separate task entry.
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            // If no activity accepts the flagged intent, a plain
                                            // view intent for the same address is tried instead.
                                            try {
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=" + Package_URL)));
                                            }
                                        }
                                    })
                                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                            // Dialog buttons exist only after show(), so the colours are set after
                            // it.
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));

                        } else {

                            // Two package names are checked. If both are installed, only the first
                            // gets a prompt on this tap, and playback waits until neither is
                            // present.
                            boolean isOldAppInstalled = false;
                            boolean isOldAppInstalled1 = false;

                            if (getActivity() != null) {
                                isOldAppInstalled = isAppInstalled(getActivity(), "com.media.telugu.telugunews");

                                isOldAppInstalled1 = isAppInstalled(getActivity(), "com.media.telugunews.telugunews");
                            }
                            if (isOldAppInstalled) {
                                unInstallApp();
                            } else if (isOldAppInstalled1) {
                                unInstallApp1();
                            } else {
                                // Pauses the shared audio player so its sound does not overlap the
                                // video.
                                stopNotification();
                                // Also stored in shared Constant fields so the player screen can
                                // read the stream and index without the extras.
                                Constant.Stream_url = horizontalList.get(position).video;
                                Constant.position = position;
                                Log.e("youtube", String.valueOf(Constant.stopyoutube));
                                Intent intent = new Intent(getActivity(), LiveYoutube.class);
                                // The extras carry the title, stream value, page address and list
                                // index of the tapped tile.
                                intent.putExtra("title", horizontalList.get(position).txt);
                                intent.putExtra("video", horizontalList.get(position).video);
                                intent.putExtra("youtubeEmbed", horizontalList.get(position).youtube);
                                intent.putExtra("position", position);
                                startActivity(intent);
                                if (getActivity() != null) {
                                    // overridePendingTransition applies to the startActivity call
                                    // just made, so it must follow it directly.
                                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_up_hold);

                                    mfirebase = FirebaseAnalytics.getInstance(getActivity());
                                    Bundle params = new Bundle();
                                    params.putString(FirebaseAnalytics.Param.ITEM_ID, horizontalList.get(position).txt);
                                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, horizontalList.get(position).txt);
                                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, horizontalList.get(position).txt);
                                    params.putString(FirebaseAnalytics.Param.VALUE, horizontalList.get(position).txt);
                                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, horizontalList.get(position).txt);
                                    // The event is named after the tile title, with every
                                    // parameter also set to that title.
                                    mfirebase.logEvent(horizontalList.get(position).txt, params);
                                    Constant.position = position;
                                    Log.e("youtube", String.valueOf(Constant.stopyoutube));

                                }
                            }
                        }
                    }
                }
            });


        }

        /**
         * Each call to getItemCount() also copies the size into the shared Constant.LiveListSize
         * field, as the comment inside explains.
         */
        @Override
        public int getItemCount() {

            // Reporting the count also publishes it to Constant.LiveListSize as a side effect, so
            // other screens see the tile count whenever the RecyclerView asks for it.
            Constant.LiveListSize = horizontalList.size();
            return horizontalList.size();
        }
    }


    /**
     * Prompts to remove the second legacy package. The positive button sends ACTION_DELETE with a
     * "package:" address, which opens the system uninstall confirmation. Any failure to start it
     * is dropped, so nothing happens.
     */
    private void unInstallApp1() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Uninstall your old App")
                    .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                    .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:" + "com.media.telugunews.telugunews"));
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
        }
    }

    /**
     * Same prompt as unInstallApp1() but for the first legacy package name; it takes priority when
     * both are installed.
     */
    private void unInstallApp() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Uninstall your old App")
                    .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                    .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:" + "com.media.telugu.telugunews"));
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
        }
    }


    /**
     * Only records the first time the page becomes visible in isFragmentLoaded; loading itself
     * starts in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, so a normal
     * return means installed. Flags 0 request no extra metadata.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Pauses the shared audio player for the current activity before a video opens.
     */
    public void stopNotification() {
        AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();
    }

    /**
     * Plain holder for one tile. The image resource and title drive binding, video becomes
     * Constant.Stream_url and the "video" extra, and youtube becomes the "youtubeEmbed" extra.
     */
    public static class Data {
        public int imageId;

        public String txt;
        public String video;
        public String youtube;


        Data(int imageId, String txt, String video, String youtube) {
            this.imageId = imageId;
            this.txt = txt;
            this.video = video;
            this.youtube = youtube;

        }
    }

    /**
     * Loads a remote thumbnail into the tile, showing the waterfall drawable until it arrives.
     * Glide.with(getActivity()) ties the request to the activity's lifecycle.
     */
    private void glide(String imageUrl, final ImageView thumb) {
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.waterfall)
                .into(thumb);
    }


}
