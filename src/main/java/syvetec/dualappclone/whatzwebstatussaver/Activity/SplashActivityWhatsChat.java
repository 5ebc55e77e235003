/*
 * Splash screen that shows the app version and makes sure both external-storage permissions are
 * granted. When a network is available, it posts the stored user id and the Wi-Fi IP address to a
 * Retrofit endpoint. The reply fills the "AdIds" shared preferences and the subscription and
 * ad-visibility settings. Every path ends in goToNext: a reply or failure, refused permissions, or
 * no network. goToNext waits two seconds and opens registration or the home screen, depending on
 * whether a device id is stored. Two Volley methods fetch the same id keys from a JSON text file
 * as another way to fill those preferences.
 */
package syvetec.dualappclone.whatzwebstatussaver.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import syvetec.dualappclone.whatzwebstatussaver.Adapters.AdServer;
import syvetec.dualappclone.whatzwebstatussaver.ApplicationClass;
import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.RegistrationActivity;
import syvetec.dualappclone.whatzwebstatussaver.network.RestClient;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;
import syvetec.dualappclone.whatzwebstatussaver.util.Utils;

public class SplashActivityWhatsChat extends Activity {

    private final String TAG = SplashActivityWhatsChat.class.getSimpleName();
    private final String FALLBACK_USER_ID = "userId";


    private ImageView ivAnimation;
    private TextView tvAppVersion;
    private Dialog progressDialog;
    /**
     * The "AdIds" preferences file, assigned at the end of initialize. The Retrofit callback runs
     * on the main thread only after initialize returns, so prefAds is set by the time the callback
     * writes to it.
     */
    SharedPreferences prefAds;
    private ArrayList<AdServer> allIdList;
    private ArrayList<AdServer> testStatusList;
    String url;
    String testModeEnabled;

    /**
     * Keys under which ad values are stored in the MyPref file. Several key strings differ from
     * their constant names (unityID is stored under "amBannerid"), so readers must go through
     * these constants, not the names.
     */
    public static final String startappID = "startappID";
    public static final String unityID = "amBannerid";
    public static final String ironsrcID = "amIntid";
    public static final String chromeURL = "fbIntid";
    public static final String MyPref = "AdIds";
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, otherwise Android throws, so
        // these three lines must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_whatsweb_splash);

        // Kept as a field because the getAdStatus callback writes the subscription flags through
        // it.
        prefManager = new PrefManager(this);

