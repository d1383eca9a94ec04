package com.media.telugunewstv.telugunewstv;

import static com.media.telugunewstv.telugunewstv.AppTestSupport.idleUntil;
import static com.media.telugunewstv.telugunewstv.AppTestSupport.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 9 to 13: FM stations and search, player screen, notification, favourites, sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class FmRadioTest {

    private static final String CITY = "http://127.0.0.1:8700/fm/city.mp3";
    private static final String RED = "http://127.0.0.1:8700/fm/red.mp3";
    private static final String BIG = "http://127.0.0.1:8700/fm/big.mp3";
    private static final String STATIONS = "{\"details\":["
            + "{\"radio_id\":1,\"radio_title\":\"Radio City Telugu\",\"radio_url\":\"" + CITY + "\"},"
            + "{\"radio_id\":2,\"radio_title\":\"Red FM Hyderabad\",\"radio_url\":\"" + RED + "\"},"
            + "{\"radio_id\":3,\"radio_title\":\"Big FM Vizag\",\"radio_url\":\"" + BIG + "\"}]}";

    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() throws Exception {
        Live.AppUpdate = false;
        Constant.runningTimer = "";
        remoteConfig("fm_telugu", STATIONS);
        // The main screen fetches remote config, which fills Live.FM_Telugu from fm_telugu.
        Live.FM_Telugu = "";
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idleUntil(() -> STATIONS.equals(Live.FM_Telugu));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity's radio button opens the FM screen, whose grid shows the stations. */
    private FmHomeActivity openRadio() throws Exception {
        main.findViewById(R.id.radio).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FmHomeActivity home = Robolectric.buildActivity(FmHomeActivity.class, intent).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        return home;
    }

    /** Taps a station tile and returns the screen it opens. */
    private static Intent tap(Activity screen, int position) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static FMCircleActivity player(Intent intent) throws Exception {
        FMCircleActivity player = Robolectric.buildActivity(FMCircleActivity.class, intent).setup().get();
        RecyclerView carousel = player.findViewById(R.id.recycler_view);
        idleUntil(() -> carousel.getChildCount() == Constant.FM_Circle.size());
        return player;
    }

    /** Runs the service as the last start request asked for. */
    private static ServiceController<ExoPlayerService> runService() {
        Intent last = null;
        for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
            last = i;
        }
        return Robolectric.buildService(ExoPlayerService.class, last).create().startCommand(0, 1);
    }

    /** The stream the shared player plays, or null when it is paused or stopped. */
    private static String playing() {
        SimpleExoPlayer player = (SimpleExoPlayer) AudioPlayerManager.getSharedInstance(app()).getPlayerView().getPlayer();
        boolean on = player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_IDLE;
        return on ? player.getMediaSource().getUri().toString() : null;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static View notificationView() {
        Notification notification = shadowOf(notifications()).getNotification(101);
        return notification.contentView.apply(app(), new FrameLayout(app()));
    }

    /** Presses a notification button and hands the service the intent its PendingIntent sends. */
    private static void press(ServiceController<ExoPlayerService> service, int button) {
        notificationView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 2);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private Intent drawerRow(int id) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getHeaderView(0).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void stationGridSearchesAndTapPlaysAndOpensThePlayer() throws Exception {
        FmHomeActivity home = openRadio();
        assertEquals("FM Radio", text(home, R.id.title));
        assertEquals(3, count(home));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("fm", false);
        idleUntil(() -> count(home) == 2);
        search.setQuery("", false);
        idleUntil(() -> count(home) == 3);

        Intent open = tap(home, 1);
        assertEquals(FMCircleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Red FM Hyderabad", open.getStringExtra("title"));
        assertEquals(RED, open.getStringExtra("live"));
        assertEquals("FM Radio Live", open.getStringExtra("heaterTitle"));
        runService();
        assertEquals(RED, playing());
        assertEquals("Red FM Hyderabad", ((TextView) notificationView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void playerScreenPlaysPausesWrapsBothWaysAndGoesBack() throws Exception {
        FMCircleActivity player = player(tap(openRadio(), 2));
        runService();
        assertEquals("FM Radio Live", text(player, R.id.title));
        assertEquals("Big FM Vizag", text(player, R.id.fm_name));

        player.findViewById(R.id.pause).performClick();
        assertNull(playing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        player.findViewById(R.id.play).performClick();
        assertEquals(BIG, playing());
        assertEquals(View.GONE, player.findViewById(R.id.play).getVisibility());

        player.findViewById(R.id.forword).performClick();
        runService();
        assertEquals("Radio City Telugu", text(player, R.id.fm_name));
        assertEquals(CITY, playing());

        player.findViewById(R.id.backword).performClick();
        runService();
        assertEquals("Big FM Vizag", text(player, R.id.fm_name));
        assertEquals(BIG, playing());

        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void notificationButtonsWrapPauseDuringCallsAndClose() throws Exception {
        player(tap(openRadio(), 2));
        ServiceController<ExoPlayerService> service = runService();
        assertEquals(BIG, playing());

        press(service, R.id.pause);
        assertNull(playing());
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.play).getVisibility());
        press(service, R.id.play);
        assertEquals(BIG, playing());

        press(service, R.id.next);
        assertEquals(CITY, playing());
        assertEquals("Radio City Telugu", ((TextView) notificationView().findViewById(R.id.title)).getText().toString());
        press(service, R.id.backword);
        assertEquals(BIG, playing());

        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(BIG, playing());

        press(service, R.id.close);
        assertNull(playing());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationNextAndBackPlayWithoutThePlayerScreenWhileLogosLoad() throws Exception {
        AtomicBoolean stalled = new AtomicBoolean();
        CountDownLatch started = new CountDownLatch(1);
        try (ServerSocket logos = new ServerSocket(0)) {
            // Each logo request is held until the service has started (at most 5 s).
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket request = logos.accept()) {
                            if (!started.await(5, TimeUnit.SECONDS)) {
                                stalled.set(true);
                            }
                        }
                    }
                } catch (Exception closed) {
                }
            }).start();
            String img = "\"radio_img\":\"http://127.0.0.1:" + logos.getLocalPort() + "/logo.png\",\"radio_url\"";
            app().getSharedPreferences("Array", 0).edit().putString("stream", CITY)
                    .putString("arrayList", STATIONS.replace("\"radio_url\"", img)).apply();
            FMCircleActivity.recyclerView = null; // as when the player screen never opened
            ServiceController<ExoPlayerService> service = Robolectric.buildService(ExoPlayerService.class,
                    new Intent()).create().startCommand(0, 1);
            started.countDown();
            assertFalse(stalled.get());
            assertEquals(CITY, playing());
            press(service, R.id.next);
            assertEquals(RED, playing());
            press(service, R.id.backword);
            assertEquals(CITY, playing());
        }
    }

    @Test
    public void favouriteShowsInTheFavouritesGridAndPlaysUntilRemoved() throws Exception {
        FMCircleActivity player = player(tap(openRadio(), 1));
        player.findViewById(R.id.bookmark).performClick();

        ActivityController<FMBookMark> favourites = Robolectric.buildActivity(FMBookMark.class,
                drawerRow(R.id.favorite_fm_relative)).setup();
        FMBookMark bookMark = favourites.get();
        assertEquals(1, count(bookMark));
        FMCircleActivity fromFavourites = player(tap(bookMark, 0));
        runService();
        assertEquals(RED, playing());
        assertEquals("Red FM Hyderabad", text(fromFavourites, R.id.fm_name));

        // Removed and added again on the screen opened from favourites, it stays listed.
        fromFavourites.findViewById(R.id.unbookmark).performClick();
        fromFavourites.findViewById(R.id.bookmark).performClick();
        favourites.pause().resume();
        assertEquals(1, count(bookMark));
        fromFavourites.findViewById(R.id.unbookmark).performClick();
        favourites.pause().resume();
        assertEquals(View.VISIBLE, bookMark.findViewById(R.id.no_favorite_item).getVisibility());
        assertEquals(View.GONE, bookMark.findViewById(R.id.recycler_view).getVisibility());
        assertFalse(Constant.FM_Response, Constant.FM_Response.contains("Red FM"));
    }

    /** Sets the sleep timer to the given minutes from now. */
    private static void setTimer(SleepingTimer timer, int minutes) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        TimePicker picker = timer.findViewById(R.id.timePicker);
        picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(at.get(Calendar.MINUTE));
        timer.findViewById(R.id.set_reamainder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepTimerCountsDownEverywhereCancelsWarnsAndStopsPlayback() throws Exception {
        FmHomeActivity home = openRadio();
        FMCircleActivity player = player(tap(home, 0));
        runService();
        SleepingTimer timer = Robolectric.buildActivity(SleepingTimer.class, drawerRow(R.id.sleeper_relative)).setup().get();

        setTimer(timer, 3);
        assertTrue(text(timer, R.id.timer_time), text(timer, R.id.timer_time).matches("0 hour [23] min \\d+ sec "));
        assertEquals(Constant.runningTimer, MainActivity.live_timer_time.getText().toString());
        assertEquals(Constant.runningTimer, text(player, R.id.timer_time));
        assertEquals(Constant.runningTimer, text(home, R.id.timer_time));
        mainController.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.time_liner).getVisibility());

        timer.findViewById(R.id.cancel_time).performClick();
        assertEquals("", Constant.runningTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(CITY, playing());

        // An earlier time (the current minute when it is just past midnight) is refused.
        Calendar now = Calendar.getInstance();
        setTimer(timer, now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) == 0 ? 0 : -1);
        TextView warning = timer.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Choose correct time", warning.getText().toString());
        assertEquals("", Constant.runningTimer);

        setTimer(timer, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("", Constant.runningTimer);
        assertNull(playing());
        assertEquals(View.GONE, main.findViewById(R.id.time_liner).getVisibility());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void sleepTimerLateInTheEveningCountsToTheNextHourAndPastMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // The screen reads the real clock, so a zone is chosen where it is now 22:xx.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (46 - utcHour) % 24 + ":00"));
        try {
            SleepingTimer timer = Robolectric.buildActivity(SleepingTimer.class).setup().get();
            setTimer(timer, 60);
            assertTrue(Constant.runningTimer, Constant.runningTimer.matches("0 hour 59 min \\d+ sec |1 hour 0 min 0 sec "));
            timer.findViewById(R.id.cancel_time).performClick();
            setTimer(timer, 150);
            assertTrue(Constant.runningTimer, Constant.runningTimer.matches("2 hour 29 min \\d+ sec |2 hour 30 min 0 sec "));
            timer.findViewById(R.id.cancel_time).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchIgnoresCaseRestoresOnEmptyAndKeepsTheCarouselListInStep() throws Exception {
        FmHomeActivity home = openRadio();
        FmAdpater adapter = Constant.fmAdpater;
        assertEquals(3, TVHelper.getSharedInstance().getFilteredList().size());

        adapter.getFilter().filter("BIG");
        idleUntil(() -> count(home) == 1);
        assertEquals("Big FM Vizag", TVHelper.getSharedInstance().getFilteredList().get(0).getRadioTitle());
        // The carousel and the service get the one shown station, at the tapped position.
        FMCircleActivity player = player(tap(home, 0));
        assertEquals(1, Constant.FM_Circle.size());
        runService();
        assertEquals("Big FM Vizag", ((TextView) notificationView().findViewById(R.id.title)).getText().toString());
        player.findViewById(R.id.forword).performClick();
        runService();
        assertEquals("Big FM Vizag", ((TextView) notificationView().findViewById(R.id.title)).getText().toString());

        adapter.getFilter().filter("nothing like it");
        idleUntil(() -> count(home) == 0);
        assertEquals(0, TVHelper.getSharedInstance().getFilteredList().size());
        adapter.getFilter().filter("");
        idleUntil(() -> count(home) == 3);
        assertEquals(3, TVHelper.getSharedInstance().getFilteredList().size());
    }

    @Test
    public void savedVideosLoadOnceAndDatabaseUpgradeRecreatesBothTables() {
        DatabaseAdapter adapter = new DatabaseAdapter(app()).open();
        DatabaseAdapter.insert("", CITY, "Radio City Telugu");
        DatabaseAdapter.insert_video("", "videoId", "A video");
        adapter.loadRadioBookmarks();
        adapter.loadVideoBookmarks();
        adapter.loadVideoBookmarks();
        assertEquals(1, Constant.Music.size());
        assertEquals(1, Constant.FM_Circle.size());
        SQLiteDatabase db = new DatabaseBookmark(app(), DatabaseAdapter.DATABASE_NAME, null,
                DatabaseAdapter.DATABASE_VERSION + 1).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "radio"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "video"));
    }
}
