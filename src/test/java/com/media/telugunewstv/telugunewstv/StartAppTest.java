/*
 * Starts the app the way the launcher does and prints what it reached. It points remoteconfig.url
 * at a config file, builds SplashScreen and waits for it to start MainActivity. It then builds
 * MainActivity from that same intent. Once the Live TV tiles have an adapter, it prints the tab
 * names, the tile count and the visible texts of the drawer header. Last, it asserts three tabs
 * and at least one tile.
 */
package com.media.telugunewstv.telugunewstv;

import static com.media.telugunewstv.telugunewstv.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does: SplashScreen, with remote config from
 * stubs/remote-config.json (or -Dremoteconfig.url), into MainActivity; prints what it reached.
 * README: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashFetchesRemoteConfigAndOpensMainActivity() throws Exception {
        // The start.remoteconfig property can name another config file; otherwise the bundled stub
        // file is used.
        String config = System.getProperty("start.remoteconfig", "stubs/remote-config.json");
        System.setProperty("remoteconfig.url", config);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Unlike the peek in the wait, this call consumes the queued intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("SplashScreen fetched " + config + " and opened " + next.getComponent().getShortClassName());

        // MainActivity is launched with the splash's own intent, so it receives whatever extras
        // the splash attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = liveTiles(main);
        // The tile adapter is set asynchronously, so wait for it before reading the tile count.
        idleUntil(() -> tiles.getAdapter() != null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("MainActivity tabs: " + tabNames);
        System.out.println("Live TV tiles: " + tiles.getAdapter().getItemCount());
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        List<String> rows = new ArrayList<>();
        texts(drawer.getHeaderView(0), rows);
        System.out.println("Drawer rows: " + rows);
        // The assertions come after the prints, so the output appears even when a check fails.
        assertEquals(3, tabs.getTabCount());
        assertTrue(tiles.getAdapter().getItemCount() > 0);
    }

    /**
     * Searches the fragments attached to MainActivity for the Live tab and returns its
     * recycler_view. It fails with an AssertionError naming the tab when no Live fragment is
     * attached.
     */
    static RecyclerView liveTiles(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Live) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no Live TV tab");
    }

    /**
     * Depth-first walk that collects the non-empty texts of visible views. A view that is not
     * VISIBLE skips its whole subtree. For example, a hidden row holding a TextView "Share" adds
     * nothing. A TextView with text is recorded; an empty TextView is not a ViewGroup, so it adds
     * nothing either.
     */
    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
