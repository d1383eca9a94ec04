/*
 * Shows one short news item from the JSON string in Live.SHORT_NEWS, with its image, title and
 * subtitle, and keeps its web page URL in fullUrl for the full-news button. onCreate binds the
 * views, sets up StartApp when Constant.isStartAppAd is on, fills the content through shortNews(),
 * then attaches the click listeners. A full-news tap opens fullUrl in a Custom Tab when the
 * com.android.chrome package is present, or with a plain ACTION_VIEW intent when it is not. An
 * interstitial is requested only when the "Referrer" preferences flag is true and their stored
 * "currentVersion" equals TVHelper's current version, ignoring case; the shared Constant.stop_ad
 * flag then decides whether it is shown.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortNewsActivity extends Activity {

    private TextView title, subTitle;
    private ImageView imageView;
    /**
     * Set only inside shortNews(); it stays null when the JSON has no "webpage_url" key or fails
     * to parse, and the full-news listener does nothing while it is null or empty.
     */
    private String fullUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_news);

        title = findViewById(R.id.title_txt);
        subTitle = findViewById(R.id.sub_title);
        imageView = findViewById(R.id.flash_img);

        if (Constant.isStartAppAd) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableSplash();
        }

        // onCreate runs on the UI thread, so the runOnUiThread block in shortNews() runs at once,
        // before the listeners below are attached.
        shortNews();



        findViewById(R.id.full_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(fullUrl)) {
                    // Chrome is checked first because openInCustomTab() pins the intent to the
                    // Chrome package; otherwise the URL goes to any handler for ACTION_VIEW.
                    if (isChromeInstalled(ShortNewsActivity.this)) {
                        openInCustomTab(ShortNewsActivity.this, fullUrl);
                    }else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)));
                    }
                }
            }
        });

        // The back button and the system back key (onBackPressed) both just finish this screen.
        findViewById(R.id.shorr_back).setOnClickListener(v -> finish());


        final SharedPreferences referrerPrefs = getSharedPreferences("Referrer", Context.MODE_PRIVATE);

        if (!TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion())) {
            if (referrerPrefs != null) {

                boolean isOrganicInstall = referrerPrefs.getBoolean("Referrer", false);
                final String version = referrerPrefs.getString("currentVersion", "");
                // Both checks must pass. An empty stored version never matches, because the outer
                // check already rules out an empty current version.
                if (isOrganicInstall && version.equalsIgnoreCase(TVHelper.getSharedInstance().getCurrentVersion())) {
                    adMobInterstital();
                }
            }
        }
    }


    private void shortNews() {
        try {
            // A malformed string is caught below, and the screen then keeps its empty views and a
            // null fullUrl.
            JSONObject object = new JSONObject(Live.SHORT_NEWS);

            runOnUiThread(() -> {
                try {
                    Glide.with(ShortNewsActivity.this)
                            .load(!TextUtils.isEmpty(object.getString("img_url")) ? object.getString("img_url") : "").into(imageView);

                    title.setText(!TextUtils.isEmpty(object.getString("title")) ? object.getString("title") : "");

                    subTitle.setText(!TextUtils.isEmpty(object.getString("sub_title")) ? object.getString("sub_title") : "");

                    fullUrl = !TextUtils.isEmpty(object.getString("webpage_url")) ? object.getString("webpage_url") : "";

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void adMobInterstital() {
        // The ad load starts only from the initialization callback, so it never runs before
        // MobileAds is ready.
        MobileAds.initialize(this, initializationStatus -> {

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ShortNewsActivity.this, Constant.GoogleInterstial, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            // stop_ad works as a one-shot gate shared through Constant: a loaded
                            // ad is shown only while it is 1, and it is set back to 0 so later
                            // loads stay silent until other code sets it again.
                            if (Constant.stop_ad == 1) {
                                interstitialAd.show(ShortNewsActivity.this);
                                Constant.stop_ad = 0;
                            }

                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            // A failed load also uses up the gate, and StartAppAd.onBackPressed is
                            // called in its place.
                            if (Constant.stop_ad == 1) {
                                Constant.stop_ad = 0;
                                StartAppAd.onBackPressed(ShortNewsActivity.this);

                            }
                        }
                    });
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private boolean isChromeInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent; flag 0
            // asks for no extra data.
            context.getPackageManager().getApplicationInfo("com.android.chrome", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void openInCustomTab(Context context, String link) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // When the context is null, nothing is launched.
        if (context != null) {
            builder.setShowTitle(true);
            builder.setStartAnimations(context, R.anim.slide_up, R.anim.slide_up_hold);
            builder.setExitAnimations(context, R.anim.slide_down_hold, R.anim.slide_down);
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            try {
                // The intent is pinned to the com.android.chrome package; if no matching activity
                // is found, the exception is swallowed and no page opens.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(link));
            } catch (ActivityNotFoundException ex) {

            }
        }

    }

}
