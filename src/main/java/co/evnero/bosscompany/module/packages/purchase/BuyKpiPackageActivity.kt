/*
 * Shows one KPI package for a new purchase or a renewal and runs its Google Play Billing purchase
 * from this screen. onCreate reads the package and price data from JSON intent extras, sets the
 * shared sku, and starts a billing connection. onPurchasesUpdated keeps a purchased item that
 * matches sku and the signed-in user in purchasedPackage. When a consume call reports success,
 * onConsumeResponse sends that purchase's receipt to the view model, through the normal or the
 * pending save depending on isFromPendingPurchase. Results from the view model reach this activity
 * through the LiveData observers registered in initViewModel.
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
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.PurchaseKpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.base.BaseActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

import com.google.gson.Gson

import app.packages.purchase.KpiPackageQuotationObserver
import app.packages.purchase.KpiPackageConnectionObserver
import app.packages.purchase.KpiPurchaseClick
import app.packages.purchase.KpiQuotationDownloadClick
import app.packages.purchase.KpiPackageClickListener
import app.packages.purchase.BuyKpiFinishListener
import app.packages.purchase.BuyKpiBillingListener
import app.packages.purchase.KpiPackageObserver
import app.packages.purchase.viewmodel.PurchaseKpiViewModel
import app.network.api.alertDialog
import app.network.api.setGone
import app.network.api.showToast
import app.network.api.makeVisible

import app.util.AppLogger

import kotlinx.android.synthetic.main.activity_buy_kpi_package.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.KpiActivationObserver

class BuyKpiPackageActivity : BaseActivity(), PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Set from the "package" or "renewPackage" extra. One of them must be present before any
     * billing callback reads this lateinit value.
     */
    lateinit var sku: String
    var purchaseKpiPackage: PurchaseKpiPackage? = null
    var kpiPackage: KpiPackage? = null
    var skuDetailsPackage: SkuDetailsPackage? = null
    var skuDetails: SkuDetails? = null
    lateinit var orderNo: String
    /**
     * True only when the package came from the "renewPackage" extra.
     */
    var isRenewPackage: Boolean = false
    var isPendingFlag: Boolean = false
    var pendingToken : String? = null
    var pendingOrderId : String? = null

    var userName: String? = null

    val purchaseViewModel: PurchaseKpiViewModel by viewModel()

    /**
     * Rebuilt in both onCreate and onResume, so the field holds the client from the most recent of
     * those calls.
     */
    var billingClient: BillingClient? = null
    /**
     * Set by onPurchasesUpdated and read with !! in onConsumeResponse, so a successful consume
     * must follow a matching PURCHASED update.
     */
    var purchasedPackage : Purchase? = null
    /**
     * Decides whether onConsumeResponse calls savePendingPurchase (true) or savePurchase (false).
     */
    var isFromPendingPurchase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_kpi_package)

        setSupportActionBar(toolbarTb as Toolbar)
        val ab = supportActionBar
        ab!!.title = getString(R.string.kpi_package)
        ab.setDisplayHomeAsUpEnabled(true)

        // Observers are registered before the extras are parsed, so any result delivered
        // afterwards finds them in place.
        initViewModel()

        // The SKU details extra must carry non-null skuDetails, because the !! throws otherwise.
        // It is also the only source of the price and currency that downloadQuotation needs.
        if (intent != null && intent.getStringExtra("subDetailPackage") != null) {
            val json = intent.getStringExtra("subDetailPackage")!!
            skuDetailsPackage = Gson().fromJson(json, SkuDetailsPackage::class.java)

            skuDetails = skuDetailsPackage!!.skuDetails!!

            packagePriceTv.text = skuDetailsPackage?.price

        }

        if (intent != null && intent.getStringExtra("package") != null) {
            val json = intent.getStringExtra("package")!!
            purchaseKpiPackage = Gson().fromJson(json, PurchaseKpiPackage::class.java)

            packageNameTv.text = purchaseKpiPackage!!.packageName
            // The unit follows the count. For example, an expiredDay of 30 gives "30" plus the
            // days string, and 1 gives "1" plus the day string.
            validForTv.text = "${purchaseKpiPackage!!.expiredDay} ${if (purchaseKpiPackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(R.string.day)}"

            sku = purchaseKpiPackage!!.sku!!
            isRenewPackage = false
        }


        // This block runs after the "package" block, so if both extras are present the renewal
        // package sets the name, sku and isRenewPackage.
        if (intent != null && intent.getStringExtra("renewPackage") != null) {
            val json = intent.getStringExtra("renewPackage")!!
            kpiPackage = Gson().fromJson(json, KpiPackage::class.java)

            packageNameTv.text = kpiPackage!!.packageName
            validForTv.text = "${kpiPackage!!.expiredDay} ${if (kpiPackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(R.string.day)}"

            sku = kpiPackage!!.sku!!
            isRenewPackage = true
        }

        buyPackageBt.setOnClickListener(KpiPurchaseClick(this))
        downloadQuotationBt.setOnClickListener(KpiQuotationDownloadClick(this))
        promoCodeBt.setOnClickListener(KpiPackageClickListener(this))

        // Expects company data to have been saved earlier under "dataCompany" in this preferences
        // file.
        val json = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null)
        val company = Gson().fromJson(json, Company::class.java)
        userName = company.userName ?: ""

        // enablePendingPurchases lets pending purchases reach onPurchasesUpdated with PENDING
        // state. Passing this as the listener routes purchase updates to this activity.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient!!.startConnection(BuyKpiBillingListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 200 matches the request made in downloadQuotation. A cancelled request arrives
            // with empty grantResults and gets the denial dialog.
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                downloadQuotation()

            } else {

                AlertDialog.Builder(this).apply {
                    setTitle(R.string.access_denied)
                    setMessage(R.string.device_storage_required_quotation)
                    setCancelable(true)
                    setPositiveButton(getString(R.string.close), null)
                }.show()
            }
        }
    }

    /**
     * Only an OK result with a non-null list is examined. Any other response code, including a
     * user cancellation or an error, is logged and reported through logPurchase.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?)
    {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {

            Log.d("LOG_BILLING", "BuyKpiPackageActivity onPurchasesUpdated: $list")
            AppLogger.log("BuyKpiPackageActivity onPurchasesUpdated: $list")

            for (purchase in list) {

                when (purchase.purchaseState) {

                    // A pending purchase is only logged and the user is asked to finish it, so
                    // purchasedPackage stays unchanged.
                    Purchase.PurchaseState.PENDING -> {
                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        showToast(R.string.please_complete_last)
                    }

                    Purchase.PurchaseState.PURCHASED -> {
                        // Only a purchase of this package made by the signed-in company user is handled
                        if (purchase.skus[0] == sku && purchase.accountIdentifiers?.obfuscatedAccountId == userName) {

                            Log.d(
                                "LOG_BILLING",
                                "BuyKpiPackageActivity onPurchasesUpdated Found 1 " +
                                        "Purchased but not consume yet, orderId = " +
                                        "${purchase.orderId}, " +
                                        "obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, " +
                                        "obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}"
                            )

                            AppLogger.log(
                                "BuyKpiPackageActivity onPurchasesUpdated Found 1 " +
                                        "Purchased but not consume yet, orderId = " +
                                        "${purchase.orderId}, " +
                                        "obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, " +
                                        "obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}"
                            )

                            // Kept here because onConsumeResponse builds the receipt from this
                            // purchase.
                            purchasedPackage = purchase

                            loadingRl.makeVisible()

                            purchaseViewModel.packagesRepository.clearCache()

                        }
                    }

                    // An unspecified state is logged and nothing else is done.
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyKpiPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                    }
                }
            }

        } else {

            Log.d("LOG_BILLING", "BuyKpiPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            AppLogger.log("BuyKpiPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")

            purchaseViewModel.logPurchase(
                "User cancel payment for, sku: $sku")
        }
    }

    /**
     * Only an OK consume result goes on to save the purchase. Any other result is logged and the
     * method stops there.
     */
    @SuppressLint("LogConditional")
    override fun onConsumeResponse(billingResult: BillingResult, pruchaseToken: String) {

        Log.d("LOG_BILLING", "BuyKpiPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        AppLogger.log("BuyKpiPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            purchaseViewModel.logPurchase("Consuming order no ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId} successful.")

            Log.d("LOG_BILLING", "onConsumeResponse: BuyKpiPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")
            AppLogger.log("onConsumeResponse: BuyKpiPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")

            loadingRl.makeVisible()

            // The receipt is the purchase's original JSON, Base64 encoded without line wraps
            if (!isFromPendingPurchase) {
                Log.d("LOG_BILLING", "BuyKpiPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                AppLogger.log("BuyKpiPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                // A purchase with no account identifiers is sent with an empty profile id.
                purchaseViewModel.savePurchase(
                    purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                    purchasedPackage!!.orderId,
                    Base64.encodeToString(purchasedPackage!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    purchasedPackage!!.signature
                )

            } else {

                Log.d("LOG_BILLING", "BuyKpiPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                AppLogger.log("BuyKpiPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                // The pending variant also passes the purchase's first SKU ahead of the other
                // receipt fields.
                purchaseViewModel.savePendingPurchase(
                    purchasedPackage!!.skus[0],
                    purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                    purchasedPackage!!.orderId,
                    Base64.encodeToString(purchasedPackage!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    purchasedPackage!!.signature
                )
            }
        }
    }

    /**
     * With storage permission already granted, it shows the loading overlay and calls the
     * repository with the package id and the SKU price and currency. Without permission, it asks
     * for it with code 200, and onRequestPermissionsResult calls this method again when the
     * permission is granted.
     */
    fun downloadQuotation() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            loadingRl.makeVisible()
            // The package id comes from purchaseKpiPackage when that is set, otherwise from
            // kpiPackage. Both the price and the currency require the "subDetailPackage" extra.
            purchaseViewModel.packagesRepository.cancelPurchase((if (purchaseKpiPackage != null) purchaseKpiPackage!!.packageID else kpiPackage!!.packageID)!!, skuDetailsPackage?.price!!, skuDetailsPackage?.priceCurrencyCode!!)

        } else {

            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)

        }
    }

    /**
     * Every resume builds a new client and connection. This includes the first resume right after
     * onCreate, so two clients are built on launch.
     */
    override fun onResume() {
        super.onResume()
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient!!.startConnection(BuyKpiBillingListener(this))
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Each observer receives this activity. Activation and pending activation results use the same
     * observer type, told apart by its first argument, 0 or 1.
     */
    private fun initViewModel() {
        purchaseViewModel.kpiPackageResult.observe(this, KpiPackageObserver(this))
        purchaseViewModel.activationResult.observe(this, KpiActivationObserver<Any>(0, this))
        purchaseViewModel.pendingActivationResult.observe(this, KpiActivationObserver<Any>(1, this))
        purchaseViewModel.connectionResult.observe(this, KpiPackageConnectionObserver(this))
        purchaseViewModel.quotationResult.observe(this, KpiPackageQuotationObserver(this))
    }

    /**
     * Hides the loading overlay that was shown during purchase or consume handling before the
     * dialog opens. The close button is handled by BuyKpiFinishListener.
     */
    fun showPurchaseSuccessDialog() {
        loadingRl.setGone()
        val listener = BuyKpiFinishListener(this)
        alertDialog(this, R.string.success, R.string.purchase_has_been_made, R.string.close, listener)
    }

    /**
     * Up navigation simply closes this screen and returns true to mark it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
