package at.talranor.android.visualtimer.utils

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * One client for the whole process, shared by all activities; it is built on the application
 * context.
 */
private var billingClient: BillingClient? = null

/**
 * The app's billing client, built and connected on first use.
 */
fun Activity.billingClient(): BillingClient =
    billingClient ?: BillingClient.newBuilder(applicationContext).build().also { client ->
        billingClient = client
        // The client is returned before setup finishes, so callers may receive it while it is
        // still connecting.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup is forgotten, so the next call connects again.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) billingClient = null
            }
        })
    }
