package syvetec.dualappclone.whatzwebstatussaver.billing.noads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import syvetec.dualappclone.whatzwebstatussaver.AppTestBase;
import syvetec.dualappclone.whatzwebstatussaver.ApplicationClass;
import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class NoAdsActivityTest extends AppTestBase {

    @Test
    public void unpaidSendsNothingAndApprovedPurchaseRemovesAds() {
        registeredUser("Ann", 0);
        NoAdsActivity noAds = Robolectric.buildActivity(NoAdsActivity.class).setup().get();

        noAds.findViewById(R.id.btn_purchase_no_ads).performClick();
        // A cancelled purchase sends nothing to the server and leaves the flag at 0.
        assertTrue(server.noAdsPurchases.isEmpty());
        assertEquals(0, new PrefManager(app).getNoAdsSubscriptionInfo());

        BillingClient.approveNextPurchase();
        noAds.findViewById(R.id.btn_purchase_no_ads).performClick();
        // The screen finishes only after the purchase has been saved, so the test waits for that.
        waitUntil(noAds::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(noAds).getResultCode());
        assertEquals("Ads removed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new PrefManager(app).getNoAdsSubscriptionInfo());
        // The product id is stored at index 2 of the first saved purchase record.
        assertEquals("no_ads_5", server.noAdsPurchases.get(0)[2]);

        // The local flag is cleared so the next checks prove that the splash screen restored it
        // from the server.
        new PrefManager(app).setNoAdsSubscriptionInfo(0);
        grantStoragePermission();
        launchSplash();
        assertEquals(1, new PrefManager(app).getNoAdsSubscriptionInfo());
        assertFalse(((ApplicationClass) app).isAppAdVisibility());
    }
}
