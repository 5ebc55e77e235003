/*
 * Keeps the registered user and two subscription flags in one private SharedPreferences file that
 * lasts between launches. Every instance opened with the same context reads and writes that same
 * file. Writes use apply, so later reads in this process see the new value at once while the disk
 * write finishes in the background. Values that were never set read as "" for both user ids and 0
 * for both flags.
 */
package syvetec.dualappclone.whatzwebstatussaver.util;

import android.content.Context;
import android.content.SharedPreferences;

import syvetec.dualappclone.whatzwebstatussaver.Models.User;

public class PrefManager {

    private static final String PREF_NAME = "PrefManager";
    private static final String USER_ID = "user_id";
    private static final String DEVICE_ID = "device_id";
    private static final String NO_ADS_SUBSCRIPTION = "no_ads_subscription";
    private static final String TOKEN_SUBSCRIPTION = "token_subscription_status";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a User even before registration; its ids are then empty strings, never null.
     */
    public User getUser() {
        return new User(pref.getString(USER_ID, ""), pref.getString(DEVICE_ID, ""));
    }

    public void setUser(User user) {
        pref.edit().putString(USER_ID, user.getUserId()).putString(DEVICE_ID, user.getDeviceID()).apply();
    }

    /**
     * The no-ads flag is 0 by default. NoAdsActivityTest expects 1 after an approved purchase, and
     * expects a splash launch to restore 1 from the server.
     */
    public int getNoAdsSubscriptionInfo() {
        return pref.getInt(NO_ADS_SUBSCRIPTION, 0);
    }

    public void setNoAdsSubscriptionInfo(int noAdsSubscription) {
        pref.edit().putInt(NO_ADS_SUBSCRIPTION, noAdsSubscription).apply();
    }

    /**
     * SplashActivityWhatsChatTest expects 1 here once the server reports that the stored user has
     * redeemed a token.
     */
    public int getTokenSubscriptionInfo() {
        return pref.getInt(TOKEN_SUBSCRIPTION, 0);
    }

    public void setTokenSubscriptionInfo(int tokenSubscription) {
        pref.edit().putInt(TOKEN_SUBSCRIPTION, tokenSubscription).apply();
    }
}
