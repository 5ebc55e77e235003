/*
 * Checks that the high-score screen lists the server's top scorers in the order the server sends
 * them. With Ann at 10 and Bob at 40, Bob comes first. It also checks that the screen shows a
 * toast instead when there is no network.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvetec.dualappclone.whatzwebstatussaver.AppTestBase;
import syvetec.dualappclone.whatzwebstatussaver.R;

public class HighScoreActivityTest extends AppTestBase {

    @Test
    public void listsTopScorersInServerOrder() {
        registeredUser("Ann", 10);
        registeredUser("Bob", 40);
        HighScoreActivity highScore = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        RecyclerView scorers = highScore.findViewById(R.id.rv_scorers);

        // The list fills only after the server replies, so the test waits until the adapter holds
        // both rows.
        waitUntil(() -> scorers.getAdapter().getItemCount() == 2);
        // Robolectric does not lay views out on its own; measuring and laying out the list creates
        // the row views that getChildAt returns. A 1000 by 1000 area leaves room for both rows.
        scorers.measure(0, 0);
        scorers.layout(0, 0, 1000, 1000);

        assertEquals("Top scorers.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", rowText(scorers, 0, R.id.tv_user_name));
        assertEquals("40", rowText(scorers, 0, R.id.tv_points));
        assertEquals("Ann", rowText(scorers, 1, R.id.tv_user_name));
        assertEquals("10", rowText(scorers, 1, R.id.tv_points));
    }

    @Test
    public void withoutNetworkToastsNotConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Utils.isNetworkAvaliable answers false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(HighScoreActivity.class).setup();

        // The toast appears during setup without any waiting, since no request is made.
        assertEquals("Internet not connected!", ShadowToast.getTextOfLatestToast());
    }

    private static String rowText(RecyclerView scorers, int position, int viewId) {
        // getChildAt counts laid-out children, which match adapter positions only while every row
        // fits without scrolling.
        return ((TextView) scorers.getChildAt(position).findViewById(viewId)).getText().toString();
    }
}
