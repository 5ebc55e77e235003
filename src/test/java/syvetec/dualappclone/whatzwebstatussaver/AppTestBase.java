package syvetec.dualappclone.whatzwebstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import appserver.AppServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import syvetec.dualappclone.whatzwebstatussaver.Activity.SplashActivityWhatsChat;
import syvetec.dualappclone.whatzwebstatussaver.Models.User;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

/** Starts the server stand-in for each test and waits for the app's callbacks on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppServer server;
    /**
     * This is the Robolectric application for the current test. Preferences written through it are
     * the ones the activities under test read.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // Stopping the server after every test frees it for the next test's start().
        server.stop();
    }

    protected void grantStoragePermission() {
        // Both storage permissions are granted so the splash finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A user known to the server and stored on the device, as after registration. */
    protected AppServer.User registeredUser(String name, int points) {
        // Ids are numbered from 1 in order of insertion: the first seeded user gets "1" and the
        // second gets "2". The device id is "device-" followed by the name, for example
        // "device-Ann".
        AppServer.User user = new AppServer.User(String.valueOf(server.users.size() + 1), name, "device-" + name);
        user.points = points;
        server.users.put(user.id, user);
        // The device stores the same id and device id that the server knows, so the app behaves as
        // if this user had already registered.
        new PrefManager(app).setUser(new User(user.id, user.deviceId));
        return user;
    }

    /** Starts the launcher activity of the manifest and answers the activity that it opens after 2 s. */
    protected Intent launchSplash() {
        // The manifest's launcher intent is used, so this also checks that the splash screen is
        // the app's entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivityWhatsChat.class.getName(), launch.getComponent().getClassName());
        SplashActivityWhatsChat splash = Robolectric.buildActivity(SplashActivityWhatsChat.class, launch)
                .setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tv_app_version)).getText().toString());
        SharedPreferences adIds = app.getSharedPreferences(SplashActivityWhatsChat.MyPref, 0);
        // Once the start.io id appears in MyPref, the ad settings reply has been handled; only
        // then is the clock moved on.
        waitUntil(() -> adIds.contains(SplashActivityWhatsChat.startappID));
        // Moving the paused clock on by 2 seconds lets the splash's delayed step run and start the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // There is a wall-clock limit of 10 seconds; a condition still false after that fails the
        // test with "timed out".
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
