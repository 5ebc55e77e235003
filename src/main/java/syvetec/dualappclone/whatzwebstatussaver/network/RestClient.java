/*
 * Builds the ApiService client against BASE_URL. Gson turns reply bodies into JsonObject, and
 * callbacks are handed to the main thread.
 */
package syvetec.dualappclone.whatzwebstatussaver.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    // The app's server; the stand-in in stubs/server listens here.
    public static final String BASE_URL = "http://127.0.0.1:8088/";

    /**
     * Each call builds a fresh Retrofit instance, so callers share no client between requests.
     */
    public static ApiService createRetrofitService() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }
}
