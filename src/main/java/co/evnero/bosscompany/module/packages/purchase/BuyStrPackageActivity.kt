/*
 * Shows one package handed in as JSON intent extras, either a new "package" or a "renewPackage",
 * and runs a Google Play Billing purchase for it. onCreate parses the extras into the fields,
 * fills the views, registers observer objects on five PurchaseLogViewModel LiveData streams,
 * attaches click listeners and connects a BillingClient through BuyStrPackageBillingListener. The
 * observer, listener and finisher classes are all given this activity, so its public fields (sku,
 * pendingPurchase, isFromPendingPurchase, userName, the package objects) act as state shared with
 * them. Billing results arrive in onPurchasesUpdated, which keeps a matching PURCHASED purchase in
 * pendingPurchase and calls getConnection on the view model. onConsumeResponse later sends that
 * purchase's data for server verification. startPurchase needs the write-storage permission before
 * it asks the view model to buy, and showPurchaseSuccessDialog ends the flow.
 */
package co.evnero.bosscompany.module.packages.purchase

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.ui.ResourceDialogListener
import app.packages.purchase.StoragePromoClickListener
import app.packages.purchase.StorageActivityFinisher
import app.packages.purchase.StrPackageResponseObserver
import app.packages.purchase.StrPackageResultObserver
import app.packages.purchase.StrPurchaseClickListener
import app.packages.purchase.StrQuotationClickListener
import app.packages.purchase.StrQuotationObserver
import app.packages.purchase.BuyStrPackageBillingListener
import app.packages.viewmodel.PurchaseLogViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.querySku
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.PurchaseStoragePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.data.response.StoragePackage
import co.evnero.bosscompany.module.base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import app.util.AppLogger
import kotlinx.android.synthetic.main.activity_buy_storage_package.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BuyStrActivationObserver

class BuyStrPackageActivity : BaseActivity(), PurchasesUpdatedListener, ConsumeResponseListener {
    /**
     * Set only from the "package" extra; startPurchase takes its packageID ahead of renewPackage's
     * whenever it is non-null.
     */
    var purchasePackage: PurchaseStoragePackage? = null
    /**
     * Set from the "renewPackage" extra; that block runs after the "package" block, so if both
     * extras exist, sku and isRenewal follow this package.
     */
    var renewPackage: StoragePackage? = null
    /**
     * startPurchase reads price and priceCurrencyCode with !!, so this must be parsed from
     * "subDetailPackage" before buying.
     */
    var subscriptionDetails: SkuDetailsPackage? = null
    /**
     * Replaced with a freshly built and connected client in onCreate and again on every onResume.
     */
    var billingClient: BillingClient? = null
    /**
     * Holds the most recent PURCHASED purchase whose SKU and account id matched; onConsumeResponse
     * reads it to build the verification request.
     */
    var pendingPurchase: Purchase? = null
    var skuDetails: SkuDetails? = null
    /**
     * lateinit and assigned only from the package extras or querySkuDetails; onPurchasesUpdated
     * reads it, so a billing callback before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sku: String
    lateinit var orderNo: String
    /**
     * false for the "package" extra, true for "renewPackage".
     */
    var isRenewal = false
    var pendingFlag: Boolean = false
    var pendingSku: String? = null
    var pendingOrderNo: String? = null
    /**
     * Picks the verification call in onConsumeResponse: false uses verifyPurchase, true uses
     * verifySubscriptionPurchase.
     */
    var isFromPendingPurchase = false
    var userName: String = ""

