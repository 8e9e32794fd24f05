/*
 * Lists purchasable packages and handles the Google Play Billing purchase and consume callbacks
 * for them. onCreate registers observers on three view model LiveData streams, shows the loading
 * overlay, requests package status and reads the stored company user name. When Play reports a
 * completed purchase that belongs to this user, or has an empty account id, onPurchasesUpdated
 * stores it in purchasePackage and asks the view model to check the connection. onConsumeResponse
 * later reads that same purchasePackage, encodes its receipt and passes the details to the view
 * model, so purchasePackage must be set before a consume result arrives.
 */
package co.evnero.bosscompany.module.packages.purchase

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.network.api.showToast
import app.packages.purchase.PurchaseActivationObserver
import app.packages.purchase.PurchaseConnectionObserver
import app.packages.purchase.PurchaseResultObserver
import app.packages.viewmodel.PackageStatusViewModel
import app.purchase.packages.adapter.CrmPackageAdapter
import app.purchase.packages.adapter.EmployeePackageAdapter
import app.purchase.packages.adapter.InvoicePackageAdapter
import app.purchase.packages.adapter.KpiPackageAdapter
import app.purchase.packages.adapter.StoragePackageAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.gson.Gson
import app.util.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchasePackageActivity : BaseActivity(), PurchasesUpdatedListener, ConsumeResponseListener  {
    var kpiAdapter: KpiPackageAdapter? = null
    var empAdapter: EmployeePackageAdapter? = null
    var crmAdapter: CrmPackageAdapter? = null
    var invoiceAdapter: InvoicePackageAdapter? = null
    var storageAdapter: StoragePackageAdapter? = null
    var skuDetailsEp = ArrayList<SkuDetailsPackage>()
    var skuDetailsSp = ArrayList<SkuDetailsPackage>()
    var skuDetailsCp = ArrayList<SkuDetailsPackage>()
    var skuDetailsKp = ArrayList<SkuDetailsPackage>()
    var skuDetailsIv = ArrayList<SkuDetailsPackage>()
    /**
     * Tag for the Log.d calls in this class.
     */
    val PURCHASE_PACKAGE = "LOG_BILLING"
    lateinit var billingClient: BillingClient
    /**
     * Written by onPurchasesUpdated for each purchased entry and read with !! in
     * onConsumeResponse.
     */
    var purchasePackage: Purchase? = null
    var username: String? = null

    /**
     * Acts only when the code is OK and the list is non-null. Each purchase then goes to one of
     * three branches, chosen by its account id.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity onPurchasesUpdated")
            AppLogger.log("PurchasePackageActivity onPurchasesUpdated")
            for (purchase in purchases) {
                // If accountIdentifiers is null, this gives null. Null fails both this test and
                // the empty-string test below, so the purchase falls to the last branch.
                if (purchase.accountIdentifiers?.obfuscatedAccountId == username) {
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                            AppLogger.log("PurchasePackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                        }
                        Purchase.PurchaseState.PENDING -> {
                            Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                            AppLogger.log("PurchasePackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                            // A pending purchase only triggers a toast and leaves purchasePackage
                            // unchanged.
                            showToast(this, R.string.please_complete_last)
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, payload = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}")
                            AppLogger.log("PurchasePackageActivity Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, payload = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}")
                            // When one list holds several purchased entries, each overwrites
                            // purchasePackage, so the last one is kept, and checkConnection runs
                            // once per entry.
                            purchasePackage = purchase
                            val pgb: RelativeLayout = findViewById(R.id.loadingRl)
                            pgb.makeVisible()
                            // The loading overlay is shown before the connection check starts.
                            viewModel.checkConnection()
                        }
                    }
                } else if (purchase.accountIdentifiers?.obfuscatedAccountId.equals("")) {
                    // purchase made without an account id
                    AppLogger.log("the purchase is came from unconsumed purchase of the previous version, $purchase")
                    // When username is itself "", the first branch already took these purchases.
                    // Unlike that branch, pending and unspecified states are ignored here without
                    // a toast.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            //do nothing
                        }
                        Purchase.PurchaseState.PENDING -> {
                            //do nothing
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            purchasePackage = purchase
                            val pgb: RelativeLayout = findViewById(R.id.loadingRl)
                            pgb.makeVisible()
                            viewModel.checkConnection()
                        }
                    }
                } else {
                    // Purchases owned by another account are only logged and are never stored.
                    AppLogger.log("the purchase is belongs to the other account, $purchase")
                }
            }
        } else {
            // Handle any other error codes.
            Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            // Reached for any non-OK code, and also for OK with a null purchase list.
            AppLogger.log("PurchasePackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
        }
    }

    /**
     * Callback for a finished consume. It dereferences purchasePackage with !!, so a consume
     * result that arrives before any purchase is stored throws.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        Log.d(PURCHASE_PACKAGE, "PurchasePackageActivity onConsumeResponse: called")
        AppLogger.log("PurchasePackageActivity onConsumeResponse: called")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Ownership is checked again. A purchase accepted through the empty-id branch fails
            // here unless username is "". For example, username "abc" with account id "" gives ""
            // != "abc" and takes the else branch.
            if (purchasePackage!!.accountIdentifiers?.obfuscatedAccountId == username) {
                Log.d(PURCHASE_PACKAGE, "onConsumeResponse: PurchasePackageActivity, Success Consume ${purchasePackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasePackage?.orderId}")
                AppLogger.log("onConsumeResponse: PurchasePackageActivity, Success Consume ${purchasePackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasePackage?.orderId}")
                if (purchasePackage?.accountIdentifiers?.obfuscatedAccountId == username) {
                    // Only the first product id of the purchase is used, and an empty skus list
                    // would throw.
                    val sku = purchasePackage!!.skus[0]
                    // A missing profile id becomes an empty string.
                    val user = purchasePackage!!.accountIdentifiers?.obfuscatedProfileId ?: ""
                    val orderId = purchasePackage!!.orderId
                    val originalJson = purchasePackage!!.originalJson
                    // The original JSON is turned into UTF-8 bytes and then Base64 with NO_WRAP,
                    // so the receipt has no line breaks. For example, "{}" becomes "e30=".
                    val b64Receipt = Base64.encodeToString(originalJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                    val sig = purchasePackage!!.signature
                    // Hands product, profile id, order id, encoded receipt and signature to the
                    // view model.
                    viewModel.setPackageDetailsLiveData(sku, user, orderId, b64Receipt, sig)
                }
            } else {
                AppLogger.log("onConsumeResponse: PurchasePackageActivity Not the same username")
                Log.d(PURCHASE_PACKAGE, "onConsumeResponse: PurchasePackageActivity Not the same username")
            }
        } else {
            AppLogger.log("onConsumeResponse: PurchasePackageActivity BillingResponseCode Not OK ${billingResult.responseCode}")
            Log.d(PURCHASE_PACKAGE, "onConsumeResponse: PurchasePackageActivity BillingResponseCode Not OK ${billingResult.responseCode}")
        }
    }

    /** View Model */
    val viewModel: PackageStatusViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_package)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.purchase_package)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Registered with this activity as lifecycle owner, so each observer receives values only
        // while the activity is started and is removed when it is destroyed.
        viewModel.packageStatusLiveData.observe(this, PurchaseResultObserver<Any>(this))
        viewModel.packageDetailsLiveData.observe(this, PurchaseActivationObserver(this))
        viewModel.connectionLiveData.observe(this, PurchaseConnectionObserver(this))
        // The overlay is shown before package status is requested.
        val pgb: RelativeLayout = findViewById(R.id.loadingRl)
        pgb.makeVisible()
        viewModel.loadPackageStatus()

        //for obfuscatedAccountId
        val sharedPrefFile = "co.evnero.bosscompany.SharedPref.FiveFour"
        // Opens the private preferences file that holds the company JSON under the key
        // "dataCompany".
        val sharedPref = this.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE)
        val gson = Gson()
        val jsonCompany = sharedPref.getString("dataCompany", null)
        // The key must already hold a stored Company, because Gson returns null for a null string
        // and the next line dereferences company.
        val company = gson.fromJson(jsonCompany, Company::class.java)
        // A null userName becomes "", so username is non-null after onCreate and the empty-id
        // purchases above match the first branch.
        username = company.userName ?: ""
    }
    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onStop() {
        super.onStop()
    }
    /**
     * Up navigation closes the activity and returns true to mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean { finish();return true }
    companion object{ const val DEFAULT_STATUS = 0 }
}
