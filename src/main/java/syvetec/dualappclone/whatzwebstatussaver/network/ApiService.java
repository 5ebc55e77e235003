/*
 * Retrofit description of the server's endpoints. Each one is a form-encoded POST to a path
 * relative to RestClient.BASE_URL, takes its fields as a string map, and returns the raw JSON
 * object. Callers therefore read fields such as status, message and data by name themselves.
 */
package syvetec.dualappclone.whatzwebstatussaver.network;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("register")
    Call<JsonObject> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_ads_details")
    Call<JsonObject> getAdsDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_top_scorers")
    Call<JsonObject> getTopScorers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notification_clicked")
    Call<JsonObject> notifyNotificationClicked(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_token")
    Call<JsonObject> getToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("save_no_ads_subscription")
    Call<JsonObject> saveNoAdsSubscription(@FieldMap Map<String, String> params);
}