    /**
     * Obtained lazily through Koin's viewModel() delegate and scoped to this activity.
     */
    val purchaseViewModel: PurchaseLogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_storage_package)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.storage_package)
            setDisplayHomeAsUpEnabled(true)
        }

        // Every observer is registered with the activity as lifecycle owner, so it only gets
        // values while the activity is started, and each receives the activity itself to act on.
        purchaseViewModel.packageList.observe(
            this,
            StrPackageResultObserver(
                this
            )
        )
        // packageDetails and packagePrice share BuyStrActivationObserver, told apart only by the
        // first constructor argument, 0 or 1.
        purchaseViewModel.packageDetails.observe(
            this,
            BuyStrActivationObserver<Any>(
                0,
                this
            )
        )
        purchaseViewModel.packagePrice.observe(
            this,
            BuyStrActivationObserver<Any>(
                1,
                this
            )
        )
        purchaseViewModel.packageStatus.observe(
            this,
            StrQuotationObserver(
                this
            )
        )
        purchaseViewModel.packageSummary.observe(
            this,
            StrPackageResponseObserver(
                this
            )
        )

        // skuDetails is read with !!, so a "subDetailPackage" JSON without skuDetails throws a
        // NullPointerException here.
        if (intent != null && intent.getStringExtra("subDetailPackage") != null) {
            subscriptionDetails = Gson().fromJson(
                intent.getStringExtra("subDetailPackage"),
                SkuDetailsPackage::class.java
            )
            skuDetails = subscriptionDetails!!.skuDetails!!
            packagePriceTv.text = subscriptionDetails?.price
        }

        if (intent != null && intent.getStringExtra("package") != null) {
            purchasePackage = Gson().fromJson(
                intent.getStringExtra("package"),
                PurchaseStoragePackage::class.java
            )
            // Parses "subDetailPackage" again and overwrites the object above; if that extra is
            // absent Gson returns null, which later makes startPurchase fail on its !! reads.
            subscriptionDetails = Gson().fromJson(
                intent.getStringExtra("subDetailPackage"),
                SkuDetailsPackage::class.java
            )
            packageNameTv.text = purchasePackage!!.packageName
            packageQuotaTv.text = purchasePackage!!.storageQuota
            // Plural chosen by expiredDay as a number: "30" gives "30 days", "1" and "0" give the
            // singular; a non-numeric value throws NumberFormatException.
            validForTv.text = "${purchasePackage!!.expiredDay} " +
                    (if (purchasePackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(
                        R.string.day))
            sku = purchasePackage!!.sku!!
            isRenewal = false
        }

        if (intent != null && intent.getStringExtra("renewPackage") != null) {
            renewPackage = Gson().fromJson(
                intent.getStringExtra("renewPackage"),
                StoragePackage::class.java
            )
            packageNameTv.text = renewPackage!!.packageName
            packageQuotaTv.text = renewPackage!!.storageQuota
            this.validForTv.text = "${renewPackage!!.expiredDay} " +
                    (if (renewPackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(
                        R.string.day))
            sku = renewPackage!!.sku!!
            isRenewal = true
        }

        // Buy, quotation and promo buttons each get a listener object holding this activity, which
        // keeps the click handling outside this class.
        buyPackageBt.setOnClickListener(
            StrPurchaseClickListener(
                this
            )
        )
        downloadQuotationBt.setOnClickListener(
            StrQuotationClickListener(
                this
            )
        )
        promoCodeBt.setOnClickListener(
            StoragePromoClickListener(
                this
            )
        )

        // obtain the company data from shared preferences
        userName = Gson().fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString(
                "dataCompany",
                null
            ),
            Company::class.java
        ).userName ?: ""
        // enablePendingPurchases lets PENDING purchases be delivered, and setListener(this) routes
        // every purchase update to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient?.startConnection(
            BuyStrPackageBillingListener(
                this
            )
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // An OK result with a null list falls into the else branch, the same as an error code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d(
                "LOG_BILLING",
                "BuyStrPackageActivity onPurchasesUpdated: $purchases"
            )
            AppLogger.log(
                "BuyStrPackageActivity onPurchasesUpdated: $purchases"
            )
            for (purchase in purchases) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // A purchase is taken up only when its first SKU equals sku and its
                        // account id equals userName; other PURCHASED entries are ignored. If
                        // several match, each calls getConnection and the last one stays in
                        // pendingPurchase.
                        if (purchase.skus[0] == sku && purchase.accountIdentifiers?.obfuscatedAccountId == userName) {
                            Log.d(
                                "LOG_BILLING",
                                "BuyStrPackageActivity onPurchasesUpdated Found 1 " +
                                        "Purchased but not consume yet, orderId = ${purchase.orderId}, " +
                                        "obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, " +
                                        "obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}"
                            )
                            AppLogger.log(
                                "BuyStrPackageActivity onPurchasesUpdated Found 1 " +
                                        "Purchased but not consume yet, orderId = ${purchase.orderId}, " +
                                        "obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, " +
                                        "obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}"
                            )

                            // Kept for onConsumeResponse, which has only the purchase token as a
                            // parameter.
                            pendingPurchase = purchase
                            loadingRl.makeVisible()
                            purchaseViewModel.getConnection()
                        }
                    }
                    // Pending purchases are only announced with a toast; nothing is stored, so the
                    // user must finish the payment before it can be used.
                    Purchase.PurchaseState.PENDING -> {
                        Log.d(
                            "LOG_BILLING",
                            "BuyStrPackageActivity Found 1 Pending, orderId = ${purchase.orderId}"
                        )
                        AppLogger.log(
                            "BuyStrPackageActivity Found 1 Pending, orderId = ${purchase.orderId}"
                        )
                        showToast(R.string.please_complete_last)
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        Log.d(
                            "LOG_BILLING",
                            "BuyStrPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, " +
                                    "orderId = ${purchase.orderId}"
                        )
                        AppLogger.log(
                            "BuyStrPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, " +
                                    "orderId = ${purchase.orderId}"
                        )
                    }
                }
            }
        } else {
            Log.d(
                "LOG_BILLING",
                "BuyStrPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}"
            )
            AppLogger.log(
                "BuyStrPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}"
            )
            // Any non-OK response code is logged with this cancel message, not only a user cancel.
            purchaseViewModel.logPurchase("User cancel payment for, sku: $sku")
        }
    }

    @SuppressLint("LogConditional")
    override fun onConsumeResponse(billingResult: BillingResult, pruchaseToken: String) {
        Log.d(
            "LOG_BILLING",
            "BuyStrPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}"
        )
        AppLogger.log(
            "BuyStrPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}"
        )
        // Verification goes ahead only on OK with a stored purchase that has account identifiers;
        // otherwise the callback only logs and the loading view keeps its current state.
        if (
            billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && pendingPurchase?.accountIdentifiers != null
        ) {
            purchaseViewModel.logPurchase(
                "Consuming order no ${pendingPurchase?.accountIdentifiers?.obfuscatedProfileId} ${pendingPurchase?.orderId} successful."
            )
            Log.d("LOG_BILLING",
                "onConsumeResponse: BuyStrPackageActivity, " +
                        "Success Consume ${pendingPurchase?.accountIdentifiers?.obfuscatedProfileId} ${pendingPurchase?.orderId}}")
            AppLogger.log(
                "onConsumeResponse: BuyStrPackageActivity, " +
                        "Success Consume ${pendingPurchase?.accountIdentifiers?.obfuscatedProfileId} " +
                        "${pendingPurchase?.orderId}"
            )

            // Loading stays visible while the verification runs; showPurchaseSuccessDialog is what
            // hides it again.
            loadingRl.makeVisible()
            if (!isFromPendingPurchase) {
                Log.d(
                    "LOG_BILLING",
                    "BuyStrPackageActivity False isFromPendingPurchase $isFromPendingPurchase"
                )
                AppLogger.log(
                    "BuyStrPackageActivity False isFromPendingPurchase $isFromPendingPurchase"
                )

                // Sends the profile id (empty when absent), the order id, the purchase's
                // originalJson as UTF-8 bytes Base64-encoded without line breaks, and the Play
                // signature.
                purchaseViewModel.verifyPurchase(
                    pendingPurchase!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                    pendingPurchase!!.orderId,
                    Base64.encodeToString(pendingPurchase!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    pendingPurchase!!.signature
                )
            } else {
                Log.d(
                    "LOG_BILLING",
                    "BuyStrPackageActivity True isFromPendingPurchase $isFromPendingPurchase"
                )
                AppLogger.log(
                    "BuyStrPackageActivity True isFromPendingPurchase $isFromPendingPurchase"
                )
                // Same payload as verifyPurchase, with the purchase's first SKU added in front.
                purchaseViewModel.verifySubscriptionPurchase(
                    pendingPurchase!!.skus[0],
                    pendingPurchase!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                    pendingPurchase!!.orderId,
                    Base64.encodeToString(pendingPurchase!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    pendingPurchase!!.signature
                )
            }
        }
    }

    fun startPurchase() {
        // With the permission granted, shows loading and asks the view model to buy the package ID
        // of purchasePackage, or else renewPackage, at the Play price and currency; each !! throws
        // if its value is missing.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadingRl.makeVisible()
            purchaseViewModel.buyStoragePackage(
                (if (purchasePackage != null) purchasePackage!!.packageID else renewPackage!!.packageID)!!,
                subscriptionDetails?.price!!,
                subscriptionDetails?.priceCurrencyCode!!
            )
            return
        }
        // Without the permission the request uses code 200, and onRequestPermissionsResult calls
        // startPurchase again once it is granted.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            200 -> {
                // An empty grantResults array, as from an interrupted request, is handled like a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPurchase()
                } else {
                    // The dialog only informs and closes; the user has to press buy again to
                    // retry.
                    val builder = AlertDialog.Builder(this)
                    builder.apply {
                        setTitle(getText(R.string.access_denied))
                        setMessage(getText(R.string.device_storage_required_quotation))
                        setCancelable(true)
                        setNegativeButton(getText(R.string.close), null)
                    }
                    builder.show()
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate as well, so opening the screen builds and connects two clients, and
        // only the last one stays in billingClient.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient?.startConnection(
            BuyStrPackageBillingListener(
                this
            )
        )
    }

    /** Takes this SKU's details from Play again (after a promo is cleared), for the purchase flow. */
    fun querySkuDetails(sku: String) = billingClient.querySku(sku) { skuDetails = it; this.sku = sku }

    override fun onSupportNavigateUp(): Boolean {
        // Closes the activity instead of navigating to a parent screen.
        finish()
        return true
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Static so the observer classes can call it with the activity: it hides loading and shows
         * a dialog that back or outside taps cannot dismiss, whose close button hands the same
         * title and message ids plus a StorageActivityFinisher to ResourceDialogListener.
         */
        @JvmStatic
        fun showPurchaseSuccessDialog(activity: BuyStrPackageActivity) {
            activity.loadingRl.setGone()
            val listener = StorageActivityFinisher(activity)
            val successDialog = AlertDialog.Builder(activity)
            successDialog.apply {
                setTitle(activity.getString(R.string.success))
                setMessage(activity.getString(R.string.purchase_has_been_made))
                setCancelable(false)
                setPositiveButton(
                    activity.getString(R.string.close),
                    ResourceDialogListener(
                        activity,
                        R.string.success,
                        R.string.purchase_has_been_made,
                        listener
                    )
                )
            }
            successDialog.show()
        }
    }
}
