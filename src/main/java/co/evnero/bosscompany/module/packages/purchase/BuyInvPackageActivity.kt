/*
 * Shows a package offered for purchase or renewal, takes the purchase through Google Play Billing,
 * and hands the result to PurchaseLogViewModel. onCreate reads the package from JSON intent
 * extras, registers observers on the view model's LiveData, wires the three buttons, loads the
 * stored company's user name and connects a BillingClient. Play reports purchases to
 * onPurchasesUpdated, which keeps a matching purchase in the shared purchase field.
 * onConsumeResponse later reads that field and sends it to the repository or to verification,
 * depending on isFromPendingPurchase. The sku and userName fields must be set before either
 * billing callback runs.
 */
package co.evnero.bosscompany.module.packages.purchase

import app.util.AppLogger
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.ui.ResourceDialogListener
import app.packages.purchase.BuyInvPackageBillingListener
import app.packages.purchase.InvPackageResponseObserver
import app.packages.purchase.InvPurchaseClickListener
import app.packages.purchase.InvQuotationClickListener
import app.packages.purchase.InvQuotationObserver
import app.packages.purchase.InvoiceActivityFinisher
import app.packages.purchase.InvoicePromoClickListener
import app.packages.purchase.InvoicePurchaseObserver
import app.packages.viewmodel.PurchaseLogViewModel
import app.network.api.setGone
import app.network.api.makeVisible
import app.network.api.querySku
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.PurchaseInvoicePackage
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
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BuyInvPackageObserver

/**
 * Acts as the billing client's purchase listener and as the consume callback, so both billing
 * results arrive on this activity.
 */
