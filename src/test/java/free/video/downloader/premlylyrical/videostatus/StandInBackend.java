/*
 * Starts one StubServer for the whole test JVM and points ApiClient's static URLs at it. It also
 * clears ApiClient's cached Retrofit instances so the next request builds them against the new
 * base. waitFor lets tests wait for results that arrive on other threads while the main looper
 * keeps running.
 */
package free.video.downloader.premlylyrical.videostatus;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.api.ApiClient;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import server.StubServer;

/**
 * The stand-in backend for the tests: started once per test JVM on a free port of 127.0.0.1, with
 * the app pointed at it through ApiClient's settings.
 */
public final class StandInBackend {
    /**
     * Static, so every test class in the JVM shares this server. It stays null until the first
     * start.
     */
    public static StubServer server;

    public static StubServer start() throws Exception {
        if (server == null) {
            // Port 0 asks for a free port. Files are served from stubs/server/data, where the
            // tests also read media such as l.mp4 to compare lengths.
            server = StubServer.start(0, new File("stubs/server/data"));
        }
        String base = server.baseAddress();
        ApiClient.baseUrl = base + "api/";
        ApiClient.videoStatusUrl = base + "api/video-status/";
        ApiClient.videoFileUrl = base + "application/status/video/video_file/";
        // Clearing these on every call forces ApiClient to build fresh instances against the URLs
        // set just above.
        ApiClient.retrofit = null;
        ApiClient.videoStatusRetrofit = null;
        return server;
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on other threads. The
     * looper's clock moves on with the wait, so that work other loopers scheduled for later (the
     * player's) comes due as on a device.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Twenty seconds is the limit before the assertion below fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One last idle runs whatever the final step posted, even when the condition was already
        // true at the start.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
