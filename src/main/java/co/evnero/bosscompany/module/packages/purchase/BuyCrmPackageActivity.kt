/*
 * Lets the user buy or renew one package through Google Play Billing and then reports the finished
 * purchase through the view model. onCreate reads the package and its SKU details from
 * Gson-encoded intent extras and reads the stored company's user name. It also registers LiveData
 * observers and button listeners, and starts a BillingClient connection with this activity as the
 * purchase listener. When Play reports a PURCHASED item that matches the current sku and user
 * name, it is kept in purchasedPackage and viewModel.getConnection() is called. When a consume
 * finishes, onConsumeResponse sends that stored purchase to updatePayment or to
 * verifySubscriptionPurchase, depending on isFromPendingPurchase.
 */
package co.evnero.bosscompany.module.packages.purchase

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.querySku
import app.network.api.showToast
import unnamed.BillingActivationObserver
import app.packages.purchase.CrmActivityFinisher
import app.packages.purchase.CrmBillingListener
import app.packages.purchase.CrmConnectionObserver
import app.packages.purchase.CrmPromoClickListener
import app.packages.purchase.CrmPurchaseClickListener
import app.packages.purchase.CrmPurchaseObserver
import app.packages.purchase.CrmQuotationClickListener
import app.packages.purchase.CrmQuotationObserver
import app.core.ui.ResourceDialogListener
import app.util.AppLogger
import app.packages.viewmodel.PurchaseLogViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.PurchaseCrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_buy_crm_package.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as both the purchase-update listener of its BillingClient and the consume callback, so the
 * two billing steps share state through the fields below.
 */
