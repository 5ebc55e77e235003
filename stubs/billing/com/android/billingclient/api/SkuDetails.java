// Stand-in for Google Play Billing (see BillingClient.java): a product that the store lists.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    /**
     * This is package-private here, but public in the library.
     */
    String getSku() {
        return sku;
    }
}
