/*
 * Drives the Live TV flow under Robolectric. Each test seeds remote-config pairs, builds
 * MainActivity until its Live tab's tile list has bound row 0, and taps a tile. It then builds
 * LiveYoutube from the intent that tap started and asserts which player view is visible and which
 * intent the screen hands off to. setUp resets three static Live flags before every test, because
 * static fields keep their values across tests in the same JVM. Short news is checked twice: once
 * through MainActivity's launch redirect, and once by building ShortNewsActivity directly over a
 * malformed static payload.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4, 5 and 8: Live TV tiles, the LiveYoutube players and hand-off, and short news. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /**
     * ABN is the only playlist that a tile resolves to in these tests, so position 0 is the
     * channel expected to play in ExoPlayer rather than in the YouTube view.
     */
    private static final String ABN = "http://127.0.0.1:8700/live/abn/playlist.m3u8";
    private static final String ETV = "http://127.0.0.1:8700/live/etv/playlist.m3u8";

    @Before
    public void setUp() throws Exception {
        // These assignments come before remoteConfig so that a true value left by an earlier test
        // cannot gate or redirect this one; tests that need a flag set it again through their own
        // config pairs.
        Live.AppUpdate = false;
        Live.CHROME_BROWSER = false;
        Live.IS_SHORT_NEWS_FLAG = false;
        // Arguments alternate key then value. HMTV gets a video id rather than a playlist, which
        // is why tapping tile 1 lands on the YouTube view while tile 0 lands on the player view.
        remoteConfig("ABN_stream", ABN, "HMTV", "hmtvVideoId", "Etv_video", ETV);
    }

    /**
     * Waits until the adapter exists and row 0 has a bound holder, so callers can tap without a
     * null view holder; the short-news test reads the started intent straight after this wait.
     */
    private static MainActivity mainWithTiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = StartAppTest.liveTiles(main);
        idleUntil(() -> tiles.getAdapter() != null && tiles.findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    private static void tapTile(MainActivity main, int position) throws Exception {
        RecyclerView tiles = StartAppTest.liveTiles(main);
        // RecyclerView binds holders only near the visible window, so without the scroll a far
        // position such as 20 would have no holder and the click below would throw a
        // NullPointerException.
        tiles.scrollToPosition(position);
        idleUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
    }

    /** Taps a tile on the Live TV tab and opens the screen it starts. */
    private static ActivityController<LiveYoutube> openChannel(int position) throws Exception {
        MainActivity main = mainWithTiles();
        tapTile(main, position);
        // getNextStartedActivity removes the intent from the queue, and it returns null if a gate
        // dialog stopped the launch; the class check then fails fast instead of building the wrong
        // screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the tile's own intent, so LiveYoutube reads
        // exactly the extras that MainActivity packed.
        return Robolectric.buildActivity(LiveYoutube.class, intent).setup();
    }

    private static String dialogMessage() {
        // If no dialog was shown, getLatestDialog returns null and the next line throws, which
        // fails the calling test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tileTapOpensLiveYoutubeWithTheChannel() throws Exception {
        MainActivity main = mainWithTiles();
        // Tile 1 is HMTV. The position extra is read with a default of -1, so a missing extra
        // shows up as -1 instead of matching by accident.
        tapTile(main, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        assertEquals("HMTV Live", intent.getStringExtra("title"));
        assertEquals("hmtvVideoId", intent.getStringExtra("video"));
        assertEquals("https://m.youtube.com/c/hmtvnewslive/videos?view=2&flow=list&live_view=501", intent.getStringExtra("youtubeEmbed"));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void tileTapIsGatedByUpdateAppThenByAnOldPackage() throws Exception {
        // First pass: with Update_app true, the tap shows the update dialog and starts nothing.
        remoteConfig("ABN_stream", ABN, "Update_app", "true");
        MainActivity main = mainWithTiles();
        tapTile(main, 0);
        assertEquals("New Version Available on PlayStore Please Update", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Second pass: the config is reseeded without Update_app, so only the installed old
        // package can block the tap; this isolates the second gate from the first.
        remoteConfig("ABN_stream", ABN);
        installPackage("com.media.telugunews.telugunews");
        main = mainWithTiles();
        tapTile(main, 0);
        assertEquals("Please uninstall your old App. Now you are using new updated version of app.", dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void m3u8StreamPlaysInExoPlayerPausesWhenLeftAndBackFinishes() throws Exception {
        // Position 0 is ABN, whose playlist is served locally, so ExoPlayer can actually reach
        // STATE_READY here.
        ActivityController<LiveYoutube> controller = openChannel(0);
        LiveYoutube screen = controller.get();
        PlayerView playerView = screen.findViewById(R.id.player_view);
        View spinner = screen.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.youtube_view).getVisibility());
        Player player = playerView.getPlayer();
        // The spinner check comes only after READY, since the spinner is expected to hide once
        // playback is ready, not at setup.
        idleUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(player.getPlayWhenReady());

        // Pausing and resuming the controller toggles playWhenReady on the same Player instance,
        // so the player is kept rather than rebuilt across the pause.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // After back has finished the screen, the rest of the lifecycle is driven by hand;
        // STATE_IDLE afterwards shows that teardown stops or releases the player.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void failedFetchStillBuildsTheTilesFromTheDefaults() throws Exception {
        // Clearing this property makes the remote fetch fail. Row 0 must still read "ABN Telugu"
        // and the progress view must be gone, so a failed fetch neither leaves tiles empty nor
        // leaves the spinner showing.
        System.clearProperty("remoteconfig.url");
        MainActivity main = mainWithTiles();
        TextView label = StartAppTest.liveTiles(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtview);
        assertEquals("ABN Telugu", label.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void youtubeStartHandsTheChannelPageToTheBrowserAndFinishes() throws Exception {
        LiveYoutube screen = openChannel(1).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.youtube_view).getVisibility());
        // The hand-off is asynchronous, so the test waits for finish before it reads the started
        // intent.
        idleUntil(screen::isFinishing);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.youtube.com/c/hmtvnewslive/videos?view=2&flow=list&live_view=501", view.getDataString());
        // A null package means a plain ACTION_VIEW that any app may handle, because no browser
        // package is installed in this test.
        assertNull(view.getPackage());
    }

    @Test
    public void youtubeErrorHandsOffToChromeCustomTabWhenChromeIsInstalled() throws Exception {
        // Installing the browser package before the screen opens changes the error hand-off from a
        // plain view intent to one pinned to that package.
        installPackage("com.android.chrome");
        // V6 News has no stream, so the YouTube stand-in reports an error
        LiveYoutube screen = openChannel(2).get();
        idleUntil(screen::isFinishing);
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://m.youtube.com/c/V6NewsTelugu/videos?view=2&flow=list&live_view=501", tab.getDataString());
    }

    @Test
    public void chromeBrowserFlagOpensTheChannelPageAtOnce() throws Exception {
        remoteConfig("ABN_stream", ABN, "new_chrome_browser", "true");
        // With new_chrome_browser true, the screen is already finishing right after setup with no
        // idling, so the hand-off happens during creation.
        LiveYoutube screen = openChannel(0).get();
        assertTrue(screen.isFinishing());
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://m.youtube.com/c/abntelugutv/videos?view=2&flow=list&live_view=501", view.getDataString());
    }

    @Test
    public void channelListTapSwitchesChannelAndFullscreenSwapsOrientation() throws Exception {
        LiveYoutube screen = openChannel(0).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(1);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The click goes to the row's linerlayout child. Switching from ABN to HMTV swaps the
        // visible view from the player to the YouTube view, matching tile 1's behaviour from the
        // main screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linerlayout).performClick();
        assertEquals("HMTV Live", ((TextView) screen.findViewById(R.id.channel_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.player_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.youtube_view).getVisibility());

        // The fullscreen button requests landscape orientation rather than only resizing the view.
        screen.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void viewSourceOnEtvAndhraOpensTheEtvAndhraPage() throws Exception {
        // Position 20 needs the scroll inside tapTile. The list is awaited before the view_soruce
        // click so that the click runs on a fully populated screen.
        LiveYoutube screen = openChannel(20).get();
        assertEquals("ETV Andhra", ((TextView) screen.findViewById(R.id.channel_name)).getText().toString());
        idleUntil(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() > 0);
        screen.findViewById(R.id.view_soruce).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.etvbharat.com/telugu/andhra-pradesh", view.getDataString());
    }

    @Test
    public void shortNewsFlagOpensShortNewsWhoseButtonOpensTheFullStory() throws Exception {
        // img_url is empty and webpage_url is the page the full_news button must open.
        remoteConfig("is_short_news_flag", "true", "short_news",
                "{\"title\":\"Headline\",\"sub_title\":\"Summary\",\"img_url\":\"\",\"webpage_url\":\"http://127.0.0.1:8700/news/1.html\"}");
        MainActivity main = mainWithTiles();
        // No tile is tapped: the redirect to ShortNewsActivity comes from MainActivity's launch
        // alone, once is_short_news_flag is true.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortNewsActivity.class.getName(), intent.getComponent().getClassName());
        Activity news = Robolectric.buildActivity(ShortNewsActivity.class, intent).setup().get();
        assertEquals("Headline", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("Summary", ((TextView) news.findViewById(R.id.sub_title)).getText().toString());
        news.findViewById(R.id.full_news).performClick();
        assertEquals("http://127.0.0.1:8700/news/1.html", shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void malformedShortNewsLeavesTheScreenBlank() throws Exception {
        // The payload is written straight to the static field and the activity is built with no
        // intent, so the config fetch is bypassed. The title stays empty and full_news starts
        // nothing, which is why the started intent is null.
        Live.SHORT_NEWS = "{not json";
        Activity news = Robolectric.buildActivity(ShortNewsActivity.class).setup().get();
        assertEquals("", ((TextView) news.findViewById(R.id.title_txt)).getText().toString());
        news.findViewById(R.id.full_news).performClick();
        assertNull(shadowOf(news).getNextStartedActivity());
    }
}
