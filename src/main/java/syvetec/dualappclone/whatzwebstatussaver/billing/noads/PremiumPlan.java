/*
 * Wraps Play Billing for one in-app product. The constructor sets the SKU list and starts the
 * connection. When setup finishes it queries the SKU details, which go to onLoadSkuList, and the
 * existing purchases, which go through setIsPurchase. purchaseProduct launches the flow for the
 * first SKU, and its result arrives in onPurchasesUpdated, which uses the same setIsPurchase path.
 * Every result goes to the SubscriptionListener given to the constructor.
 */
package syvetec.dualappclone.whatzwebstatussaver.billing.noads;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class PremiumPlan implements PurchasesUpdatedListener {

    public static String TAG = "PremiumPlan";

    private final Activity mActivity;
    private SubscriptionListener listener;
    private BillingClient billingClient;
    private ArrayList<String> skuList;

    private String base64 = "YOUR_BASE64_PUBLIC_KEY";
    private boolean isConsume = true;

    public PremiumPlan(Activity activity, SubscriptionListener subscriptionListener) {
        this.mActivity = activity;
        this.listener = subscriptionListener;

        // SKU list used to query product details from Google Play
        skuList = new ArrayList<>();
        // Only entry: setIsPurchase compares against index 0, and purchaseProduct buys the first
        // returned SkuDetails.
        skuList.add("no_ads_5");

        setupBillingClient();
    }

    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "BILLING | startConnection | RESULT OK");
                } else {
                    Log.d(TAG, "BILLING | startConnection | RESULT: " + billingResult.getResponseCode());
                }
                // Runs even when setup was not OK; getSKUDetailsList then finds the client not
                // ready and only logs.
                getSKUDetailsList();
                // Synchronous query of in-app purchases, so the listener hears about an owned
                // product on every connection.
                Purchase.PurchasesResult queryPIAPPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                List<Purchase> list = queryPIAPPurchases.getPurchasesList();
                setIsPurchase(list);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; startConnection is called only from the constructor, so the client
                // stays disconnected until a new PremiumPlan is built.
                Log.d(TAG, "BILLING | onBillingServiceDisconnected | DISCONNECTED");
            }
        });
    }

    /**
     * Consumes each purchase asynchronously and reports it with flag false once the consume
     * succeeds. The callbacks are independent and may arrive in any order.
     */
    private void consumePurchase(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            for (Purchase purchases : purchaseList) {
                final String purchaseToken = purchases.getPurchaseToken();
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && outToken != null) {
                        listener.onPurchaseCallback(purchases, false);
                        Log.d(TAG, "onPurchases Updated consumeAsync, purchases token removed: " + outToken);
                    } else {
                        Log.d(TAG, "onPurchases some troubles happened: " + billingResult);
                    }

                });
            }
        }
    }

    public void purchaseProduct(List<SkuDetails> skusDetailsList) {
        // A null or empty list, meaning details are not loaded or the query failed, launches
        // nothing.
        if (skusDetailsList != null && skusDetailsList.size() > 0) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skusDetailsList.get(0)).build();
            billingClient.launchBillingFlow(mActivity, billingFlowParams);
        }
    }


    /**
     * Reports every purchase. Example: a "no_ads_5" purchase gives callback(purchase, true), any
     * other SKU gives callback(purchase, false), and a null or empty list gives a single
     * callback(null, false).
     */
    private void setIsPurchase(List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(skuList.get(0))) {
                    Log.d(TAG, "Purchased");
                    listener.onPurchaseCallback(purchase, true);
                } else {
                    listener.onPurchaseCallback(purchase, false);
                }
            }
        } else {
            listener.onPurchaseCallback(null, false);
        }
    }


    private void getSKUDetailsList() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            // The listener is called only on OK, so after a failed query the activity keeps its
            // empty list and purchasing stays disabled.
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "querySkuDetailsAsync, responseCode: " + billingResult);
                    listener.onLoadSkuList(skuDetailsList);
                } else Log.d(TAG, "Can't querySkuDetailsAsync, responseCode: " + billingResult);
            });
        } else {
            Log.d(TAG, "Billing Client not ready");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "BILLING | onPurchasesUpdated | RESULT OK");

            // New purchases follow the same path as the startup query, so the listener handles
            // both alike.
            setIsPurchase(list);
        } else {
            // Every non-OK code, including a user cancel, maps to this same fixed message.
            listener.onPurchaseFailed("Something went wrong");
            Log.d(TAG, "BILLING | onPurchasesUpdated | RESULT: " + responseCode);
        }
    }

    /**
     * Implemented by the screen that owns this PremiumPlan. Every method is called from billing
     * library callbacks, never directly by the caller.
     */
    public interface SubscriptionListener {
        void onLoadSkuList(List<SkuDetails> skuDetailsList);

        void onPurchaseCallback(Purchase purchase, boolean fromOnPurchaseUpdated);

        void onPurchaseFailed(String errorCode);
    }
}
