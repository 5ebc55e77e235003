package syvetec.dualappclone.whatzwebstatussaver.Adapters;

public class AdServer {


    private String appId;
    private String admobBanner;
    private String admobInt;
    private String admobReward;
    private String fbBanner;
    private String fbInt;
    private String fbReward;
    private String testAdsStatus;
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
        return admobBanner;
    }
    public void setstartappID(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public String getadmobInt() {
        return admobInt;
    }
    public void setadmobInt(String admobInt) {
        this.admobInt = admobInt;
    }

    public String getironsrcID() {
        return admobReward;
    }
    public void setironsrcID(String admobReward) {
        this.admobReward = admobReward;
    }

    public String getchromeURL() {
        return fbBanner;
    }

    public void setchromeURL(String fbBanner) {
        this.fbBanner = fbBanner;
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

    public String getTestAdsStatus() {
        return testAdsStatus;
    }

    public void setTestAdsStatus(String testAdsStatus) {
        this.testAdsStatus = testAdsStatus;
    }

}
