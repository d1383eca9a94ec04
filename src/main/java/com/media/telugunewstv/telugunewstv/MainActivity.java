/*
 * Runs the app's main screen: a three-tab pager (live TV, live news, newspaper), a navigation
 * drawer whose header rows open the other screens, and a card that offers an update. onCreate
 * wires all of it, but the toolbar, pager, tabs, drawer, topic subscription and remote config are
 * set up only when a network connection is active at launch; offline, only a toast appears. Each
 * launch may also query the Play install referrer and record the outcome in the "Referrer"
 * preferences, which the store-opening actions also write. Most drawer actions pass through the
 * Live.AppUpdate gate and the old-package uninstall prompts before opening their own screen.
 * onDestroy stops playback, the sleep timer and all notifications.
 */
package com.media.telugunewstv.telugunewstv;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.media.telugunewstv.telugunewstv.englishNewsPaper.EnglishNewsPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InstallReferrerStateListener so the referrer client reports back to
 * onInstallReferrerSetupFinished. That callback reads from the connection kept in referrerClient
 * and then closes it.
 */
public class MainActivity extends AppCompatActivity implements InstallReferrerStateListener {

    /**
     * Remote-config parameter names read in displayVersionMessage. VERSION gives the online
     * version string, and Key gives the value copied into Constant.developer_key.
     */
    private static final String VERSION ="Version" ;
    private static final String  Key ="key" ;
    /**
     * Request code sent with the permission request. onRequestPermissionsResult only acts on
     * results that carry this same value.
     */
    public static final int RequestPermissionCode = 7 ;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Static, so code can reach these views without a reference to this activity. They are
     * reassigned on every onCreate, and onResume shows or hides linearLayout (the timer row) from
     * Constant.runningTimer.
     */
    public static TextView live_timer_time;
    public static LinearLayout linearLayout;
    /**
     * onResume hides this view and shows the pager only when both references exist. On an offline
     * launch viewPager is never assigned, so that swap does not happen.
     */
    private RelativeLayout adInVisible;
    private ImageView radio;
    private LinearLayout facebookAdContainer;
    /**
     * Found only in the connected path of onCreate. displayVersionMessage hides it after remote
     * config has been fetched, and that path runs only when the bar was found.
     */
    ProgressBar progressBar;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * The installed versionName. onCreate fills it only when TVHelper has no version yet, and
     * firebase() always reads it again before the fetch.
     */
    private String currentVersion;
    /**
     * Update card. "Later" hides it for this screen instance, and "update now" opens the store
     * listing through updateNowPlayStore.
     */
    private CardView hideUpdateView;
    /**
     * Built only on launches that need a referrer query, so it stays null otherwise. The callbacks
     * that use it run only after startConnection has been called on it.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Builds the screen in a fixed order: update-card listeners, the version cache, the referrer
     * check, the radio button, then either the full connected UI or an offline toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Plays the entry animation pair when this activity opens.
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        hideUpdateView =findViewById(R.id.card_view1);
        TextView laterView = findViewById(R.id.later);
        TextView updateNow = findViewById(R.id.update_now);
        // Guarded because findViewById returns null when the inflated layout has no view with that
        // id. A missing view then simply gets no listener.
        if (updateNow!=null) {
            updateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateNowPlayStore();
                }
            });
        }
        if (laterView!=null) {
            laterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideUpdateView.setVisibility(View.GONE);
                }
            });
        }
        // Fills the shared version once per process. When TVHelper has no version yet, this reads
        // the package's versionName and stores it there. If the lookup fails, both stay unset, and
        // the referrer version check below is then skipped.
        if (TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion())) {
            try {
                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                currentVersion = info.versionName;
                TVHelper.getSharedInstance().setCurrentVersion(currentVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The "Referrer" file holds the referrer bookkeeping: referrerClient marks that a response
        // was already recorded, currentVersion is the app version at that moment, and UpdateApp
        // marks a store visit started from inside the app. With no recorded response, this
        // connects to the referrer service, and the result arrives asynchronously in
        // onInstallReferrerSetupFinished.
        SharedPreferences sharedPreferences = getSharedPreferences("Referrer", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("referrerClient",false)) {
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(this);
        } else {
            // it means we already has referrer response..check for app updated version
            if (!TextUtils.isEmpty(TVHelper.getSharedInstance().getCurrentVersion())) {
                // Re-queries only after an upgrade, and only when both versions are non-empty.
                // Example: a stored "1.9" and a running "1.10" compare as 1.9 < 1.10, so the client
                // reconnects, but only when Constant.IsAdmobVersion is set. An equal or lower
                // running version makes no new query.
                if (!TextUtils.isEmpty(sharedPreferences.getString("currentVersion", ""))) {
                    if (SplashScreen.compareVersions(sharedPreferences.getString("currentVersion", ""), TVHelper.getSharedInstance().getCurrentVersion()) < 0)  {
                        // here is app got update. hit api for referrer
                        if (Constant.IsAdmobVersion) {
                            referrerClient = InstallReferrerClient.newBuilder(this).build();
                            referrerClient.startConnection(this);
                        }
                    }
                }
            }
        }

        adInVisible =findViewById(R.id.ad_load);
        linearLayout = findViewById(R.id.time_liner);
        live_timer_time = findViewById(R.id.timer_time);
        radio= findViewById(R.id.radio);

        // Wired outside the network check, so the radio button works offline. The check order is
        // the same as in most drawer rows: the Live.AppUpdate dialog comes first, then an
        // uninstall prompt for the first listed package, then for the second. The FM screen opens
        // only when neither package is installed.
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Live.AppUpdate) {
                    setUpdateApp();
                } else {
                    boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                    boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                    if (isAppInstalled) {
                        unInstallApp();
                    } else if (isAppInstall) {
                        unInstallApp1();
                    } else {
                        Intent intent = new Intent(MainActivity.this, FmHomeActivity.class);
                        intent.putExtra("title", "FM Radio");
                        startActivity(intent);
                    }
                }
            }
        });

        System.gc();
        // Installs a thread policy that permits everything on the main thread, so no StrictMode
        // detection applies to work done on it from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Network state decides how much of the screen gets built. Everything up to the closing
        // else needs an active connection at launch. Offline, the toolbar, pager, tabs, drawer and
        // remote config stay unset, and a toast is the only feedback.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            progressBar = findViewById(R.id.progress);
            // Tints the indeterminate spinner with the progress colour, using SRC_IN so only the
            // drawable's own pixels take the colour.
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }


//---------------------------------here start A view pager and adayipter
            viewPager = findViewById(R.id.pager);
            tabLayout = findViewById(R.id.tab_layout);
            // The tab layout is linked before the adapter exists. When setupViewPager attaches the
            // adapter, the tabs are built from its page titles.
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);


            viewPager.setOffscreenPageLimit(0);
            // Both calls run only on this connected path, so an offline launch neither changes
            // topic subscriptions nor fetches remote config.
            subscribeTopic();
            firebase();

// here start our task on onclick of a liner layout


            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the timer row opens the sleep-timer screen. onResume shows this row
                    // only while Constant.runningTimer is non-empty.
                    Intent intent = new Intent(MainActivity.this, SleepingTimer.class);
                    startActivity(intent);
                }
            });


//**************************here start a view pager position
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
//---------------------------------here start tab layout on click listener
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tapped tab moves the pager to the page at the same index. Tab order and
                    // page order match because both come from the same adapter.
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

// Drawer layout here---------------> NavigationView

            final NavigationView navigationView = findViewById(R.id.navigation_view);
            View header = navigationView.getHeaderView(0);
            final RelativeLayout relativeLayout = header.findViewById(R.id.contact_us);
            // The contact row in the drawer header appears only when Constant.CONTACT_PUBLISHER is
            // set. Its click handler is attached further down through a second lookup of the same
            // id.
            if (Constant.CONTACT_PUBLISHER) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }

            final SwitchCompat swit = header.findViewById(R.id.swit);
            View rating = header.findViewById(R.id.rating_relative);
            rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the shared gate: the update dialog, then the two uninstall prompts,
                    // and only then the row's own action.
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Before opening the store listing, this records UpdateApp = true.
                            // onInstallReferrerSetupFinished reads that flag when it decides the
                            // Referrer value on a later query.
                            SharedPreferences preferences = getSharedPreferences("Referrer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("UpdateApp", true);
                            editor.apply();
                            Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv"));
                            startActivity(viewIntent);
                        }
                    }
                }
            });

            // The notification preference is stored under key "push" in the file "push" and
            // defaults to on when it was never written. The switch state is restored before its
            // listener is attached, so restoring writes nothing back.
            Constant.preferences = getSharedPreferences("push", MODE_PRIVATE);
            if (Constant.preferences != null) {
                swit.setChecked(Constant.preferences.getBoolean("push", true));
            }
            swit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Each toggle reopens the file and writes the new state. The two branches
                    // differ only in the stored boolean, which always equals b.
                    if (b) {
                        Constant.preferences = getSharedPreferences("push", MODE_PRIVATE);
                        Constant.preferencesEditor = Constant.preferences.edit();
                        Constant.preferencesEditor.putBoolean("push", true);
                        Constant.preferencesEditor.apply();
                    } else {
                        Constant.preferences = getSharedPreferences("push", MODE_PRIVATE);
                        Constant.preferencesEditor = Constant.preferences.edit();
                        Constant.preferencesEditor.putBoolean("push", false);
                        Constant.preferencesEditor.apply();
                    }
                }
            });

            View nav_menu_home = header.findViewById(R.id.home_relative);
            nav_menu_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Home starts a new MainActivity on top of this one instead of returning to an
                    // existing one, so each tap adds another instance to the back stack.
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });
            // This is the same header view as relativeLayout above, found again by the same id.
            // Its click honours the update gate but skips the uninstall checks.
            RelativeLayout relativeLayout1 = header.findViewById(R.id.contact_us);
            relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        Intent intent = new Intent(MainActivity.this, PublisherContact.class);
                        startActivity(intent);
                    }

                }
            });
            // Looked up in the activity layout, not in the drawer header. Like the English
            // newspaper row below, it opens EnglishNewsPaper behind the update gate only.
            findViewById(R.id.news_paper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        Intent intent = new Intent(MainActivity.this, EnglishNewsPaper.class);
                        startActivity(intent);
                    }
                }
            });

            View nav_menu_local = header.findViewById(R.id.local_relative);
            nav_menu_local.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Behind the full gate, this row opens the Video screen with no
                            // extras.
                            Intent intent = new Intent(MainActivity.this, Video.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            View nav_menu_english_news = header.findViewById(R.id.english_news_relative);
            nav_menu_english_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        Intent intent = new Intent(MainActivity.this, EnglishNewsPaper.class);
                        startActivity(intent);
                    }
                }
            });
            View nav_menu_audio = header.findViewById(R.id.fm_radio_relative);
            nav_menu_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            Intent intent = new Intent(MainActivity.this, FmHomeActivity.class);
                            intent.putExtra("title", "FM Radio");
                            startActivity(intent);
                        }
                    }
                }
            });
            View nav_menu_sleeper = header.findViewById(R.id.sleeper_relative);
            nav_menu_sleeper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Opens the sleep-timer screen with a "title" extra, unlike the
                            // timer-row tap above, which passes none.
                            Intent intent = new Intent(MainActivity.this, SleepingTimer.class);
                            intent.putExtra("title", "FM Radio Favorite");
                            startActivity(intent);
                        }
                    }
                }
            });
            View nav_menu_favorite_fm = header.findViewById(R.id.favorite_fm_relative);
            nav_menu_favorite_fm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Opens the saved-stations screen with a "title" extra after the same
                            // gating as the other rows.
                            Intent intent = new Intent(MainActivity.this, FMBookMark.class);
                            intent.putExtra("title", "FM Radio Favorite");
                            startActivity(intent);
                        }
                    }
                }
            });

            View nav_menu_privacy_policy = header.findViewById(R.id.policy_relative);
            nav_menu_privacy_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // After the gate and uninstall checks, opens the in-app web view
                            // screen with no extras.
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });

            View nav_menu_feedback = header.findViewById(R.id.holy_relative);
            nav_menu_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Builds a send intent to the feedback mailbox, with a fixed subject
                            // and an empty body.
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("message/rfc822");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Telugu News Live TV Feedback");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // prefer a Gmail client when one is installed
                            List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(emailIntent, 0);
                            // Scans every activity that can handle the intent and keeps the last
                            // one whose package ends in ".gm" or whose class name contains
                            // "gmail". When one is found, the intent is made explicit to that
                            // activity. Otherwise the system chooses the handler.
                            ResolveInfo best = null;
                            for (final ResolveInfo info : matches)
                                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                                    best = info;
                            if (best != null)
                                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                            // Started from the application context, which is not an activity. That
                            // is why FLAG_ACTIVITY_NEW_TASK was set on the intent above.
                            getApplicationContext().startActivity(emailIntent);
                        }

                    }

                }
            });

            View nav_menu_share = header.findViewById(R.id.audio_relative);
            nav_menu_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Live.AppUpdate) {
                        setUpdateApp();
                    } else {
                        boolean isAppInstalled = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugu.telugunews");
                        boolean isAppInstall = MainActivity.isAppInstalled(MainActivity.this, "com.media.telugunews.telugunews");
                        if (isAppInstalled) {
                            unInstallApp();
                        } else if (isAppInstall) {
                            unInstallApp1();
                        } else {
                            // Html.fromHtml turns the bold tag and the <br> breaks into styled
                            // text. Appending it to "" keeps only the characters, so the shared
                            // text is the heading, blank lines and the store link, with no bold.
                            String msg = "<b>Download Telugu News Live TV:</b><br><br>";
                            msg = msg + "https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv<br><br>";
                            String finalMessage = "" + Html.fromHtml(msg);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Telugu News Live TV");
                            intent.putExtra(Intent.EXTRA_TEXT, finalMessage);
                            // Wrapping the intent in a chooser shows the app picker every time,
                            // with the given title, instead of reusing a default share target.
                            startActivity(Intent.createChooser(intent, "Share app link"));
                        }
                    }

                }
            });
            // Returning false leaves menu items unselected. The drawer's actions are wired through
            // the header views above instead of menu items.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    return false;
                }
            });

            final DrawerLayout drawer = findViewById(R.id.drawer);
            // The toggle ties the toolbar's drawer icon to this DrawerLayout. The open and close
            // overrides only defer to the superclass.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
                @Override
                public void onDrawerClosed(View v) {
                    super.onDrawerClosed(v);
                }

                @Override
                public void onDrawerOpened(View v) {
                    super.onDrawerOpened(v);
                }
            };

            // Registering the toggle lets it follow drawer slides. syncState then matches the
            // toolbar icon to the drawer's current open or closed state.
            drawer.addDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();
            // Drawer layout End
        }else {
            // Offline path: nothing beyond the update card, version cache, referrer check and
            // radio button is set up, so the screen stays without a pager or drawer until it is
            // recreated.
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fragment order fixes the tab order: 0 is Live TV, 1 is Live News, 2 is News Paper. Fragments
     * and titles are added in pairs so that index i matches in both lists, and all are added
     * before setAdapter so the pager sees a count of three when the adapter is attached.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Live(), "Live TV");
        adapter.addFragment(new LiveNews(), "Live News");
        adapter.addFragment(new Newspaper(), "News Paper");
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);

    }

    /**
     * Each handled outcome marks referrerClient true and stores the running version. The query
     * therefore does not repeat on the next launch unless the version rises, as checked in
     * onCreate. Response codes not listed here write nothing.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    SharedPreferences sharedPreferences = getSharedPreferences("Referrer", Context.MODE_PRIVATE);
                    // Referrer becomes true only when the returned referrer equals
                    // Constant.Organic, ignoring case, and no in-app store visit was recorded. For
                    // example, a matching referrer with UpdateApp already true takes the else
                    // branch. The else branch also clears UpdateApp, so the next query starts from
                    // false.
                    if (!TextUtils.isEmpty(referrerUrl) && referrerUrl.equalsIgnoreCase(Constant.Organic)
                            && !sharedPreferences.getBoolean("UpdateApp", false)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("Referrer", true);
                        editor.putBoolean("referrerClient", true);
                        editor.putString("currentVersion", TVHelper.getSharedInstance().getCurrentVersion());
                        editor.apply();
                        referrerClient.endConnection();
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("Referrer", false);
                        editor.putBoolean("referrerClient", true);
                        editor.putBoolean("UpdateApp", false);
                        editor.putString("currentVersion", TVHelper.getSharedInstance().getCurrentVersion());
                        editor.apply();
                        referrerClient.endConnection();
                    }
                } catch (RemoteException e) {
                    Log.e("fail","failed");
                }
                break;
            // An unsupported or misused API is recorded the same way as a non-matching referrer:
            // Referrer false, UpdateApp cleared, and the query marked as done for this version.
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                // API not available on the current Play Store app, or a client error.
                SharedPreferences sharedPreferences = getSharedPreferences("Referrer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Referrer", false);
                editor.putBoolean("referrerClient", true);
                editor.putBoolean("UpdateApp", false);
                editor.putString("currentVersion", TVHelper.getSharedInstance().getCurrentVersion());
                editor.apply();
                referrerClient.endConnection();
                break;
            // An unavailable or lost service is also recorded as a finished, non-matching query,
            // so no retry happens until the app version rises.
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                // Connection couldn't be established or was lost.
                SharedPreferences sharedPreferences1 = getSharedPreferences("Referrer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putBoolean("Referrer", false);
                editor1.putBoolean("referrerClient", true);
                editor1.putBoolean("UpdateApp", false);
                editor1.putString("currentVersion", TVHelper.getSharedInstance().getCurrentVersion());
                editor1.apply();
                referrerClient.endConnection();
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    /**
     * Back first steps through the history of the shared Constant.webView. The exit dialog appears
     * only when there is no such web view or it has no page to go back to.
     */
    public void onBackPressed() {
        if (Constant.webView != null) {
            if (Constant.webView.canGoBack()) {
                Constant.webView.goBack();
            } else {
                onBack();
            }
        }else {
            onBack();
        }
    }

