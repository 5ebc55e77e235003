package syvetec.dualappclone.whatzwebstatussaver.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the top-scorers reply, filled by reflection from the keys user_name
 * and score; the score stays the string that was sent.
 */
public class Scorer {

    @SerializedName("user_name")
    private String userName;
    @SerializedName("score")
    private String score;

    public String getUserName() {
        return userName;
    }

    public String getScore() {
        return score;
    }
}
