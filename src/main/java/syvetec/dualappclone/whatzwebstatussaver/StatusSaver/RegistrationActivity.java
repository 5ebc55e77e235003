/*
 * Registers the user by name and sends them home. The typed name is checked, then posted with the
 * device's ANDROID_ID to the server's register endpoint. A reply whose status is the string "true"
 * gives a user id, which PrefManager stores with that device id before the home screen opens and
 * this screen finishes. A progress dialog shows from the moment the call is queued until it gets a
 * reply or fails. The callbacks run on the main thread because RestClient posts them to the main
 * looper, so they can show toasts and start activities directly.
 */
package syvetec.dualappclone.whatzwebstatussaver.StatusSaver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

import syvetec.dualappclone.whatzwebstatussaver.Activity.HomeMainActivityWhatsChat;
import syvetec.dualappclone.whatzwebstatussaver.Models.User;
import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.network.RestClient;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class RegistrationActivity extends AppCompatActivity {

    private EditText etName;

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        initializeProgressDialog();

        etName = findViewById(R.id.et_name);

        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener((View view) -> {
            register();
        });
    }

    private void register() {
        // The name is trimmed, so a name made only of spaces counts as empty and is refused before
        // any network call.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter name.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored device id is this value. RegistrationActivityTest sets it to "device-abc" and
        // expects that same string to come back from PrefManager.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("device_id", deviceId);
        // A new Retrofit service is built for each tap. Nothing is sent until enqueue, so the
        // dialog is shown before the request can answer.
        Call<JsonObject> call = RestClient.createRetrofitService().register(params);
        progressDialog.show();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // Success needs a body, a 2xx code and a status field equal to "true". In that
                // case the user id is read from data.user_id.
                if (response.body() != null && response.isSuccessful() &&
                        response.body().get("status").getAsString().equals("true")) {
                    String userId = response.body().getAsJsonObject("data").get("user_id").getAsString();
                    new PrefManager(RegistrationActivity.this).setUser(new User(userId, deviceId));
                    startActivity(new Intent(RegistrationActivity.this, HomeMainActivityWhatsChat.class));
                    // finish() is reached only on this path, so tests wait on isFinishing to know
                    // that the reply has been handled.
                    finish();
                } else if (response.body() != null) {
                    Toast.makeText(RegistrationActivity.this, response.body().get("message").getAsString(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure, such as an unreachable server, the throwable's message is
                // shown as is.
                Toast.makeText(RegistrationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog can be cancelled with Back. Cancelling only hides it: the call still runs, and
     * its callback still dismisses the dialog and acts on the reply.
     */
    private void initializeProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }
}
