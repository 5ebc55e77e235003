/*
 * Loads a leaderboard from the server and shows it in a RecyclerView. onCreate builds the empty
 * list, the adapter and the progress dialog, then asks the server for scorers only when a network
 * connection is reported. The activity owns the list and hands that same instance to
 * ScorerAdapter, so the response callback refills it in place and notifies the adapter instead of
 * building a new one.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver.score;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import syvetec.dualappclone.whatzwebstatussaver.Models.Scorer;
import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.network.RestClient;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;
import syvetec.dualappclone.whatzwebstatussaver.util.Utils;

public class HighScoreActivity extends AppCompatActivity {

    private Dialog progressDialog;
    private RecyclerView rvScorerList;
    private ScorerAdapter scorerAdapter;
    /**
     * The adapter holds this exact instance, so it must be changed in place and never reassigned,
     * or the adapter would keep drawing the old list.
     */
    private ArrayList<Scorer> scorerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_score);

        scorerList = new ArrayList<>();

        // Must run before getHighScorers, which shows this dialog.
        initializeProgressDialog();

        rvScorerList = findViewById(R.id.rv_scorers);
        scorerAdapter = new ScorerAdapter(this, scorerList);
        rvScorerList.setAdapter(scorerAdapter);

        // With no network no request is sent and the list stays empty.
        if (Utils.isNetworkAvaliable(this)) {
            getHighScorers();
        } else {
            Toast.makeText(this, "Internet not connected!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initializeProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }

    private void getHighScorers() {
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed only by the stored user's id.
        params.put("user_id", new PrefManager(this).getUser().getUserId());
        Call<JsonObject> call = RestClient.createRetrofitService().getTopScorers(params);
        // Shown just before enqueue; both callbacks dismiss it, so it never outlives the request.
        progressDialog.show();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // Body, HTTP success and a "status" field equal to the string "true" are all
                // required; otherwise the list is left as it was and no message appears.
                if (response.body() != null && response.isSuccessful() &&
                        response.body().get("status").getAsString().equals("true")) {
                    Gson gson = new Gson();
                    JsonArray dataArray = response.body().get("data").getAsJsonArray();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds Scorer objects instead of generic maps.
                    Type listType = new TypeToken<ArrayList<Scorer>>() {
                    }.getType();
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // to them.
                    scorerList.clear();
                    scorerList.addAll(gson.fromJson(dataArray, listType));
                    scorerAdapter.notifyDataSetChanged();
                    Toast.makeText(HighScoreActivity.this, response.body().get("message").getAsString(),
                        Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Transport failures show the throwable's own message.
                Toast.makeText(HighScoreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
