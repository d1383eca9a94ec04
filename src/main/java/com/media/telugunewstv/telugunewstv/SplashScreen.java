/*
 * Acts as the launch screen: it sets up Firebase Remote Config with a zero fetch interval and XML
 * defaults, wipes the local database once under a preferences flag, and records the installed
 * version name in Constant and TVHelper. A background thread then waits two seconds and checks the
 * network. When connected, it fetches remote values, and displayVersionMessage either opens
 * MainActivity or, under a forced update with a newer online version, shows an update dialog. When
 * offline, a Retry snackbar repeats the check until a connection is found. The activity finishes
 * itself in onPause, so it does not stay in the back stack once another screen covers it.
 */
package com.media.telugunewstv.telugunewstv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SplashScreen extends Activity {
    private Snackbar snackbar;
    private LinearLayout linearLayout;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private DatabaseAdapter databaseAdapter;
    /**
     * Installed version name; it stays null if the package lookup fails.
     */
    private String currentVersion;
    private static final String VERSION = "Version";
    private static final String FORCEUPDATE = "forceupdate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        FirebaseApp.initializeApp(getApplicationContext());
        linearLayout = findViewById(R.id.linerlayout);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero minimum interval makes each fetch go to the server instead of reusing cached
        // values, so every launch sees current flags.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The getters return the values from this XML until a fetch has been activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        try {

            databaseAdapter = new DatabaseAdapter(SplashScreen.this);

            // Stored in Constant so other screens share the same preferences object.
            Constant.preferences = getSharedPreferences("Array", MODE_PRIVATE);
            if (Constant.preferences != null) {
                // The flag defaults to false, so the first launch after install, or after app data
                // is cleared, deletes the database and then records true; later launches skip the
                // wipe.
                boolean isListCleared = Constant.preferences.getBoolean("clearDatabase", false);
                if (!isListCleared) {
                    if (databaseAdapter != null) {
                        databaseAdapter.open();
                        databaseAdapter.deleteDatabase();
                        Constant.preferencesEditor = Constant.preferences.edit();
                        Constant.preferencesEditor.putBoolean("clearDatabase", true);
                        Constant.preferencesEditor.apply();
                    }

                }
            }

            // Only NameNotFoundException is caught; if it occurs, currentVersion stays null and
            // the later Log.d throws, and the catch in displayVersionMessage opens MainActivity.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shared through Constant and the TVHelper singleton so other code can read it without
            // its own package lookup.
            currentVersion = packageInfo.versionName;
            Constant.Current_Version=currentVersion;
            TVHelper.getSharedInstance().setCurrentVersion(currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Thread logoTimer = new Thread() {
            @Override
            public void run() {

                try {
                    // Holds the splash for two seconds; because the rest sits in finally, an
                    // interrupt cuts the wait short but still goes on to the network check.
                    sleep(2000);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                } finally {
                    NetworkInfo netInfo = null;

                    final ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cManager != null) {
                        netInfo = cManager.getActiveNetworkInfo();
                    }

                    if (netInfo != null && netInfo.isConnected()) {

                        // Called on the worker thread; the fetch is asynchronous, and its listener
                        // is delivered on the main thread, where displayVersionMessage can show a
                        // dialog and start activities.
                        getcurrentstoreversion();


                    } else {

                        // A Snackbar touches views, so it is built on the UI thread.
                        SplashScreen.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSnackbar();
                            }
                        });


                    }
                }
            }
        };
        logoTimer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that once MainActivity, the Play Store or anything else covers
        // the splash, Back does not return to it.
        finish();

    }


    /**
     * @description Fetch and activate the remote config, then check the version
     */

    private void getcurrentstoreversion() {
        try {
            Task<Boolean> fetchAndActivate = mFirebaseRemoteConfig.fetchAndActivate();
            // A failed fetch leads on too, with the values last activated, else the defaults.
            fetchAndActivate.addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    displayVersionMessage();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * @description Comparing Current Version and Latest Version for Update of App
     */
    private void displayVersionMessage() {


        try {

            String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);




            /* Remote Config */
            boolean forceupdate = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            // These flags are copied into Constant after every fetch; later screens read
            // them from there.
            Constant.isStartAppAd = mFirebaseRemoteConfig.getBoolean("new_startApp");
            Constant.CONTACT_PUBLISHER = mFirebaseRemoteConfig.getBoolean("contact_publisher");
            Constant.LIVE_NEWS = mFirebaseRemoteConfig.getString(getString(R.string.live_news));
            Constant.IsAdmobVersion = mFirebaseRemoteConfig.getBoolean("isAdmobVersion");
            Log.d("onlineversion", onlineVersion);
            // Stored alongside Constant.Current_Version so both values can be read after the
            // splash closes.
            Constant.Online_Version=onlineVersion;
            Log.d("currentversion", currentVersion);

            // With forceupdate on and an empty online version, MainActivity opens as with it off.
            if (forceupdate) {
                if (!onlineVersion.isEmpty()) {
                    // Versions are compared part by part, so "1.10" is above "1.9"; a name that
                    // is not numeric throws, and the catch below opens MainActivity.
                    if (compareVersions(this.currentVersion, onlineVersion) < 0) {
                        // Of the branches here, the dialog is the only one that does not open
                        // MainActivity: UPDATE leaves for the store and CANCEL closes the splash.
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("Telugu News Live TV 24X7")
                                .setMessage("New Version Available on PlayStore Please Update")
                                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv");
                                        Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                                        // These flags open the store page as its own document in a
                                        // separate task and keep it out of history.
                                        gotoPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            // The UpdateApp flag is written before the launch, so
                                            // it is saved whether or not the store intent
                                            // resolves.
                                            SharedPreferences.Editor editor = getSharedPreferences("Referrer", Context.MODE_PRIVATE).edit();
                                            editor.putBoolean("UpdateApp", true);
                                            editor.apply();
                                            startActivity(gotoPlayStore);
                                        } catch (ActivityNotFoundException e) {

                                            SharedPreferences.Editor editor = getSharedPreferences("Referrer", Context.MODE_PRIVATE).edit();
                                            editor.putBoolean("UpdateApp", true);
                                            editor.apply();
                                            // The fallback retries the same page with a plain view
                                            // intent and no extra flags.
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv")));

                                        }
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();
                                        // Closing the splash without opening MainActivity ends the
                                        // launch here.
                                        SplashScreen.this.finish();
                                    }
                                })
                                .create();
                        dialog.show();
                        // getButton returns the buttons only once show() has run, so the colours
                        // are set afterwards.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }


        } catch (Exception e) {
            // Any failure above, from a null version to a non-numeric version string, still lands
            // the user in MainActivity.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }


    }

    /** Compares dotted version names part by part as whole numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        // Trace: "1.2" against "1.2.1" splits into 2 and 3 parts; parts 0 and 1 match, then part 2
        // compares the padded 0 with 1 and returns -1, so the first name is the older one.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                // The first differing part decides; the result is -1, 0 or 1 as Integer.compare
                // gives it, with a negative value meaning a is the lower version.
                return c;
            }
        }
        return 0;
    }

    /*No Internet Connection Snackbar*/
    private void setSnackbar() {
        // An indefinite length keeps the message up until Retry is pressed and a network is found.
        snackbar = Snackbar.make(linearLayout, "No Internet Connection !!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NetworkInfo netInfo = null;
                        final ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (cManager != null) {
                            netInfo = cManager.getActiveNetworkInfo();
                        }

                        // On success the fetch starts and the bar is dismissed; otherwise a fresh
                        // snackbar replaces the one in the field, so only the latest is
                        // referenced.
                        if (netInfo != null && netInfo.isConnected()) {

                            getcurrentstoreversion();
                            snackbar.dismiss();
                        } else {
                            setSnackbar();
                        }
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        // snackbar_text is the Material library's id for the message view, used here to recolour
        // the text.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }


}
