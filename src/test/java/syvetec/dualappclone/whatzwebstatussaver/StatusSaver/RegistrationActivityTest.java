/*
 * Runs registration from start to finish. An empty name is refused with a toast and no navigation.
 * A typed name reaches the server and is stored with a fixed ANDROID_ID. A later splash launch
 * finds the stored user and goes straight home instead of back to registration.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvetec.dualappclone.whatzwebstatussaver.Activity.HomeMainActivityWhatsChat;
import syvetec.dualappclone.whatzwebstatussaver.AppTestBase;
import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class RegistrationActivityTest extends AppTestBase {

    @Test
    public void registersNameStoresUserAndNextSplashGoesHome() {
        // The ANDROID_ID is fixed so the device id sent to the server and stored on the device is
        // known in advance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-abc");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

        registration.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter name.", ShadowToast.getTextOfLatestToast());
        // Nothing was started, because the empty name returned before any call.
        assertNull(shadowOf(registration).getNextStartedActivity());

        ((EditText) registration.findViewById(R.id.et_name)).setText("Ann");
        registration.findViewById(R.id.btn_register).performClick();
        // The activity finishes only on a successful reply, so waiting for isFinishing waits for
        // the server round trip.
        waitUntil(registration::isFinishing);

        assertEquals(HomeMainActivityWhatsChat.class.getName(),
                shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
        // The first user registered on a fresh server gets id "1", and the same id is then
        // expected in PrefManager.
        assertEquals("Ann", server.users.get("1").name);
        assertEquals("1", new PrefManager(app).getUser().getUserId());
        assertEquals("device-abc", new PrefManager(app).getUser().getDeviceID());

        grantStoragePermission();
        Intent next = launchSplash();
        // Launching with a stored user proves that registration is not shown a second time.
        assertEquals(HomeMainActivityWhatsChat.class.getName(), next.getComponent().getClassName());
    }
}
