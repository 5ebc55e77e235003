/*
 * Checks under Robolectric that each home button starts its screen with the right intent.
 * Robolectric does not really launch the started activities: the shadow queues their intents, and
 * getNextStartedActivity takes them off in order. That is why each click is checked before the
 * next one.
 */
package syvetec.dualappclone.whatzwebstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.score.HighScoreActivity;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.token.GetTokenActivity;
import syvetec.dualappclone.whatzwebstatussaver.billing.noads.NoAdsActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityWhatsChatTest {

    @Test
    public void opensEachScreen() {
        // setup() runs create, start and resume, so the click listeners set in onCreate are in
        // place before the clicks.
        HomeMainActivityWhatsChat home = Robolectric.buildActivity(HomeMainActivityWhatsChat.class).setup().get();

        home.findViewById(R.id.btn_high_score).performClick();
        assertEquals(HighScoreActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_get_token).performClick();
        // The token intent is kept so its extras can be checked as well as its target.
        Intent token = shadowOf(home).getNextStartedActivity();
        assertEquals(GetTokenActivity.class.getName(), token.getComponent().getClassName());
        // getStringExtra gives "" here and not null, which shows the extras were put in as empty
        // strings.
        assertEquals("", token.getStringExtra("redeem_code_id"));
        assertEquals("", token.getStringExtra("redeem_code"));

        home.findViewById(R.id.btn_no_ads).performClick();
        assertEquals(NoAdsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
