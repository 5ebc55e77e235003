package syvetec.dualappclone.whatzwebstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvetec.dualappclone.whatzwebstatussaver.AppTestBase;
import syvetec.dualappclone.whatzwebstatussaver.ApplicationClass;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.RegistrationActivity;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class SplashActivityWhatsChatTest extends AppTestBase {

    @Test
    public void newUserGetsAdSettingsAndReachesRegistration() {
        grantStoragePermission();
        // This is the same preferences file that the splash screen writes to, opened here before
        // launch so it can be read afterwards.
        SharedPreferences adIds = app.getSharedPreferences(SplashActivityWhatsChat.MyPref, 0);

        Intent next = launchSplash();

        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("startapp-test-id", adIds.getString(SplashActivityWhatsChat.startappID, null));
        assertEquals("ironsource-test-id", adIds.getString(SplashActivityWhatsChat.ironsrcID, null));
        assertEquals("http://127.0.0.1:8088/", adIds.getString(SplashActivityWhatsChat.chromeURL, null));
        // A new user has no no-ads subscription, so the flag stays 0 and ads stay visible.
        assertEquals(0, new PrefManager(app).getNoAdsSubscriptionInfo());
        assertTrue(((ApplicationClass) app).isAppAdVisibility());
    }

    @Test
    public void storedUserGetsSubscriptionsAndReachesHome() {
        grantStoragePermission();
        // Marking the user's token as redeemed on the server should make the splash store a token
        // subscription of 1.
        registeredUser("Ann", 10).tokenRedeemed = true;

        Intent next = launchSplash();

        assertEquals(HomeMainActivityWhatsChat.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new PrefManager(app).getTokenSubscriptionInfo());
    }

    @Test
    public void deniedPermissionIsToastedAndTheAppGoesOn() {
        SplashActivityWhatsChat splash = Robolectric.buildActivity(SplashActivityWhatsChat.class).setup().get();

        // The result is fed in directly, so no permission dialog is involved, and both permissions
        // are reported as denied.
        splash.onRequestPermissionsResult(SplashActivityWhatsChat.RequestPermissionCode,
                new String[]{"read", "write"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Permission Required to save Whatsapp Status.", ShadowToast.getTextOfLatestToast());
        // Moving the paused clock on by 2 seconds shows that the splash still goes on to
        // registration after a denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
