/*
 * Tests the Video screen's tiles and the channel screens: ChannelHome with its Home and PlayList
 * pages, and the two player screens. A local server started from stubs/youtube-data.json answers
 * their YouTube Data API requests, and its address is passed to the app in the youtube.api.base
 * property. Static state in Constant, Live and YoutubePlayer is reset before each test, because
 * these screens share it: Constant.Home holds the recent-video list that both ChannelHome and the
 * YoutubePlayer list extend. Helpers open screens as a user would, find fragment pages and count
 * the search requests the server recorded, so tests can check that paging neither repeats nor
 * overruns.
 */
package com.media.telugunewstv.telugunewstv;

import static com.media.telugunewstv.telugunewstv.AppTestSupport.idleUntil;
import static com.media.telugunewstv.telugunewstv.AppTestSupport.installPackage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.ChannelHome;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.Home;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.PlayList;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.PlayListItemYoutubePlayer;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.WebClient;
import com.media.telugunewstv.telugunewstv.YoutubeVideo.YoutubePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import youtube.dataapi.YoutubeDataApiStub;

/** Jobs 14 and 15: the Video tiles, and the channel screens over the YouTube Data API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeChannelTest {

    /**
     * Local API server for one test; its request log feeds searches().
     */
    private YoutubeDataApiStub api;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back through baseUrl().
        api = YoutubeDataApiStub.start(0, Paths.get("stubs/youtube-data.json"));
        // Routes the app's YouTube requests to this server; tearDown clears it so no later test
        // inherits an address.
        System.setProperty("youtube.api.base", api.baseUrl());
        // Static fields survive between tests in the same JVM, so each one is reset to a known
        // starting value here.
        Live.AppUpdate = false;
        Constant.Home.clear();
        Constant.PlayList.clear();
        Constant.PlayList_Item.clear();
        Constant.Homepagetoken = "";
        Constant.position = 0;
        YoutubePlayer.listSize = 0;
    }

    @After
    public void tearDown() {
        // Clears the property before stopping the server, including when a test has repointed it
        // at a closed port.
        System.clearProperty("youtube.api.base");
        api.stop();
    }

    /** Opens Video as the drawer row does, taps the tile at position and returns what it starts. */
    private static Intent tapTile(int position) throws Exception {
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        RecyclerView tiles = video.findViewById(R.id.recent_recycler_view);
        // Scrolling first makes sure a view holder exists at that position even when it starts off
        // screen.
        tiles.scrollToPosition(position);
        idleUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
        // Returns null when the tap started nothing, as happens when a dialog is shown instead.
        return shadowOf(video).getNextStartedActivity();
    }

    /** Taps AP24x7 LIVE (a bare channel id) and opens its ChannelHome, Recent loaded. */
    private static ChannelHome channelHome() throws Exception {
        Intent intent = tapTile(2);
        assertEquals(ChannelHome.class.getName(), intent.getComponent().getClassName());
        ChannelHome home = Robolectric.buildActivity(ChannelHome.class, intent).setup().get();
        RecyclerView recent = list(home, Home.class);
        // The first page of Recent holds 20 videos; also waiting for row 0 to be bound lets
        // callers read titles at once.
        idleUntil(() -> recent.getAdapter().getItemCount() == 20 && recent.findViewHolderForAdapterPosition(0) != null);
        return home;
    }

    private static RecyclerView list(ChannelHome home, Class<? extends Fragment> page) {
        return page(home, page).findViewById(R.id.recycler_view);
    }

    /**
     * Returns the root view of the first fragment in ChannelHome that is an instance of page;
     * requireView throws if that fragment has no view yet.
     */
    private static View page(ChannelHome home, Class<? extends Fragment> page) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " page");
    }

    /**
     * Visibility of a page's progress spinner, expected to be View.GONE once a load has failed.
     */
    private static int spinner(ChannelHome home, Class<? extends Fragment> page) {
        return page(home, page).findViewById(R.id.progress).getVisibility();
    }

    private static String date(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date_text)).getText().toString();
    }

    /**
     * Binds a free port and releases it on return, so a connection to the returned port is
     * normally refused and the app's request fails with an IOException.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Binds the list's row 19, the last of the first page, twice before its fetch can return. */
    private void bindLastRowTwice(RecyclerView list) throws Exception {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < 2; i++) {
            // Each bind of row 19, the last loaded row, asks for the next page. Binding it twice
            // before the first fetch returns tests that only one request is made.
            adapter.bindViewHolder(adapter.createViewHolder(list, 0), 19);
        }
        // 20 first-page rows plus the 5 on the second page make 25.
        idleUntil(() -> Constant.Home.size() >= 25);
        // The pause and the idle give a second, duplicate fetch time to land, so the exact count
        // of 25 below would catch it.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The oldest video closes the second page, and it must appear only once, as the last
        // entry.
        assertEquals("AP24x7 news bulletin 1", Constant.Home.get(Constant.Home.size() - 1).get("title"));
        assertEquals(25, Constant.Home.size());
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view))
                .getText().toString();
    }

    /**
     * Each page of recent videos is one request to the search path, so this count equals the
     * number of pages fetched.
     */
    private long searches() {
        return api.requests().stream().filter(r -> r.startsWith("/youtube/v3/search")).count();
    }

    /**
     * Creates the player screen and runs its tasks until the YouTube stand-in hands it a player;
     * from then on the returned list receives each video id the player starts.
     */
    private static <T extends Activity> List<String> started(ActivityController<T> screen) {
        screen.create();
        // Runs main-looper tasks one at a time until the activity's youTubePlayer field is set.
        // The assertFalse stops the loop if the looper runs dry first, instead of spinning
        // forever.
        while (ReflectionHelpers.getField(screen.get(), "youTubePlayer") == null) {
            assertFalse("no player handed out", shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        List<String> started = new ArrayList<>();
        // A one-element array lets the listener keep the id from onLoaded and record it when
        // onVideoStarted follows.
        String[] loaded = {null};
        YouTubePlayer player = ReflectionHelpers.getField(screen.get(), "youTubePlayer");
        // The listener is attached before start and resume, so the first video's start is
        // recorded.
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override public void onLoading() { }
            @Override public void onLoaded(String videoId) { loaded[0] = videoId; }
            @Override public void onAdStarted() { }
            @Override public void onVideoStarted() { started.add(loaded[0]); }
            @Override public void onVideoEnded() { }
            @Override public void onError(YouTubePlayer.ErrorReason reason) { }
        });
        screen.start().resume().visible();
        return started;
    }

    /** A single tap in the middle of the first row the list shows; returns its position. */
    private static int tapFirstRow(RecyclerView list) {
        // The first laid-out child is not always adapter position 0, so its actual position is
        // returned for the caller to work from.
        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make one tap delivered through the
        // list's own touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return list.getChildAdapterPosition(row);
    }

    @Test
    public void webTileShowsTheChannelPageAndBackStepsThroughItsHistory() throws Exception {
        // The shared radio player is set playing, so the test can see the web tile pause it and
        // the page's exit resume it.
        Player radio = AudioPlayerManager.getSharedInstance(RuntimeEnvironment.getApplication()).getPlayerView().getPlayer();
        radio.setPlayWhenReady(true);
        Intent intent = tapTile(0);
        assertEquals(VideoWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(radio.getPlayWhenReady());

        VideoWebviewActivity page = Robolectric.buildActivity(VideoWebviewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.recent_web_view);
        assertEquals("https://m.youtube.com/c/abntelugutv/videos", shadowOf(web).getLastLoadedUrl());
        assertEquals("Recent News Videos", ((TextView) page.findViewById(R.id.recent_title)).getText().toString());

        // Robolectric's WebView keeps no history of its own: record each page as a browser would.
        shadowOf(web).pushEntryToHistory("https://m.youtube.com/c/abntelugutv/videos");
        // Calling the client directly stands for tapping a link on the page; the test expects the
        // WebView itself to load the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.youtube.com/watch?v=abc");
        assertEquals("https://m.youtube.com/watch?v=abc", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://m.youtube.com/watch?v=abc");
        // With two history entries the first back press steps back a page and leaves the activity
        // running.
        page.onBackPressed();
        assertEquals("https://m.youtube.com/c/abntelugutv/videos", web.getUrl());
        assertFalse(page.isFinishing());
        // With no page left to go back to, back finishes the activity and playback of the radio
        // resumes.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(radio.getPlayWhenReady());
    }

    @Test
    public void channelIdTileOpensChannelHomeWhoseVideosPlayAndSwitch() throws Exception {
        ChannelHome home = channelHome();
        // The tapped tile records its channel id in shared state for the channel screens.
        assertEquals("UCpbW96xFi7vbTM98vGMQh-g", Constant.Channel_id);
        RecyclerView recent = list(home, Home.class);
        // Videos are listed newest first, so row 0 holds bulletin 25.
        assertEquals("AP24x7 news bulletin 25", title(recent, 0));

        recent.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.text_view).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), play.getComponent().getClassName());
        ActivityController<YoutubePlayer> player = Robolectric.buildActivity(YoutubePlayer.class, play);
        List<String> started = started(player);
        // Row p holds video 25 - p, so row 3 plays apVideo0022.
        idleUntil(() -> started.contains("apVideo0022"));

        // A screen opened over this one (a late playlist's player) may repoint the shared id; view
        // source still opens the video playing here.
        Constant.viewSourceString = "apVideo0024";
        player.get().findViewById(R.id.view_soruce).performClick();
        assertEquals("https://www.youtube.com/watch?v=apVideo0022", shadowOf(player.get()).getNextStartedActivity().getDataString());

        RecyclerView others = player.get().findViewById(R.id.recycler_view);
        int tapped = tapFirstRow(others);
        // Same numbering as the recent list: if the first visible row is position 2, the expected
        // id is apVideo0023, padded to four digits by %04d.
        String expected = String.format("apVideo%04d", 25 - tapped);
        idleUntil(() -> started.contains(expected));
        // Exactly two starts, in order, show that the tap switched videos once and started nothing
        // else.
        assertEquals(List.of("apVideo0022", expected), started);
    }

    @Test
    public void pagingStopsAfterTheLastPage() throws Exception {
        ChannelHome home = channelHome();
        RecyclerView recent = list(home, Home.class);
        // Opening the channel fetched the first page only.
        assertEquals(1, searches());

        // Binding row 19 fetches the second page, bringing the list to 25.
        recent.scrollToPosition(19);
        idleUntil(() -> recent.getAdapter().getItemCount() == 25);
        recent.scrollToPosition(24);
        idleUntil(() -> recent.findViewHolderForAdapterPosition(24) != null);
        assertEquals("AP24x7 news bulletin 1", title(recent, 24));

        // The player screen's list of the same videos does not page past the end either.
        Constant.position = 23;
        ActivityController<YoutubePlayer> player = Robolectric.buildActivity(YoutubePlayer.class,
                new Intent().putExtra("id", "apVideo0002")).setup();
        RecyclerView others = player.get().findViewById(R.id.recycler_view);
        // Binding row 24, the last video, would ask for a further page if paging did not stop at
        // the end.
        idleUntil(() -> others.findViewHolderForAdapterPosition(24) != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, Constant.Home.size());
        // Still two searches: neither list requested a third page.
        assertEquals(2, searches());
    }

    @Test
    public void playListTabShowsPlaylistsAndATapPlaysTheFirstItem() throws Exception {
        ChannelHome home = channelHome();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView playlists = list(home, PlayList.class);
        idleUntil(() -> playlists.getAdapter().getItemCount() == 2 && playlists.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Morning headlines", title(playlists, 0));
        assertEquals("Debates", title(playlists, 1));

        playlists.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The player is started only after the playlist's items load, so wait for it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayListItemYoutubePlayer.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayListItemYoutubePlayer> player = Robolectric.buildActivity(PlayListItemYoutubePlayer.class, intent);
        List<String> started = started(player);
        idleUntil(() -> !started.isEmpty());
        // Only the playlist's first item starts; the list holds all four of its items.
        assertEquals(List.of("apVideo0024"), started);
        assertEquals(4, ((RecyclerView) player.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void drawerRowsAct() throws Exception {
        ChannelHome home = channelHome();
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);

        header.findViewById(R.id.home_relative).performClick();
        // getNextStartedActivity consumes each intent, so every read sees the activity started by
        // the row just clicked.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.rating_relative).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.hinditv.hindinews",
                shadowOf(home).getNextStartedActivity().getDataString());
        header.findViewById(R.id.policy_relative).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.holy_relative).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        header.findViewById(R.id.audio_relative).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        // The switch starts on. getBoolean is given true as its default, so reading false proves
        // the click saved a value.
        SwitchCompat push = header.findViewById(R.id.swit);
        assertTrue(push.isChecked());
        push.performClick();
        SharedPreferences prefs = home.getSharedPreferences("hindi_push", Activity.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("hindi_push", true));
    }

    @Test
    public void webClientThrowsWhenTheRequestFails() throws Exception {
        WebClient client = new WebClient();
        // The URL names the public API host, but the request is expected to go to the server in
        // youtube.api.base. A playlist the server does not know must end in an IOException, not an
        // empty result.
        assertThrows(IOException.class, () -> client.doGetReq(
                "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLnone&maxResults=50&key="));
        // The second case points the base at a port with nothing listening, so the request cannot
        // connect.
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + closedPort());
        assertThrows(IOException.class, () -> client.doGetReq(
                "https://www.googleapis.com/youtube/v3/search?channelId=UCpbW96xFi7vbTM98vGMQh-g"));
    }

    @Test
    public void oldAppPromptUninstallsTheOldApp() throws Exception {
        // With the old app's package installed, tapping a channel tile shows a prompt instead of
        // starting a screen.
        installPackage("com.media.telugunews.telugunews");
        assertNull(tapTile(2));
        // button1 is the dialog's positive button; the uninstall request is started from the
        // application context.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("package:com.media.telugunews.telugunews", delete.getDataString());
    }

    @Test
    public void recentFetchesEachPageOnceThoughItsLastRowIsBoundTwice() throws Exception {
        bindLastRowTwice(list(channelHome(), Home.class));
        assertEquals(2, searches());
    }

    @Test
    public void playerFetchesEachPageOnceThoughItsLastRowIsBoundTwice() throws Exception {
        // Opening the channel fills Constant.Home with the first page, which the player's list
        // shows and pages from.
        channelHome();
        bindLastRowTwice(Robolectric.buildActivity(YoutubePlayer.class).setup().get().findViewById(R.id.recycler_view));
        assertEquals(2, searches());
    }

    @Test
    public void onlyVideosAreListedAndDatesWithoutFractionsShowTheirAge() throws Exception {
        // Search items that differ only in kind and id field, so a channel can sit between two
        // videos.
        String item = "{id:{kind:'youtube#%s',%sId:'%s'},snippet:{title:'%s',publishedAt:'2024-05-13T07:30:00Z'}}";
        Map<String, String> bodies = Map.of(
                "/youtube/v3/search", "{items:[" + String.format(item, "video", "video", "v1", "One") + ","
                        + String.format(item, "channel", "channel", "UCx", "Channel") + ","
                        + String.format(item, "video", "video", "v2", "Two") + "]}",
                "/youtube/v3/playlists", "{items:[{id:'PL1',snippet:{title:'Debates',publishedAt:'2024-05-13T07:30:00Z'}}]}");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Answers by request path alone: one search body and one playlists body serve every
            // request.
            byte[] body = bodies.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        ChannelHome home = Robolectric.buildActivity(ChannelHome.class).setup().get();
        RecyclerView recent = list(home, Home.class);
        idleUntil(() -> recent.findViewHolderForAdapterPosition(0) != null);
        // Of three search items only the two videos are listed, and the channel is dropped.
        assertEquals(2, recent.getAdapter().getItemCount());
        recent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_view).performClick();
        // Row 1 is the second video, v2: the dropped channel has not shifted the rows.
        assertEquals("v2", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

        // The expected age is computed the same way, at minute resolution, from a timestamp
        // without fractional seconds; both pages must show it.
        String age = DateUtils.getRelativeTimeSpanString(Instant.parse("2024-05-13T07:30:00Z").toEpochMilli(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        assertEquals(age, date(recent));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView playlists = list(home, PlayList.class);
        idleUntil(() -> playlists.findViewHolderForAdapterPosition(0) != null);
        assertEquals(age, date(playlists));
        server.stop(0);
    }

    @Test
    public void failedLoadsHideTheSpinnersAndSaySo() throws Exception {
        ChannelHome home = channelHome();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView playlists = list(home, PlayList.class);
        idleUntil(() -> playlists.findViewHolderForAdapterPosition(0) != null);
        // Once the playlists are shown, later requests go to a closed port and fail.
        System.setProperty("youtube.api.base", "http://127.0.0.1:" + closedPort());

        playlists.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The playlist tap fails: one toast, and the page spinner is hidden again.
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(View.GONE, spinner(home, PlayList.class));
        tabs.getTabAt(0).select();
        RecyclerView recent = list(home, Home.class);
        // Binding row 19 asks for the next page. That fetch fails, raising the toast count to 2
        // and hiding the row's own progress view.
        recent.scrollToPosition(19);
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, recent.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.progress).getVisibility());

        // A fresh ChannelHome fails its first load too (toast 3), then its playlist tab (toast 4);
        // the counts add up across the test.
        ChannelHome again = Robolectric.buildActivity(ChannelHome.class).setup().get();
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(View.GONE, spinner(again, Home.class));
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idleUntil(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(View.GONE, spinner(again, PlayList.class));
    }

    @Test
    public void playListTabLoadsOnceTheNetworkIsBack() throws Exception {
        ChannelHome home = channelHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network is saved so it can be restored after the offline tab visit.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(cm).setActiveNetworkInfo(online);
        // Leaving the tab and selecting it again while online must load the playlists that failed
        // to load offline.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        RecyclerView playlists = list(home, PlayList.class);
        idleUntil(() -> playlists.getAdapter().getItemCount() == 2);
    }
}
