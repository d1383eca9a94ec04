package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class bTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tellsSessionsAndListenerOfScreenChangesUntilStopped() {
        List<Boolean> session = new ArrayList<>();
        List<Boolean> listener = new ArrayList<>();
        a.a().a(new com.iab.omid.library.startapp.adsession.b(session::add));
        b tracker = b.a();
        tracker.a(listener::add);
        tracker.a(context);

        tracker.b();
        assertEquals(Arrays.asList(true), session);

        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(Arrays.asList(true, false), session);
        assertEquals(Arrays.asList(false), listener);

        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_USER_PRESENT);
        assertEquals(Arrays.asList(true, false, true), session);
        assertEquals(Arrays.asList(false, true), listener);

        tracker.c();
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(Arrays.asList(true, false, true), session);
        assertEquals(Arrays.asList(false, true), listener);
        assertTrue("no receiver saw the screen go off", tracker.d());
    }

    private void send(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
