/*
 * Drives SplashScreen under Robolectric and checks where startup leads. After a config fetch,
 * whether it succeeds or fails, it reaches MainActivity. Offline it shows a snackbar whose retry
 * action fetches again, and a forced, newer remote version shows an update dialog in place of
 * MainActivity. The radio table is emptied on the first launch only. Each test sets config values
 * through remoteConfig, builds the activity and waits with idleUntil for the asynchronous outcome
 * before asserting. The "clearDatabase" flag in the "Array" preferences is shared across tests, so
 * setUp marks it and only the wipe test clears it again.
 */
package com.media.telugunewstv.telugunewstv;

import static com.media.telugunewstv.telugunewstv.AppTestSupport.idleUntil;
import static com.media.telugunewstv.telugunewstv.AppTestSupport.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 1: the start screen's fetch, offline retry, forced update and one-time radio wipe. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Application context shared with every activity these tests build, so preferences and the
     * connectivity shadow set here are the ones SplashScreen sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * commit writes synchronously, so the flag is on disk before the activity built later in the
     * test reads it.
     */
    @Before
    public void setUp() {
        // the wipe has run once already, unless a test says otherwise
        context.getSharedPreferences("Array", 0).edit().putBoolean("clearDatabase", true).commit();
    }

    /**
     * peek leaves the intent queued, so the wait loop and the later assertion can both read the
     * same started activity.
     */
    private static Intent nextStarted(SplashScreen splash) {
        return shadowOf(splash).peekNextStartedActivity();
    }

    @Test
    public void offlineShowsSnackbarAndRetryFetchesOnceTheNetworkIsBack() throws Exception {
        // Same version as the installed one, so no update dialog stands in the way of the offline
        // path.
        remoteConfig("Version", "3.4");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The snackbar appears asynchronously, so wait until its text view exists before reading
        // it.
        idleUntil(() -> splash.findViewById(R.id.snackbar_text) != null);
        TextView message = splash.findViewById(R.id.snackbar_text);
        assertEquals("No Internet Connection !!", message.getText().toString());
        // Nothing may start while offline.
        assertNull(nextStarted(splash));

        // Restore a connected Wi-Fi network before tapping retry, so the retried fetch finds a
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        splash.findViewById(R.id.snackbar_action).performClick();
        idleUntil(() -> nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedFetchGoesOnToMainWithTheDefaults() throws Exception {
        // With the config location cleared the fetch fails, and the splash must still move on
        // using its default values.
        System.clearProperty("remoteconfig.url");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleUntil(() -> nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateToNewerVersionShowsUpdateDialogInsteadOfMain() throws Exception {
        // the installed version is 3.4: "3.10" is newer though it reads as a smaller decimal,
        // and "3.4.1" is no decimal at all
        for (String online : new String[] {"3.10", "3.4.1"}) {
            // Clears the dialog left by the previous loop pass, so getLatestDialog can only return
            // this launch's dialog.
            ShadowDialog.reset();
            remoteConfig("forceupdate", "true", "Version", online);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("New Version Available on PlayStore Please Update", message.getText().toString());
            // The update dialog replaces navigation: MainActivity must not have been started.
            assertNull(nextStarted(splash));
        }
    }

    @Test
    public void firstLaunchEmptiesTheSavedRadioTableOnce() throws Exception {
        remoteConfig("Version", "3.4");
        // Removing every preference drops the clearDatabase flag, so this launch counts as the
        // first.
        context.getSharedPreferences("Array", 0).edit().clear().commit();
        // The database is opened before the static insert writes a row that the wipe should
        // remove.
        new DatabaseAdapter(context).open();
        DatabaseAdapter.insert("", "http://127.0.0.1/fm/one.mp3", "One FM");

        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Checked before any idling, so the wipe must already be done by the end of setup.
        assertEquals(0, radioRows());
        idleUntil(() -> nextStarted(first) != null);

        // A row added after the first launch must survive the second launch, because the flag is
        // now set: the count stays at 1.
        DatabaseAdapter.insert("", "http://127.0.0.1/fm/two.mp3", "Two FM");
        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleUntil(() -> nextStarted(second) != null);
        assertEquals(1, radioRows());
    }

    /**
     * Counts rows in the radio table through the static db handle. try-with-resources closes the
     * cursor, and count(*) always yields one row, so moveToFirst succeeds.
     */
    private static int radioRows() {
        try (Cursor cursor = DatabaseAdapter.db.rawQuery("select count(*) from radio", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