        initialize();
    }


    private void initialize() {

        initializeProgressDialog();

        ivAnimation = findViewById(R.id.iv_animation);

        tvAppVersion = findViewById(R.id.tv_app_version);
        // If the package lookup fails, it is only logged and the version text keeps whatever the
        // layout gives it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvAppVersion.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        WifiManager wifiManager = ((WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());


        // With both permissions already granted, the flow continues at once. Otherwise it resumes
        // in onRequestPermissionsResult once the user answers the system dialog.
        if (checkPermission()) {

             if (Utils.isNetworkAvaliable(SplashActivityWhatsChat.this)) {
               getAdStatus(ip);

             } else {
                 goToNext();
               }

        } else {
            requestPermission();
        }
        prefAds = getSharedPreferences(MyPref, Context.MODE_PRIVATE);

        // Registers the listener declared below, whose callbacks do nothing.
        UnityAds.setListener(unityAdsListener);

    }

    /**
     * Cancelable, so the user can dismiss it with back; the pending request still completes and
     * navigates.
     */
    private void initializeProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }

    /**
     * Sends user_id and ip_address as a map to getAdsDetails, showing the progress dialog until
     * either callback dismisses it.
     */
    private void getAdStatus(String ip) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", new PrefManager(this).getUser().getUserId());
        hashMap.put("ip_address", ip);

        Call<JsonObject> call = RestClient.createRetrofitService().getAdsDetails(hashMap);

        progressDialog.show();

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();

                // Needs both a non-null body and a successful HTTP code; anything else skips the
                // preference update but still navigates.
                if (response.body() != null && response.isSuccessful()) {

                    // Only a status string of "true" applies the data block.
                    if (response.body().get("status").getAsString().equals("true")) {

                        JsonObject data = response.body().getAsJsonObject("data");

                        // commit writes synchronously, so the values are stored before goToNext
                        // schedules the next screen.
                        SharedPreferences.Editor editor = prefAds.edit();
                        editor.putString(startappID, data.get("startappid").getAsString());
                        // The unityID key always gets this literal, not a server value.
                        editor.putString(unityID, "UNITY_GAME_ID");
                        editor.putString(ironsrcID, data.get("ironsrcid").getAsString());
                        editor.putString(chromeURL, data.get("chromurl").getAsString());
                        editor.commit();

                        prefManager.setNoAdsSubscriptionInfo(data.get("no_ads_subscription").getAsInt());
                        prefManager.setTokenSubscriptionInfo(data.get("token_subscription_status").getAsInt());
                        // ads_setting 0 turns app-wide ads on; any other value, for example 1,
                        // hides them.
                        if (data.get("ads_setting").getAsInt() == 0) {
                            ((ApplicationClass) getApplication()).setAppAdVisibility(true);
                        } else {
                            ((ApplicationClass) getApplication()).setAppAdVisibility(false);
                        }
                    }
                }
                // Runs for every response, successful or not, so the splash never stalls on a bad
                // reply.
                goToNext();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // handing null to makeText.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(SplashActivityWhatsChat.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
                goToNext();
            }
        });
    }

    /**
     * Fetches the text file and, when success is "1", adds one AdServer per body entry. After each
     * add it reads testmode from entry 0 and calls setUpAdList, with the fixed string when it is
     * "true" and with status otherwise. With three entries, setUpAdList runs three times.
     */
    private void checkTestAdsStatus(String status){

        url = "http://203.0.113.10:4002/syvetec.txt";
        Log.w(getClass().getName(), url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {

                    Log.e("Response", response);

                    try {
                        JSONObject object = new JSONObject(response);
                        // getString coerces the value to text, so both "1" and the number 1 match.
                        if (Objects.equals(object.getString("success"), "1")) {

                            testStatusList = new ArrayList<AdServer>();
                            JSONArray bodyArray = object.getJSONArray("body");

                            for (int i = 0; i < bodyArray.length(); i++) {
                                AdServer adServer = new AdServer();
                                adServer.setTestAdsStatus(bodyArray.getJSONObject(i).getString("testmode"));
                                testStatusList.add(adServer);
                                testModeEnabled   =  testStatusList.get(0).getTestAdsStatus();
                                if(testModeEnabled.equals("true")){
                                    setUpAdList("com.dummyapptesting");
                                }else{
                                    setUpAdList(status);
                                }
                            }


                        } else {
                            // When success is not "1", the reply's "video" field is toasted; if
                            // that field is absent, getString throws and the catch only logs it.
                            Toast.makeText(SplashActivityWhatsChat.this, object.getString("video"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {
                    // networkResponse is null for timeouts and lost connections, so those errors
                    // show nothing.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e("Status code", String.valueOf(networkResponse.statusCode));
                        Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                    }
                }) ;
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivityWhatsChat.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Downloads the same text file and builds allIdList from each body entry's startappid,
     * ironsrcid and chromurl. Inside the loop it commits allIdList.get(0) every time. The
     * preferences therefore always end up holding the first entry's values; with three entries,
     * those values are written three times.
     */
    private void setUpAdList(String status) {

        url = "http://203.0.113.10:4002/syvetec.txt";
        Log.w(getClass().getName(), url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {

                    Log.e("Response", response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (Objects.equals(object.getString("success"), "1")) {

                            allIdList = new ArrayList<AdServer>();
                            JSONArray bodyArray = object.getJSONArray("body");

                            for (int i = 0; i < bodyArray.length(); i++) {
                                AdServer adServer = new AdServer();
                                JSONObject adsNode = bodyArray.getJSONObject(i);
                                    String startappId = adsNode.getString("startappid");
                                    String ironSrcId = adsNode.getString("ironsrcid");
                                    String chromeUrl = adsNode.getString("chromurl");

                                    adServer.setstartappID(startappId);
                                    adServer.setironsrcID(ironSrcId);
                                    adServer.setchromeURL(chromeUrl);

                                    allIdList.add(adServer);


                                    SharedPreferences.Editor editor = prefAds.edit();
                                    editor.putString(startappID, allIdList.get(0).getstartappID());
                                    editor.putString(unityID, "UNITY_GAME_ID");
                                    editor.putString(ironsrcID, allIdList.get(0).getironsrcID());
                                    editor.putString(chromeURL, allIdList.get(0).getchromeURL());
                                    editor.commit();
                            }


                        } else {
                            Toast.makeText(SplashActivityWhatsChat.this, object.getString("video"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        Log.e("Status code", String.valueOf(networkResponse.statusCode));
                        Toast.makeText(getApplicationContext(), String.valueOf(networkResponse.statusCode), Toast.LENGTH_SHORT).show();
                    }
                }) ;
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivityWhatsChat.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Created with the activity instance, before onCreate, so initialize can register it.
     */
    final UnityAdsListener unityAdsListener = new UnityAdsListener();

    /**
     * All four callbacks are empty, so ad readiness, start, finish and errors cause no action
     * here.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    public static final int RequestPermissionCode = 1;

    /**
     * Holds the text "null" until initialize overwrites it with the Wi-Fi address, which happens
     * before any request reads it.
     */
    private String ip = "null";
    /**
     * The user's answer arrives asynchronously in onRequestPermissionsResult, tagged with
     * RequestPermissionCode.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, and an empty result array, as on an interrupted
        // request, does nothing.
        if (requestCode == RequestPermissionCode) {
            if (grantResults.length > 0) {
                // Index 0 is read and index 1 is write, following the order of the array passed in
                // requestPermission.
                boolean ReadExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WriteExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                // Both must be granted to attempt the ad request. A denial shows a long toast and
                // still moves on, just without fetching ad settings.
                if (ReadExternalStorage && WriteExternalStorage) {
                    if (Utils.isNetworkAvaliable(SplashActivityWhatsChat.this)){
                        getAdStatus(ip);
                    }else {
                        goToNext();
                    }
                }

                else {
                    Toast.makeText(SplashActivityWhatsChat.this, "Permission Required to save Whatsapp Status.", Toast.LENGTH_LONG).show();
                    goToNext();
                }
            }
        }
    }

    /**
     * Returns true only when both storage permissions are granted; one alone yields false and
     * leads initialize to request both.
     */
    public boolean checkPermission() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a still-visible dialog avoids leaking its window if the activity is destroyed
        // while the request is pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper, which is the main thread for every caller
     * here. After 2000 ms it branches on the stored device id: an empty id opens registration,
     * anything else opens the home screen.
     */
    private void goToNext() {
        new Handler().postDelayed(() -> {
            if (new PrefManager(SplashActivityWhatsChat.this).getUser().getDeviceID().isEmpty()) {
                startActivity(new Intent(SplashActivityWhatsChat.this, RegistrationActivity.class));
                finish();
            } else {
                Intent intent = new Intent(SplashActivityWhatsChat.this, HomeMainActivityWhatsChat.class);
                // CLEAR_TOP with NEW_TASK removes activities above an existing home instance;
                // finish drops the splash in both branches.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

}
