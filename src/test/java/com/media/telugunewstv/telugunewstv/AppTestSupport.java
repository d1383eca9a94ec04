package com.media.telugunewstv.telugunewstv;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: remote-config values for the Firebase stand-in, and waiting on the app. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Points the Firebase stand-in at a file holding these key, value pairs. */
    static void remoteConfig(String... keyValues) throws IOException {
        try {
            JSONObject values = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                values.put(keyValues[i], keyValues[i + 1]);
            }
            File file = File.createTempFile("remote-config", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("remoteconfig.url", file.getAbsolutePath());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** Makes the package manager report the package as installed. */
    static void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main looper, its clock moving with real time, for up to ten seconds until the
     * condition holds.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
