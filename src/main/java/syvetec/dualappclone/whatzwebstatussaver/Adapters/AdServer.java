/*
 * Plain holder for ad-network values parsed from the server list. The splash screen fills
 * startappId, ironSrcId, chromeUrl or testAdsStatus for each body entry and reads them back from
 * the first entry to write preferences.
 */
package syvetec.dualappclone.whatzwebstatussaver.Adapters;

public class AdServer {


    private String appId;
    private String startappId;
    private String admobInt;
    private String ironSrcId;
    private String chromeUrl;
    private String fbInt;
    private String fbReward;
    private String testAdsStatus;
    /**
     * These statics are shared by every instance and are separate from the per-entry fields above.
     * They start at zero or empty, and none of the setters here change them.
     */
    public static int networkCount;
    public static String startappID = "";
    public static String unityID = "";
    public static String ironsrcID = "";
    public static String chromeURL = "";

    public String getappId() {
        return appId;
    }
    public void setappId(String appId) {
        this.appId = appId;
    }

    public String getstartappID() {
        return startappId;
    }
    public void setstartappID(String startappId) {
        this.startappId = startappId;
    }

    public String getadmobInt() {
        return admobInt;
    }
    public void setadmobInt(String admobInt) {
        this.admobInt = admobInt;
    }

    public String getironsrcID() {
        return ironSrcId;
    }
    public void setironsrcID(String ironSrcId) {
        this.ironSrcId = ironSrcId;
    }

    public String getchromeURL() {
        return chromeUrl;
    }

    public void setchromeURL(String chromeUrl) {
        this.chromeUrl = chromeUrl;
    }

    public String getfbInt() {
        return fbInt;
    }
    public void setfbInt(String fbInt) {
        this.fbInt = fbInt;
    }

    public String getfbReward() {
        return fbReward;
    }

    public void setfbReward(String fbReward) {
        this.fbReward = fbReward;
    }

    /**
     * Returns the raw testmode text; the splash screen compares it with "true", so any other value
     * counts as off.
     */
    public String getTestAdsStatus() {
        return testAdsStatus;
    }

    public void setTestAdsStatus(String testAdsStatus) {
        this.testAdsStatus = testAdsStatus;
    }

}
