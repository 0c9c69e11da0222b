// Stand-in for the Play Billing client (com.android.billingclient.api.BillingClient), a store that
// answers unpaid: connecting succeeds, a product query returns the asked products, a purchase
// flow is refused. Only a test's own call (setPurchaseResponseForTest) may make it answer otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /** What a purchase flow answers; the store sells nothing unless a test says so. */
    private static int purchaseResponse = BillingResponseCode.BILLING_UNAVAILABLE;

    private boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        // Calls back at once, inside this call, unlike the real client, which answers later.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /** Refused (unpaid) unless a test set another answer. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (params.productDetailsParamsList.isEmpty()) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        return new BillingResult(purchaseResponse);
    }

    /** The details of each asked product, answered at once. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED),
                    Collections.<ProductDetails>emptyList());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Any asked id is found here; the real store returns only products it sells.
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /** For tests only: the response code that purchase flows answer from now on. */
    public static void setPurchaseResponseForTest(int responseCode) {
        purchaseResponse = responseCode;
    }
}
