/*
 * Holds one app-wide flag for whether ads are shown; it starts true, and NoAdsActivityTest expects
 * it to be false after a no-ads purchase.
 */
package syvetec.dualappclone.whatzwebstatussaver;

import android.app.Application;

public class ApplicationClass extends Application {

    private boolean appAdVisibility = true;

    public boolean isAppAdVisibility() {
        return appAdVisibility;
    }

    public void setAppAdVisibility(boolean appAdVisibility) {
        this.appAdVisibility = appAdVisibility;
    }
}
