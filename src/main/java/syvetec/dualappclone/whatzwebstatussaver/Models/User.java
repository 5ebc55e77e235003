package syvetec.dualappclone.whatzwebstatussaver.Models;

/**
 * Pair of the user id given by the server and the device's ANDROID_ID, written and read back
 * through PrefManager.
 */
public class User {

    private String userId;
    private String deviceID;

    public User(String userId, String deviceID) {
        this.userId = userId;
        this.deviceID = deviceID;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
