/*
 * Screen for buying the no-ads product. PremiumPlan connects to Play Billing and reports back
 * through SubscriptionListener: SKU details arrive in onLoadSkuList and purchases in
 * onPurchaseCallback. The button starts a purchase with the latest SKU list. Each non-null
 * purchase is posted to the server, and on a "true" status a no-ads flag is stored, RESULT_OK is
 * set and the screen finishes.
 */
package syvetec.dualappclone.whatzwebstatussaver.billing.noads;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.network.RestClient;
import syvetec.dualappclone.whatzwebstatussaver.util.PrefManager;

public class NoAdsActivity extends AppCompatActivity implements PremiumPlan.SubscriptionListener {

    private Button btnPurchaseNoAds;
    private PremiumPlan premiumPlan;
    /**
     * Starts empty, so a tap before SKU details arrive launches nothing, because purchaseProduct
     * requires a non-empty list.
     */
    private List<SkuDetails> skuDetailsList = new ArrayList<>();

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ads);

        // Runs before PremiumPlan is created, because billing callbacks can reach
        // saveNoAdsSubscription, which shows this dialog.
        initializeProgressDialog();

        btnPurchaseNoAds = findViewById(R.id.btn_purchase_no_ads);
        // The constructor starts the billing connection at once; this activity is both the context
        // and the listener.
        premiumPlan = new PremiumPlan(this, this);

        btnPurchaseNoAds.setOnClickListener((View view) -> {
            premiumPlan.purchaseProduct(skuDetailsList);
        });
    }

    private void initializeProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
    }

    @Override
    public void onLoadSkuList(List<SkuDetails> skuDetailsList) {
        // Kept as a copy, so later changes to the billing library's list do not reach it.
        this.skuDetailsList = new ArrayList<>(skuDetailsList);
    }

    @Override
    public void onPurchaseCallback(Purchase purchase, boolean fromOnPurchaseUpdated) {
        // A null purchase means nothing is owned, so no request is sent. The flag is ignored, so
        // purchases found at startup are posted just like new ones.
        if (purchase != null) {
            saveNoAdsSubscription(purchase);
        }
    }

    private void saveNoAdsSubscription(Purchase purchase) {
        HashMap<String, String> params = new HashMap<>();
        try {
            // orderId and productId come from the purchase JSON. If parsing throws, the trace is
            // printed and the request is still sent with only the params set before the failure.
            JSONObject mainObject = new JSONObject(purchase.getOriginalJson());

            params.put("user_id", new PrefManager(this).getUser().getUserId());
            params.put("no_ads_transaction_id", mainObject.get("orderId").toString());
            params.put("no_ads_inapp_product_id", mainObject.get("productId").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = RestClient.createRetrofitService().saveNoAdsSubscription(params);
        progressDialog.show();
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.isSuccessful() &&
                        response.body().get("status").getAsString().equals("true")) {
                    Toast.makeText(NoAdsActivity.this, response.body().get("message").getAsString(),
                        Toast.LENGTH_SHORT).show();
                    // The flag is stored before finishing, so other screens can read it from
                    // preferences.
                    new PrefManager(NoAdsActivity.this).setNoAdsSubscriptionInfo(1);
                    Intent intent = new Intent();
                    // RESULT_OK with an empty intent tells the caller the purchase was recorded.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(NoAdsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchaseFailed(String errorCode) {

    }
}
