/*
 * Redeems a code delivered as a notification would deliver it. The screen reports the click to the
 * server and fills in the code field. Submitting credits the points once, a second submit of the
 * same code is refused, and an empty code is refused before any dialog appears.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import appserver.AppServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syvetec.dualappclone.whatzwebstatussaver.AppTestBase;
import syvetec.dualappclone.whatzwebstatussaver.R;

public class GetTokenActivityTest extends AppTestBase {

    @Test
    public void redeemsNotifiedCodeOnce() {
        AppServer.User user = registeredUser("Ann", 5);
        Intent intent = new Intent(app, GetTokenActivity.class)
                .putExtra("redeem_code_id", "2")
                .putExtra("redeem_code", "BONUS25");
        GetTokenActivity getToken = Robolectric.buildActivity(GetTokenActivity.class, intent).setup().get();
        EditText code = getToken.findViewById(R.id.et_code);

        // Opening the screen with code id "2" makes it tell the server that this user clicked that
        // code. The wait ends when the server records the click.
        waitUntil(() -> server.codes.get("2").clickedBy.contains(user.id));
        assertEquals("BONUS25", code.getText().toString());

        getToken.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "You got 25 points.".equals(ShadowToast.getTextOfLatestToast()));
        // The user starts with 5 points and the code adds 25, giving 30.
        assertEquals(30, user.points);

        getToken.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Code already used.".equals(ShadowToast.getTextOfLatestToast()));
        // A second redemption adds nothing, so the total stays at 30.
        assertEquals(30, user.points);

        code.setText("");
        getToken.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter code.", ShadowToast.getTextOfLatestToast());
        // The empty-code check runs before any request, so the progress dialog is never shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
