/*
 * Lets the user send a redeem code to the server. The launching intent supplies redeem_code_id and
 * redeem_code. A non-empty id reports a notification click once in onCreate, and the code prefills
 * the input field. The submit button checks the field, then sends the code with the stored user id
 * and shows the server's message.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver.token;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.network.RestClient;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class GetTokenActivity extends AppCompatActivity {

    private EditText etCode;

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_token);

        initializeProgressDialog();

        etCode = findViewById(R.id.et_code);

        // redeemCodeId is dereferenced on the next check, so the launching intent must carry
        // redeem_code_id, even if it is empty.
        String redeemCodeId = getIntent().getStringExtra("redeem_code_id");
        String redeemCode = getIntent().getStringExtra("redeem_code");

        if (!redeemCodeId.isEmpty()) {
            notifyNotificationClicked(redeemCodeId);
        }

        // Prefilled so a user coming from the notification only has to tap submit.
        etCode.setText(redeemCode);

        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener((View view) -> {
            getToken();
        });
    }

    private void notifyNotificationClicked(String redeemCodeId) {
        // Skipped when the stored user id is empty. The call sends without a dialog, only logs on
        // response and does nothing on failure.
        if (!new PrefManager(getApplicationContext()).getUser().getUserId().isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", new PrefManager(this).getUser().getUserId());
            params.put("redeem_code_id", redeemCodeId);
            Call<JsonObject> call = RestClient.createRetrofitService().notifyNotificationClicked(params);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.i("notifi","notification click success");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }
    }

    private void getToken() {
        // The check runs on the untrimmed text, so input of only spaces passes and is sent as an
        // empty string after the trim below.
        if (etCode.getText().toString().isEmpty()) {
            Toast.makeText(this, "Enter code.", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", new PrefManager(this).getUser().getUserId());
        params.put("redeem_code", etCode.getText().toString().trim());
        Call<JsonObject> call = RestClient.createRetrofitService().getToken(params);
        // Shown just before enqueue and dismissed in both callbacks.
        progressDialog.show();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.isSuccessful() &&
                        response.body().get("status").getAsString().equals("true")) {

                }
                // The server message is shown whenever a body exists, whatever its status value.
                if (response.body() != null) {
                    Toast.makeText(GetTokenActivity.this, response.body().get("message").getAsString(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Transport failures show the throwable's message.
                Toast.makeText(GetTokenActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initializeProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }
}
