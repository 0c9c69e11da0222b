// Stand-in for Play Billing's BillingResult: field a is the response code.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;

    BillingResult(int responseCode) {
        this.a = responseCode;
    }
}