class BuyInvPackageActivity : BaseActivity(),PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Set from the "package" extra for a first purchase, and preferred over invoicePackage when
     * downloadQuotation picks the package ID.
     */
    var purchaseInvoicePackage: PurchaseInvoicePackage? = null
    /**
     * Set from the "renewPackage" extra when an existing package is renewed.
     */
    var invoicePackage: InvoicePackage? = null
    /**
     * Holds the Play price and currency that downloadQuotation sends, so that method needs the
     * "subDetailPackage" extra to have been present.
     */
    var skuDetailsPackage: SkuDetailsPackage? = null
    var billingClient: BillingClient? = null
    /**
     * Written by onPurchasesUpdated and read by onConsumeResponse; when several purchases match,
     * the last one in the list is kept.
     */
    var purchase : Purchase? = null
    var skuDetails : SkuDetails? = null

    /**
     * lateinit, so it must be filled by the "package" or "renewPackage" extra, or by
     * querySkuDetails, before onPurchasesUpdated reads it; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sku : String
    lateinit var orderNo : String
    /**
     * The renewal extra is read after the purchase extra, so when both are present the renewal's
     * sku is used and this ends up true.
     */
    var isRenewal = false

    val viewModel: PurchaseLogViewModel by viewModel()

    var pendingFlag = false
    var unusedText : String? = null
    var unusedLabel : String? = null

    /**
     * Chooses the branch in onConsumeResponse: false saves the purchase through the repository,
     * true sends it to verifySubscriptionPurchase.
     */
    var isFromPendingPurchase = false
    /**
     * Compared with each purchase's account identifier, so only purchases made for this user are
     * acted on.
     */
    var userName : String? = null

    companion object{
        @JvmStatic
        fun showSuccessDialog(activity: BuyInvPackageActivity)
        {
            val loading = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            loading.setGone()

            val builder = AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.success))
                setMessage(activity.getString(R.string.purchase_has_been_made))
                // Not cancelable, so the dialog can only be left through the Close button and its
                // ResourceDialogListener.
                setCancelable(false)
            }

            builder.setPositiveButton(activity.getString(R.string.close),ResourceDialogListener(activity,R.string.success,R.string.purchase_has_been_made,InvoiceActivityFinisher(activity))).show() }

        /**
         * Passed as the first argument of the packageDetails observer, while packagePrice passes
         * 1.
         */
        const val zero = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_inv_package)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.title = getString(R.string.invoice_package)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Tied to this activity's lifecycle, so LiveData delivers to these observers only while
        // the activity is started and removes them when it is destroyed.
        viewModel.packageList.observe(this, InvoicePurchaseObserver(this))
        viewModel.packageDetails.observe(this, BuyInvPackageObserver<Any>(zero , this))
        viewModel.packagePrice.observe(this,BuyInvPackageObserver<Any>(1,this))
        viewModel.packageStatus.observe(this , InvQuotationObserver(this))
        viewModel.packageSummary.observe(this , InvPackageResponseObserver(this))

        if(intent!= null && intent.getStringExtra("subDetailPackage") != null){
            skuDetailsPackage = Gson().fromJson(intent.getStringExtra("subDetailPackage"), SkuDetailsPackage::class.java)
            // The double !! throws if the extra's JSON has no skuDetails object.
            skuDetails = skuDetailsPackage!!.skuDetails!!

            findViewById<TextView>(R.id.packagePriceTv).apply{ text = skuDetailsPackage?.price }

        }

        if(intent!= null && intent.getStringExtra("package") != null){
            purchaseInvoicePackage = Gson().fromJson(intent.getStringExtra("package"), PurchaseInvoicePackage::class.java)

            findViewById<TextView>(R.id.packageNameTv).text = purchaseInvoicePackage!!.packageName

            // Builds the validity label; expiredDay "30" gives "30 days" and "1" gives "1 day".
            // toLong() throws on a value that is not a whole number.
            findViewById<TextView>(R.id.validForTv).text = buildString {
                append(purchaseInvoicePackage!!.expiredDay)
                append(" ")
                append(if(purchaseInvoicePackage!!.expiredDay!!.toLong() >1) getString(R.string.days) else getString(R.string.day))
            }

            sku = purchaseInvoicePackage!!.sku!!
            isRenewal = false
        }

        if(intent!= null && intent.getStringExtra("renewPackage") != null){
            invoicePackage = Gson().fromJson(intent.getStringExtra("renewPackage"), InvoicePackage::class.java)

            findViewById<TextView>(R.id.packageNameTv).text = invoicePackage!!.packageName

            findViewById<TextView>(R.id.validForTv).text = buildString {
                append(invoicePackage!!.expiredDay)
                append(" ")
                append(if(invoicePackage!!.expiredDay!!.toLong() >1) getString(R.string.days) else getString(R.string.day))
            }

            sku = invoicePackage!!.sku!!
            isRenewal = true
        }

        findViewById<View>(R.id.buyPackageBt).setOnClickListener(InvPurchaseClickListener(this))
        findViewById<View>(R.id.downloadQuotationBt).setOnClickListener(InvQuotationClickListener(this))
        findViewById<View>(R.id.promoCodeBt).setOnClickListener(InvoicePromoClickListener(this))

        // The stored "dataCompany" JSON must be present: with no value, Gson returns null and the
        // userName read fails.
        val preferences = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val gson = Gson()
        val company = gson.fromJson(preferences.getString("dataCompany", null), Company::class.java)
        // A null user name becomes an empty string.
        userName = company.userName ?: ""

        // enablePendingPurchases lets Play return purchases in the PENDING state, which
        // onPurchasesUpdated handles.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        // The connection is set up asynchronously, and BuyInvPackageBillingListener receives the
        // setup result.
        billingClient!!.startConnection(BuyInvPackageBillingListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 200 is the request code that downloadQuotation uses, so a grant starts the download
        // again. An empty result, as when the request is interrupted, falls into the denial
        // dialog.
        if(requestCode == 200)
            if(grantResults.isNotEmpty() && grantResults[0]  == PackageManager.PERMISSION_GRANTED) downloadQuotation()
            else AlertDialog.Builder(this).apply { setTitle(getText(R.string.access_denied))
                setMessage(getText(R.string.device_storage_required_quotation))
                setCancelable(true)

            }.setPositiveButton(getString(R.string.close), null).show()
    }

    override fun onResume() {

        super.onResume()

        // Every resume builds a new client and connects it, replacing the reference held in
        // billingClient.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient!!.startConnection(BuyInvPackageBillingListener(this))
    }

    override fun onStop() {

        super.onStop()
    }

    /** Takes this SKU's details from Play again (after a promo is cleared), for the purchase flow. */
    fun querySkuDetails(sku: String) = billingClient.querySku(sku) { skuDetails = it; this.sku = sku }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        // Any code other than OK, or OK with a null list, goes to the else branch and is logged as
        // a cancellation for the current sku.
        if(billingResult.responseCode == BillingResponseCode.OK && purchases != null)
        {
            Log.d("LOG_BILLING", "BuyKpiPackageActivity onPurchasesUpdated: $purchases")
            AppLogger.log("BuyKpiPackageActivity onPurchasesUpdated: $purchases")
            for (item in purchases) {
                when (item.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // Only the first sku of a purchase is checked. With sku "pkg_a" and
                        // userName "u1", a purchase for ["pkg_a"] with account "u1" passes, while
                        // the same purchase for account "u2" is ignored.
                        if (item.skus[0] == sku && item.accountIdentifiers?.obfuscatedAccountId == userName) {
                            Log.d("LOG_BILLING", "BuyKpiPackageActivity onPurchasesUpdated Found 1 " + "Purchased but not consume yet, orderId = ${item.orderId}, " + "obfuscatedProfileId = ${item.accountIdentifiers?.obfuscatedProfileId ?: ""}, " + "obfuscatedAccountId = ${item.accountIdentifiers?.obfuscatedAccountId ?: ""}")
                            AppLogger.log("BuyKpiPackageActivity onPurchasesUpdated Found 1 " + "Purchased but not consume yet, orderId = ${item.orderId}, " + "obfuscatedProfileId = ${item.accountIdentifiers?.obfuscatedProfileId ?: ""}, " + "obfuscatedAccountId = ${item.accountIdentifiers?.obfuscatedAccountId ?: ""}")

                            purchase = item // to be used on onConsumeResponse
                            (findViewById<View>(R.id.loadingRl) as RelativeLayout).makeVisible()

                            // No consume call is made here; onConsumeResponse later reads the
                            // purchase stored above.
                            viewModel.getConnection()
                        }
                    }
                    // Pending purchases are not stored; the user is only asked to finish the
                    // earlier transaction.
                    Purchase.PurchaseState.PENDING -> {
                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Pending, orderId = ${item.orderId}")
                        AppLogger.log("BuyKpiPackageActivity Found 1 Pending, orderId = ${item.orderId}")
                        showToast(R.string.please_complete_last)
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Unspecified Status ${item.purchaseState}, orderId = ${item.orderId}")
                        AppLogger.log("BuyKpiPackageActivity Found 1 Unspecified Status ${item.purchaseState}, orderId = ${item.orderId}")
                    }
                    else -> {
                    }
                }
            }
        }else{
            Log.d("LOG_BILLING", "BuyKpiPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            AppLogger.log("BuyKpiPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            viewModel.logPurchase("User cancel payment for, sku: $sku")
        }
    }

    @SuppressLint("LogConditional")
    override fun onConsumeResponse( billingResult: BillingResult,  pruchaseToken: String) {
        Log.d("LOG_BILLING", "BuyInvPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        AppLogger.log("LOG_BILLING", "BuyInvPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Any code other than OK is only logged. A null purchase, or one without account
        // identifiers, is skipped as well.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            purchase?.takeIf { it.accountIdentifiers != null }?.apply {

                viewModel.logPurchase("Consuming order no " + accountIdentifiers?.obfuscatedProfileId + ' ' + orderId +  " successful.")
                AppLogger.log("Consuming order no " + accountIdentifiers?.obfuscatedProfileId + ' ' + orderId +  " successful.")

                Log.d("LOG_BILLING", "onConsumeResponse: BuyInvPackageActivity, Success Consume " + accountIdentifiers?.obfuscatedProfileId + ' ' + orderId)
                AppLogger.log("onConsumeResponse: BuyInvPackageActivity, Success Consume " + accountIdentifiers?.obfuscatedProfileId + ' ' + orderId)

                (findViewById<View>(R.id.loadingRl) as RelativeLayout).makeVisible()

                // A missing profile ID is sent as an empty string. The original JSON is
                // Base64-encoded with NO_WRAP, so the value has no line breaks.
                if(!isFromPendingPurchase){
                    Log.d("LOG_BILLING", "BuyInvPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    AppLogger.log("BuyInvPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    viewModel.packagesRepository.saveConnection(purchase!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                        purchase!!.orderId,
                        Base64.encodeToString(purchase!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                        purchase!!.signature)
                }
                else {
                    AppLogger.log("BuyInvPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                    // This path also sends the purchase's first sku, which saveConnection does not
                    // receive.
                    viewModel.run { verifySubscriptionPurchase(purchase!!.skus[0],purchase!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                        purchase!!.orderId,
                        Base64.encodeToString(purchase!!.originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                        purchase!!.signature) }
                } }
        }
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE; without it, permission is requested with code 200 and
     * onRequestPermissionsResult calls this method again once it is granted.
     */
    fun downloadQuotation(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) run {
            (findViewById<RelativeLayout>(R.id.loadingRl)).makeVisible()
            viewModel.run {
                // Uses the first-purchase package's ID when it is present and the renewal's ID
                // otherwise; the !! calls throw if neither package, or the Play price or currency,
                // is available.
                packagesRepository.loadConnection((if (purchaseInvoicePackage != null) purchaseInvoicePackage!!.packageID else invoicePackage!!.packageID)!!,
                    skuDetailsPackage?.price!!,
                    skuDetailsPackage?.priceCurrencyCode!!)
            }
        }
        else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
    }


}
