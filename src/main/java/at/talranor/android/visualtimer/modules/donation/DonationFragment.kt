/*
 * Shows a bottom sheet that offers three in-app donation products and starts the Play Billing
 * purchase for the one picked. setupDialog inflates the layout, gives the binding a reference to
 * this fragment, queries product details for the first three configured product ids, and stores
 * the result in productDetails. It also listens to TimerActivity's purchaseConsumed flow.
 * onPurchaseClick maps a button id to a product id, looks up its details and launches the billing
 * flow. Clicks do nothing until the query callback has set productDetails. Launch failures show an
 * error dialog and log analytics events.
 */
package at.talranor.android.visualtimer.modules.donation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.databinding.FragmentDonationBinding
import at.talranor.android.visualtimer.ui.base.TimerActivity
import at.talranor.android.visualtimer.utils.billingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import listeners.BottomSheetShowListener
import listeners.NoOpClickListener
import org.koin.android.ext.android.inject

class DonationFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in setupDialog; reading it before the dialog is set up throws.
     */
    lateinit var binding: FragmentDonationBinding
    private val analytics: FirebaseAnalytics by inject()

    /**
     * Set only by the product query callback, so it stays uninitialized until billing answers.
     */
    lateinit var productDetails: List<ProductDetails>

    /**
     * Indices 0, 1 and 2 correspond to buttons donation_1, donation_2 and donation_3 and to the
     * order of the product query.
     */
    private val productIds: List<String> by lazy {
        resources.getStringArray(R.array.product_ids).asList()
    }

    fun onPurchaseClick(view: View) {
        // A click that arrives before the query callback returns silently.
        if (!::productDetails.isInitialized) return
        if (productIds.isEmpty()) {
            val params = Bundle().apply {
                // The array is read again here, so the logged value is its string form, for
                // example "[]".
                putString("donation_product", resources.getStringArray(R.array.product_ids).asList().toString())
            }
            analytics.logEvent("donation_purchase_error", params)
            return
        }

        val productId = when (view.id) {
            R.id.donation_1 -> productIds[0]
            R.id.donation_2 -> productIds[1]
            R.id.donation_3 -> productIds[2]
            else -> ""
        }

        // This also returns when the query gave back no details for this id, for example an empty
        // list.
        val selectedProductDetail = productDetails.firstOrNull { detail -> detail.productId == productId } ?: return

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
            setProductDetails(selectedProductDetail)
        }.build()

        val productDetailsParamsList = listOf(productDetailsParams)

        val flowParams = BillingFlowParams.newBuilder().apply {
            setProductDetailsParamsList(productDetailsParamsList)
        }.build()
        // This code only says whether the purchase screen could be started; it is not the purchase
        // outcome.
        val responseCode = requireActivity()
            .billingClient()
            .launchBillingFlow(requireActivity(), flowParams).responseCode
        // A failure logs two donation_purchase_error events: one from showPurchaseError with the
        // product id, and one here with the numeric code.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            showPurchaseError(productId = productId)
            val params = Bundle().apply {
                putString("error", responseCode.toString())
            }
            analytics.logEvent("donation_purchase_error", params)
        }
    }

    private fun showPurchaseError(productId: String) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.texts__donation_dialog_error_title)
            setMessage(R.string.texts__donation_dialog_error_message)
            setPositiveButton(R.string.texts__donation_dialog_error_dismiss_button, NoOpClickListener())
        }.create().show()
        analytics.logEvent(
            "donation_purchase_error",
            Bundle().apply {
                putString("donation_product", productId)
            }
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Inflated with no parent, then attached to the dialog by setContentView below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_donation, null, false)
        binding.fragment = this
        dialog.setContentView(binding.root)

        // The root has a parent only after setContentView. BottomSheetBehavior.from throws if that
        // parent has no BottomSheetBehavior attached.
        val parent = binding.root.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)

        dialog.setOnShowListener(BottomSheetShowListener(bottomSheetBehavior, this))

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().apply {
            setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder().apply {
                        setProductId(productIds[0])
                        setProductType(BillingClient.ProductType.INAPP)
                    }.build(),
                    QueryProductDetailsParams.Product.newBuilder().apply {
                        setProductId(productIds[1])
                        setProductType(BillingClient.ProductType.INAPP)
                    }.build(),
                    QueryProductDetailsParams.Product.newBuilder().apply {
                        setProductId(productIds[2])
                        setProductType(BillingClient.ProductType.INAPP)
                    }.build()
                )
            )
        }.build()

        // The billing result is ignored, so even an empty details list enables the buttons.
        requireActivity().billingClient().queryProductDetailsAsync(
            queryProductDetailsParams
        ) { _, details ->
            productDetails = details
            binding.isConsuming = false
            binding.canConsume = true
        }

        // true re-enables the buttons. false shows the error dialog with "fail to consume" logged
        // as the product. Collection lasts as long as the fragment's lifecycleScope.
        lifecycleScope.launch {
            (activity as TimerActivity).purchaseConsumed.collect { didConsume ->
                if (didConsume) {
                    binding.canConsume = true
                } else {
                    showPurchaseError("fail to consume")
                }
            }
        }

        analytics.logEvent("donation_shown", null)
    }
}