    /**
     * A minimum fetch interval of zero lets every fetch go to the server instead of using cached
     * values. The XML defaults apply until a fetch is activated. The installed versionName is read
     * again here so displayVersionMessage can log it, and the fetch starts only while a connection
     * is active.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            getcurrentstoreversion();
        }
    }

    /**
     * The completion listener is bound to this activity, so it is removed once the activity stops.
     * displayVersionMessage then reads the newly activated values, or after a failed fetch the
     * ones already in place; exceptions thrown while starting the fetch are swallowed.
     */
    private void getcurrentstoreversion() {
        try {
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                mFirebaseRemoteConfig.activate();
                            }
                            displayVersionMessage();
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * Drops the old topic and joins "telugu_news" for push messages. Both calls are asynchronous
     * and independent, and the unsubscribe success listener does nothing.
     */
    private void subscribeTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("TamilNews").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic("telugu_news");
    }

    /**
     * Hides the progress bar and copies the Key parameter into Constant.developer_key for other
     * code to read. Both versions are logged, updateView shows or hides the update card, and any
     * exception is swallowed.
     */
    private void displayVersionMessage() {
        try {
            progressBar.setVisibility(View.GONE);
            String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);
            Constant.developer_key=mFirebaseRemoteConfig.getString(Key);
            Log.e("onlineversion", onlineVersion);
            Log.d("currentversion", currentVersion);
            updateView();
        }catch (Exception e){
        }
    }

    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, RequestPermissionCode);

    }
    /**
     * Only results tagged with RequestPermissionCode are handled, and only the first grant result
     * is checked because the request names a single permission. An empty result array, as from a
     * cancelled request, shows nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case RequestPermissionCode:

                if (grantResults.length > 0) {

                    boolean storagePermission = grantResults[0]==PackageManager.PERMISSION_GRANTED;

                    if (!storagePermission) {

                        Toast.makeText(MainActivity.this,"Please  allow  permission", Toast.LENGTH_LONG).show();

                    }
                }

                break;
        }
    }

    // exit dialog
    private void onBack() {

        // Exit finishes the activity with the leaving animation. Review Now records UpdateApp =
        // true and opens the store page, retrying with a plain intent when the flagged one finds
        // no handler.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("Exit Telugu News Live TV App?")
                .setMessage("Please rate us serve you better")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog,int whichButton)
                    {
                        dialog.dismiss();
                        MainActivity.this.finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
                    }
                })

                .setNegativeButton("Review Now", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page off the back stack once the user leaves
                        // it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task
                        // instead of inside this one.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            SharedPreferences preferences = getSharedPreferences("Referrer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("UpdateApp", true);
                            editor.apply();
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            SharedPreferences preferences = getSharedPreferences("Referrer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("UpdateApp", true);
                            editor.apply();
                            startActivity(new Intent
                                    (Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv")));
                        }
                    }
                })
                .create();

        alertDialog.show();

        // The buttons are read only after show(), because an AlertDialog creates them when it is
        // shown.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#FF4081"));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#FF4081"));

    }

    /**
     * Stops the shared audio player and cancels any sleep countdown. Clearing
     * Constant.runningTimer makes onResume hide the timer row. It then stops the playback service
     * and removes every notification this app posted. Because onDestroy calls it, destroying this
     * activity ends playback.
     */
    public void stopNotification() {

        AudioPlayerManager.getSharedInstance(this).stopPlayer();
        if (SleepingTimer.countDownTimer != null) {
            SleepingTimer.countDownTimer.cancel();
            Constant.runningTimer="";
        }
        stopService(new Intent(MainActivity.this, ExoPlayerService.class));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        // The timer row is visible only while Constant.runningTimer holds text. The null check
        // covers reaching onResume before linearLayout has been assigned.
        if (linearLayout != null) {
            if (!TextUtils.isEmpty(Constant.runningTimer)) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
        // Both references must exist. Offline, viewPager is never assigned, so the ad placeholder
        // keeps its layout state.
        if (adInVisible != null && viewPager != null) {
            adInVisible.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Playback and notifications are torn down before the superclass call, while the activity
        // is still usable as a Context.
        stopNotification();
        super.onDestroy();
    }

    /**
     * Keeps fragments and titles in two parallel lists, indexed by page position. getItem returns
     * the pre-built instance for that index instead of creating a new one, so the list must be
     * complete before the adapter is attached.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Supplies the tab labels. An index outside the list throws IndexOutOfBoundsException, but
         * the pager only asks for positions below getCount.
         */
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void updateView() {

        if (SplashScreen.compareVersions(Constant.Current_Version, Constant.Online_Version) < 0) {
            if (hideUpdateView != null) {
                hideUpdateView.setVisibility(View.VISIBLE);
            }
        } else {
            if (hideUpdateView != null) {
                hideUpdateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports whether the package manager can find application info for the package.
     * NameNotFoundException means the package is treated as not installed.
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
     * Shown in place of the drawer and radio actions while Live.AppUpdate is set. The store link
     * is built by appending Live.Package_URL: for example, "a.b" gives ...details?id=a.b. Unlike
     * the other store actions, this one does not write UpdateApp.
     */
    private void setUpdateApp() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("Download New App in Play Store New App Available")
                .setMessage("New Version Available on PlayStore Please Update")
                .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + Live.Package_URL);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            // Tries the flagged intent first. If no handler accepts it, the catch
                            // retries the same link without flags.
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent
                                    (Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + Live.Package_URL)));
                        }

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        // As in onBack, the buttons are coloured only after show() has created them.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#FF4081"));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * Uninstall prompt for the second legacy package checked by the drawer gate. The delete action
     * with a package: URI asks the system to uninstall that package after the user confirms. Any
     * failure to start it is swallowed, so the dialog simply closes.
     */
    private void unInstallApp1() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("Uninstall your old App")
                .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        try {
                            Intent intent = new Intent("android.intent.action.DELETE");
                            intent.setData(Uri.parse("package:com.media.telugunews.telugunews"));
                            startActivity(intent);
                        } catch (Exception unused) {

                        }

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#FF4081"));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * Same prompt for the first legacy package. The gate checks this package before the other one,
     * so this dialog wins when both are installed.
     */
    private void unInstallApp() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle("Uninstall your old App")
                .setMessage("Please uninstall your old App. Now you are using new updated version of app.")
                .setPositiveButton("YES! UnInstall Old App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        try {
                            Intent intent = new Intent("android.intent.action.DELETE");
                            intent.setData(Uri.parse("package:com.media.telugu.telugunews"));
                            startActivity(intent);
                        } catch (Exception unused) {

                        }

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#FF4081"));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * Records UpdateApp = true before leaving for the store in both the flagged attempt and the
     * plain-intent fallback. A referrer query that follows a version bump therefore takes the
     * non-matching branch and clears the flag.
     */
    private void updateNowPlayStore() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            SharedPreferences preferences = getSharedPreferences("Referrer", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("UpdateApp", true);
            editor.apply();
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            SharedPreferences preferences = getSharedPreferences("Referrer", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("UpdateApp", true);
            editor.apply();
            startActivity(new Intent
                    (Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv")));
        }
    }
}
