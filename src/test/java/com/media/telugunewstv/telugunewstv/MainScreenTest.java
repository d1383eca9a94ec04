/*
 * Exercises MainActivity as reached through SplashScreen. start() prepends the live_news pair to
 * the caller's config, builds SplashScreen, waits for it to start an activity, builds MainActivity
 * from that intent, and waits for the Live tiles adapter. Helpers find fragments by type in the
 * support fragment manager and resolve drawer rows inside the navigation header. A click helper
 * performs the click, drains the main looper, then takes the next started activity. Tests cover
 * the tabs, drawer targets, the update card, back handling and the two gate dialogs that replace a
 * row's action.
 */
package com.media.telugunewstv.telugunewstv;

import static com.media.telugunewstv.telugunewstv.AppTestSupport.idleUntil;
import static com.media.telugunewstv.telugunewstv.AppTestSupport.installPackage;
import static com.media.telugunewstv.telugunewstv.AppTestSupport.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.media.telugunewstv.telugunewstv.englishNewsPaper.EnglishNewsPaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 6 and 7: MainActivity's tabs, drawer rows, update card and back, from SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * LIVE_NEWS is seeded as live_news on every start() and is the URL the Live News web view must
     * load; STORE is the page the rate and share rows must carry.
     */
    private static final String LIVE_NEWS = "http://127.0.0.1:8700/live-news.html";
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.media.telugunewstv.telugunewstv";

    /** SplashScreen fetches these values and opens MainActivity; returns it once Live TV has fetched too. */
    private static MainActivity start(String... config) throws Exception {
        // Worked example: start("Version", "3.5") gives a four-element array {"live_news",
        // LIVE_NEWS, "Version", "3.5"}, so every test has a Live News URL ahead of its own pairs.
        String[] values = new String[config.length + 2];
        values[0] = "live_news";
        values[1] = LIVE_NEWS;
        System.arraycopy(config, 0, values, 2, config.length);
        remoteConfig(values);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // peek leaves the intent queued, so the following get still returns it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = liveTiles(main);
        // Only a non-null adapter is awaited here, not a bound row; the tests that read tiles call
        // layOut or rely on the adapter's item count.
        idleUntil(() -> tiles.getAdapter() != null);
        return main;
    }

    private static RecyclerView liveTiles(MainActivity main) {
        // getView is non-null only once the fragment's view exists, which start() ensures for the
        // Live page by waiting on its adapter.
        return page(main, Live.class).getView().findViewById(R.id.recycler_view);
    }

    private static View row(MainActivity main, int id) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // Rows are resolved inside header 0 of the drawer, so ids are looked up within that
        // header.
        return drawer.getHeaderView(0).findViewById(id);
    }

    private static Intent click(MainActivity main, View view) {
        view.performClick();
        // Draining the looper lets any work posted by the click run before the started intent is
        // read. A null result means the click started nothing, which the gate tests assert.
        shadowOf(main.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Throwing instead of returning null makes a missing page fail with its type name, rather
        // than as a later NullPointerException.
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static void layOut(RecyclerView grid) {
        // The grid is measured and laid out at a fixed 1080 by 1920 so that holders for the first
        // positions are bound; without this, findViewHolderForAdapterPosition can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static String tile(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtview)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike the LiveTvTest helper, this one also requires the dialog to still be showing, so
        // a dialog that was already dismissed fails here.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void referrerIsRecordedOnceAndAnOfflineLaunchOnlyToasts() throws Exception {
        MainActivity main = start();
        SharedPreferences referrer = main.getSharedPreferences("Referrer", 0);
        // SplashScreen's launch records the referrer state and currentVersion "3.4"; the
        // update-card test relies on that same version value.
        assertTrue(referrer.getBoolean("referrerClient", false));
        assertFalse(referrer.getBoolean("Referrer", true));
        assertEquals("3.4", referrer.getString("currentVersion", ""));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next MainActivity launch shows the offline toast and adds
        // zero tabs.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) offline.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("Live TV", tabs.getTabAt(0).getText().toString());
        assertTrue(liveTiles(main).getAdapter().getItemCount() > 0);

        tabs.getTabAt(1).select();
        // Idling after select lets the pager settle, so the current item and the Live News
        // fragment's view are ready before they are read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Live News", tabs.getTabAt(1).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        WebView news = page(main, LiveNews.class).getView().findViewById(R.id.live_news_web_view);
        assertEquals(LIVE_NEWS, shadowOf(news).getLastLoadedUrl());

        tabs.getTabAt(2).select();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("News Paper", tabs.getTabAt(2).getText().toString());
        RecyclerView papers = page(main, Newspaper.class).getView().findViewById(R.id.newspaper_recycler_view);
        layOut(papers);
        assertEquals(6, papers.getAdapter().getItemCount());
        assertEquals("Eenadu", tile(papers, 0));
        // no Chrome on this device: the paper's site goes to ACTION_VIEW
        Intent site = click(main, papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.eenadu.net", site.getDataString());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndIntents() throws Exception {
        MainActivity main = start();
        // click takes each started intent off the queue, so every assertion sees only its own
        // row's intent. news_paper and radio are found on the activity rather than in the header,
        // and they lead to the same screens as their drawer rows.
        assertEquals(MainActivity.class.getName(), screen(click(main, row(main, R.id.home_relative))));
        assertEquals(EnglishNewsPaper.class.getName(), screen(click(main, row(main, R.id.english_news_relative))));
        assertEquals(EnglishNewsPaper.class.getName(), screen(click(main, main.findViewById(R.id.news_paper))));
        assertEquals(Video.class.getName(), screen(click(main, row(main, R.id.local_relative))));
        assertEquals(FmHomeActivity.class.getName(), screen(click(main, row(main, R.id.fm_radio_relative))));
        assertEquals(FmHomeActivity.class.getName(), screen(click(main, main.findViewById(R.id.radio))));
        assertEquals(SleepingTimer.class.getName(), screen(click(main, row(main, R.id.sleeper_relative))));
        assertEquals(FMBookMark.class.getName(), screen(click(main, row(main, R.id.favorite_fm_relative))));
        assertEquals(WebViewActivity.class.getName(), screen(click(main, row(main, R.id.policy_relative))));
        assertEquals(PublisherContact.class.getName(), screen(click(main, row(main, R.id.contact_us))));

        // The rating_relative, holy_relative and audio_relative rows start intents rather than
        // screens. The share intent is wrapped in a chooser, so the store link is checked on the
        // inner EXTRA_INTENT.
        Intent rate = click(main, row(main, R.id.rating_relative));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        Intent mail = click(main, row(main, R.id.holy_relative));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = click(main, row(main, R.id.audio_relative));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        SwitchCompat push = (SwitchCompat) row(main, R.id.swit);
        assertTrue(push.isChecked());
        // The switch starts checked, and one click writes false under "push" in the "push"
        // preferences.
        push.performClick();
        assertFalse(main.getSharedPreferences("push", 0).getBoolean("push", true));
    }

    @Test
    public void openedScreensShowPapersMailAndPolicy() {
        // Built directly without start(), so no remote config is seeded for these screens.
        EnglishNewsPaper english = Robolectric.buildActivity(EnglishNewsPaper.class).setup().get();
        RecyclerView papers = english.findViewById(R.id.english_recycler_view);
        layOut(papers);
        assertEquals(6, papers.getAdapter().getItemCount());
        assertEquals("The Hindu", tile(papers, 0));
        // with Chrome installed the site opens in a Custom Tab pinned to Chrome
        installPackage("com.android.chrome");
        papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        Intent tab = shadowOf(english).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://www.thehindu.com", tab.getDataString());

        PublisherContact contact = Robolectric.buildActivity(PublisherContact.class).setup().get();
        contact.findViewById(R.id.contact_mail).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        // The contact screen uses ACTION_SENDTO with a mailto URI, unlike the drawer feedback row,
        // which uses ACTION_SEND with EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        WebViewActivity policy = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.recent_title)).getText().toString());
        WebView web = policy.findViewById(R.id.recent_web_view);
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactRowShowsOnlyWithContactPublisher() throws Exception {
        // Each start() builds a fresh SplashScreen and MainActivity, so both config values can be
        // checked in one test.
        assertEquals(View.GONE, row(start("contact_publisher", "false"), R.id.contact_us).getVisibility());
        assertEquals(View.VISIBLE, row(start("contact_publisher", "true"), R.id.contact_us).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateCardAndLaterHidesIt() throws Exception {
        // A Version equal to the recorded currentVersion "3.4" keeps the card hidden; "3.5" shows
        // it, and the later button hides it again.
        assertEquals(View.GONE, start("Version", "3.4").findViewById(R.id.card_view1).getVisibility());

        MainActivity main = start("Version", "3.5");
        View card = main.findViewById(R.id.card_view1);
        assertEquals(View.VISIBLE, card.getVisibility());
        main.findViewById(R.id.later).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void backStepsThroughLiveNewsHistoryThenShowsExitDialog() throws Exception {
        MainActivity main = start();
        WebView news = page(main, LiveNews.class).getView().findViewById(R.id.live_news_web_view);
        // the reader follows one link on the page
        shadowOf(news).pushEntryToHistory(LIVE_NEWS);
        shadowOf(news).pushEntryToHistory("http://127.0.0.1:8700/story.html");

        main.onBackPressed();
        assertEquals(LIVE_NEWS, news.getUrl());
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        assertEquals("Please rate us serve you better", dialogMessage());
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateAppShowsUpdateDialogInsteadOfTheRow() throws Exception {
        // With Update_app true, the Package value is used as the id in the store link opened by
        // the dialog's positive button, button1.
        MainActivity main = start("Update_app", "true", "Package", "com.example.newtelugu");
        assertNull(click(main, row(main, R.id.fm_radio_relative)));
        assertEquals("New Version Available on PlayStore Please Update", dialogMessage());
        Intent store = click(main, ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals("http://play.google.com/store/apps/details?id=com.example.newtelugu", store.getDataString());
    }

    @Test
    public void oldPackageInstalledShowsUninstallPrompt() throws Exception {
        MainActivity main = start();
        // The old package is installed after start(), and the gate still fires on the next row
        // click, so the installed-package check runs at click time.
        installPackage("com.media.telugunews.telugunews");

        assertNull(click(main, row(main, R.id.sleeper_relative)));
        assertEquals("Please uninstall your old App. Now you are using new updated version of app.", dialogMessage());
        Intent delete = click(main, ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.media.telugunews.telugunews", delete.getDataString());
    }
}