class BuyCrmPackageActivity : BaseActivity(), PurchasesUpdatedListener,
    ConsumeResponseListener{
    /**
     * Set in onCreate from the "package" or "renewPackage" extra, or by querySkuDetails.
     * onPurchasesUpdated reads it in both branches, so if neither extra arrives it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sku: String
    /**
     * Filled from the "subDetailPackage" extra and replaced when querySkuDetails returns.
     */
    var skuDetails: SkuDetails? = null
    var billingClient: BillingClient? = null
    var skuDetailsPackage: SkuDetailsPackage? = null

    /**
     * Only one of purchasePackage and renewPackage is expected to be set. downloadQuotation uses
     * purchasePackage's packageID when it is non-null and falls back to renewPackage otherwise.
     */
    var purchasePackage: PurchaseCrmPackage? = null
    var renewPackage: CrmPackage? = null
    lateinit var orderNo: String
    /**
     * True only when the "renewPackage" extra is present. That extra is read after "package", so
     * it also overwrites sku and the labels if both extras arrive.
     */
    var isRenewal: Boolean = false
    /**
     * The matching purchase from onPurchasesUpdated, which onConsumeResponse later dereferences
     * with !!.
     */
    var purchasedPackage: Purchase? = null
    var isLoading: Boolean = false

    var pendingPurchaseToken: String? = null
    var pendingOrderNo: String? = null
    /**
     * Selects which server call onConsumeResponse makes after a successful consume.
     */
    var isFromPendingPurchase = false

    var userName: String? = null

    val viewModel by viewModel<PurchaseLogViewModel>()

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only an OK result with a non-null list is processed. Any other combination is logged
        // with its response code and recorded through logPurchase with the same cancellation text.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null){
            val tag = "LOG_BILLING"
            Log.d(tag,"BuyCrmPackageActivity onPurchasesUpdated: $purchases")
            AppLogger.log("BuyCrmPackageActivity onPurchasesUpdated: $purchases")
            // Each purchase is handled on its own. If several match, the last one ends up in
            // purchasedPackage.
            for (purchase in purchases){
                when (purchase.purchaseState){
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        Log.d(tag, "BuyCrmPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyCrmPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                    }
                    // A pending purchase is only announced with a toast. Nothing is stored until
                    // Play reports it as purchased.
                    Purchase.PurchaseState.PENDING -> {
                        Log.d(tag, "BuyCrmPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyCrmPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        showToast(this, R.string.please_complete_last)
                    }
                    Purchase.PurchaseState.PURCHASED -> {
                        // Only the first SKU is compared. For example, a purchase with null
                        // accountIdentifiers gives null == "" as false, so it is ignored even when
                        // userName is empty.
                        if (purchase.skus[0] == sku && purchase.accountIdentifiers?.obfuscatedAccountId == userName){
                            Log.d(tag, "BuyCrmPackageActivity onPurchasesUpdated Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}")
                            AppLogger.log("BuyCrmPackageActivity onPurchasesUpdated Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}")
                            purchasedPackage = purchase
                            loadingRl.makeVisible()
                            viewModel.getConnection()
                        }
                    }
                    else -> {}
                }
            }
        } else {
            Log.d("LOG_BILLING","BuyCrmPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            AppLogger.log("BuyCrmPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            viewModel.logPurchase("User cancel payment for, sku: $sku")
        }
    }

    @SuppressLint("LogConditional")
    override fun onConsumeResponse(billingResult: BillingResult, pruchaseToken: String) {
        Log.d("LOG_BILLING", "BuyCrmPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        AppLogger.log("BuyCrmPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // A failed consume is only logged, and the loading overlay is left as it was.
        if (billingResult.responseCode == BillingResponseCode.OK){
            // Without account identifiers nothing is sent to the server.
            if (purchasedPackage?.accountIdentifiers != null){
                viewModel.logPurchase("Consuming order no ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId} successful.")
                Log.d("LOG_BILLING","onConsumeResponse: BuyCrmPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")
                AppLogger.log("onConsumeResponse: BuyCrmPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")
                loadingRl.makeVisible()
                if (isFromPendingPurchase.not()){
                    Log.d("LOG_BILLING","BuyCrmPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    AppLogger.log("BuyCrmPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    // Sends the profile id (or "" when absent), the order id, the original
                    // purchase JSON as single-line Base64 (NO_WRAP) and the Play signature.
                    viewModel.packagesRepository.updatePayment(
                        purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                        purchasedPackage!!.orderId,
                        Base64.encodeToString(
                            purchasedPackage!!.originalJson.toByteArray(),
                            Base64.NO_WRAP
                        ),
                        purchasedPackage!!.signature
                    )
                } else {
                    Log.d("LOG_BILLING","BuyCrmPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                    AppLogger.log("BuyCrmPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                    // Same payload as updatePayment, plus the purchase's first SKU in front.
                    viewModel.verifySubscriptionPurchase(
                        purchasedPackage!!.skus[0],
                        purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                        purchasedPackage!!.orderId,
                        Base64.encodeToString(
                            purchasedPackage!!.originalJson.toByteArray(),
                            Base64.NO_WRAP
                        ),
                        purchasedPackage!!.signature
                    )
                }

            }
        }
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE. If it is missing, it asks with request code 200, and
     * onRequestPermissionsResult calls back here once the permission is granted. It throws
     * NullPointerException when no package, packageID or SKU price is available.
     */
    fun downloadQuotation() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission == PackageManager.PERMISSION_GRANTED){
            loadingRl.makeVisible()
            viewModel.packagesRepository.fetchPurchaseHistory(
                (if (purchasePackage != null) purchasePackage!!.packageID else renewPackage!!.packageID)!!,
                skuDetailsPackage?.price!!,
                skuDetailsPackage?.priceCurrencyCode!!
            )
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_crm_package)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.crm_package)
            setDisplayHomeAsUpEnabled(true)
        }

        // Each view model LiveData goes to a helper observer that holds this activity. The two
        // BillingActivationObserver instances differ only in their first argument, 0 or 1.
        viewModel.packageList.observe(this, CrmPurchaseObserver(this))
        viewModel.packageDetails.observe(this, BillingActivationObserver<Any>(0, this))
        viewModel.packagePrice.observe(this, BillingActivationObserver<Any>(1,this))
        viewModel.packageStatus.observe(this, CrmQuotationObserver(this))
        viewModel.packageSummary.observe(this, CrmConnectionObserver(this))

        // Each extra is Gson JSON of its response class. Fields that are null trip the !! calls
        // and crash the screen.
        if (intent != null && intent.getStringExtra("subDetailPackage") != null){
            val gson = Gson()
            skuDetailsPackage = gson.fromJson(intent.getStringExtra("subDetailPackage"), SkuDetailsPackage::class.java)
            skuDetails = skuDetailsPackage!!.skuDetails!!
            packagePriceTv.text = skuDetailsPackage?.price
        }

        if (intent != null && intent.getStringExtra("package") != null){
            val gson = Gson()
            purchasePackage = gson.fromJson(intent.getStringExtra("package"), PurchaseCrmPackage::class.java)
            packageNameTv.text = purchasePackage!!.packageName
            // The day count picks singular or plural: expiredDay "30" gives "30" plus
            // R.string.days, and "1" gives "1" plus R.string.day. A non-numeric value makes toLong
            // throw.
            validForTv.text = "${purchasePackage!!.expiredDay} ${if (purchasePackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(R.string.day)}"
            sku = purchasePackage!!.sku!!
            isRenewal = false
        }

        if (intent != null && intent.getStringExtra("renewPackage") != null){
            val gson = Gson()
            renewPackage = gson.fromJson(intent.getStringExtra("renewPackage"), CrmPackage::class.java)
            packageNameTv.text = renewPackage!!.packageName
            validForTv.text = "${renewPackage!!.expiredDay} ${if (renewPackage!!.expiredDay!!.toLong() > 1) getString(R.string.days) else getString(R.string.day)}"
            sku = renewPackage!!.sku!!
            isRenewal = true
        }

        buyPackageBt.setOnClickListener(CrmPurchaseClickListener(this))

        downloadQuotationBt.setOnClickListener(CrmQuotationClickListener(this))

        promoCodeBt.setOnClickListener(CrmPromoClickListener(this))

        // Expects the company JSON to have been saved earlier. A missing userName becomes "",
        // which is then used in the account match.
        val sharedPreferences = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE)
        val companyStr = sharedPreferences.getString("dataCompany", null)
        val company = Gson().fromJson(companyStr, Company::class.java)
        userName = company.userName ?: ""

        // enablePendingPurchases lets Play deliver PENDING purchases to onPurchasesUpdated instead
        // of rejecting them.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(CrmBillingListener(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 200, the storage request from downloadQuotation, is handled. A denial
        // or an empty result shows a cancellable notice.
        when(requestCode){
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                downloadQuotation()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.access_denied)
                builder.setMessage(R.string.device_storage_required_quotation)
                builder.setCancelable(true)
                builder.setPositiveButton(getString(R.string.close), null)
                builder.show()
            }
        }

    }

    /**
     * A new client is built and connected on every resume, replacing the billingClient reference.
     * On first launch this comes right after the one created in onCreate.
     */
    override fun onResume() {
        super.onResume()
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(CrmBillingListener(this))
    }

    override fun onStop() {
        super.onStop()
    }

    /** Takes this SKU's details from Play again (after a promo is cleared), for the purchase flow. */
    fun querySkuDetails(sku: String) = billingClient.querySku(sku) { skuDetails = it; this.sku = sku }

    /**
     * The toolbar up arrow closes this screen rather than navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val NO_ERROR_CODE = 0

        /**
         * JvmStatic makes this callable as a static method from Java. It hides the loading overlay
         * and then shows a non-cancellable success dialog whose close button gets a
         * ResourceDialogListener wrapping a CrmActivityFinisher for this activity.
         */
        @JvmStatic
        fun showPurchaseSuccessDialog(activity: BuyCrmPackageActivity) {
            activity.loadingRl.setGone()
            val dialogListener = CrmActivityFinisher(activity)
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.success))
            builder.setMessage(activity.getString(R.string.purchase_has_been_made))
            builder.setCancelable(false)
            builder.setPositiveButton(
                activity.getString(R.string.close),
                ResourceDialogListener(activity, R.string.success, R.string.purchase_has_been_made, dialogListener)
            )
            builder.show()
        }
    }
}
