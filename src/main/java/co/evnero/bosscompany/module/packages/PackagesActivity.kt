/*
 * Shows the packages screen and handles Google Play Billing purchases made from it. onCreate
 * connects the view model's three LiveData streams to observer classes that each receive this
 * activity, and reads the company's user name from shared preferences. onResume builds a new
 * BillingClient whose purchase updates arrive in onPurchasesUpdated. That method keeps a bought
 * purchase in purchasePackage when its account id matches the user name or is empty, and
 * onConsumeResponse later reads the same field to send the receipt through the repository. Renewal
 * goes through a details dialog that opens the purchase screen for the chosen package type.
 */
package co.evnero.bosscompany.module.packages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import app.network.api.showToast
import app.packages.billing.ActivatePackageObserver
import app.packages.billing.BillingPurchaseListener
import app.packages.billing.ConnectionResponseObserver
import app.packages.billing.PackageDetailsDialog
import app.packages.billing.PackagesDataObserver
import app.packages.billing.PackagesViewModel
import app.packages.adapter.CrmPackageAdapter
import app.packages.adapter.EmployeePackageAdapter
import app.packages.adapter.InvoicePackageAdapter
import app.packages.adapter.KpiPackageAdapter
import app.packages.adapter.StoragePackageAdapter
import app.packages.listener.ActionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.helper.enums.PackageType
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.gson.Gson
import app.util.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own purchase-update and consume listener, so both billing callbacks share the
 * purchasePackage and userName state held here.
 */
class PackagesActivity : BaseActivity(), PurchasesUpdatedListener, ConsumeResponseListener {
    var currentPage = 0

    var skuDetailsEp = ArrayList<SkuDetailsPackage>()
    var skuDetailsSp = ArrayList<SkuDetailsPackage>()
    var skuDetailsCp = ArrayList<SkuDetailsPackage>()
    var skuDetailsKp = ArrayList<SkuDetailsPackage>()
    var skuDetailsIv = ArrayList<SkuDetailsPackage>()

    var billingClient: BillingClient? = null
    /**
     * Holds the last PURCHASED purchase seen by onPurchasesUpdated. If one update carries two
     * matching purchased items, the second overwrites the first, and only that one is read by
     * onConsumeResponse.
     */
    var purchasePackage: Purchase? = null
    /**
     * Compared against each purchase's account id to decide whether a purchase belongs to this
     * company. It is set to "" when the stored company has no user name.
     */
    var userName: String? = null

    val viewModel: PackagesViewModel by viewModel()
    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_packages)

        findViewCached<Toolbar>(R.id.toolbarTb).run {
            setSupportActionBar(this)
            supportActionBar?.run {
                title = getString(R.string.packages)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        viewModel.run {
            // Each observer is handed this activity rather than a callback, so the public fields
            // and methods below are what those observers can reach.
            packagesData.observe(this@PackagesActivity, PackagesDataObserver<Any>(this@PackagesActivity))
            activePackages.observe(this@PackagesActivity, ActivatePackageObserver(this@PackagesActivity))
            purchaseHistory.observe(this@PackagesActivity, ConnectionResponseObserver(this@PackagesActivity))
        }

        findViewCached<SwipeRefreshLayout>(R.id.packagesSrl).run {
            setOnRefreshListener {
                // A pull-to-refresh only asks the repository to refresh; any new data comes back
                // through the packagesData observer above.
                viewModel.packagesRepository.refreshPackages()
            }
        }

        val pref = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
        // The company is stored as JSON under "dataCompany" and parsed with Gson. The elvis keeps
        // userName non-null, so the account-id checks below compare against "" rather than null.
        userName = gson.fromJson(pref.getString("dataCompany", null), Company::class.java).userName ?: ""
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_packages, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemPurchase -> {
                startActivity(Intent(this, PurchasePackageActivity::class.java))
            }
        }
        // The purchase item is still passed to super after starting the screen; the Up arrow is
        // handled separately in onSupportNavigateUp.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // A new client is built on every resume, and startConnection is called on it each time.
        // Setting this activity as listener routes purchase results into onPurchasesUpdated, and
        // enablePendingPurchases lets PENDING purchases reach that method.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)//receives the purchase updates
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(BillingPurchaseListener(this))
    }

    /**
     * Does nothing unless the result is OK and a list is present. For example, with userName
     * "abc", a PURCHASED item whose account id is "abc" is stored, the loading overlay is shown
     * and the cache is cleared. A PENDING one only shows a toast, and an item with id "xyz" is
     * just logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("LOG_BILLING", "onPurchasesUpdated PackagesActivity: $purchases")

            for (purchase in purchases) {
                // This stays null when the purchase has no account identifiers. Such a purchase
                // fails both checks below and falls to the else branch, because a null String?
                // never equals "".
                val payload = purchase.accountIdentifiers?.obfuscatedAccountId

                when {
                    payload == userName -> {
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                Log.d("LOG_BILLING", "PackagesActivity Found 1 Purchased but not consume yet, ${"orderId = "}${purchase.orderId}, ${"payload = "}${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}")
                                AppLogger.log("PackagesActivity Found 1 Purchased but not consume yet, ${"orderId = "}${purchase.orderId}, ${"payload = "}${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}")

                                purchasePackage = purchase
                                findViewCached<RelativeLayout>(R.id.loadingRl).makeVisible()
                                viewModel.packagesRepository.clearCache()
                            }
                            // Pending purchases are not stored, so nothing is sent to the
                            // repository until a later update reports them as PURCHASED.
                            Purchase.PurchaseState.PENDING -> {
                                Log.d("LOG_BILLING", "PackagesActivity Found 1 Pending, orderId = ${purchase.orderId}")
                                AppLogger.log("PackagesActivity Found 1 Pending, orderId = ${purchase.orderId}")

                                showToast(R.string.please_complete_last)
                            }
                            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                                Log.d("LOG_BILLING", "PackagesActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                                AppLogger.log("PackagesActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                            }
                        }
                    }
                    // This branch handles only the PURCHASED state. Pending or unspecified items
                    // with an empty id are ignored without logging.
                    payload.equals("") -> {
                        // open purchase left by the previous app version, stored without an account id
                        AppLogger.log("the purchase is came from unconsumed purchase of the previous version, $purchase")

                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                purchasePackage = purchase
                                findViewCached<RelativeLayout>(R.id.loadingRl).makeVisible()
                                viewModel.packagesRepository.clearCache()
                            }
                        }
                    }
                    else -> {
                        AppLogger.log("the purchase is belongs to the other account, $purchase")
                    }
                }
            }
        }
    }

    /**
     * Only delegates to super; the billing client built in onResume is not closed here.
     */
    override fun onStop() {
        super.onStop()
    }

    /**
     * Works only after onPurchasesUpdated has stored purchasePackage, which this method
     * dereferences with !!. The account id is checked again here, so the receipt is submitted only
     * when the stored purchase's id equals userName.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        Log.d("LOG_BILLING", "onConsumeResponse: PackagesActivity called")
        AppLogger.log("onConsumeResponse: PackagesActivity called")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val payload = purchasePackage!!.accountIdentifiers?.obfuscatedAccountId
            if (payload == userName) {
                // handle consume successful
                Log.d("LOG_BILLING", "onConsumeResponse: PackagesActivity, Success Consume ${purchasePackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasePackage?.orderId}")
                AppLogger.log("onConsumeResponse: PackagesActivity, Success Consume ${purchasePackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasePackage?.orderId}")

                // The success is logged through the view model before the receipt is submitted, so
                // the log entry exists even if submission later fails.
                viewModel.logPurchase("Consuming order no ${purchasePackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasePackage?.orderId} successful.")

                // the original purchase json is sent as a Base64 receipt
                viewModel.packagesRepository.submitPurchase(
                    purchasePackage!!.skus[0],
                    purchasePackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                    purchasePackage!!.orderId,
                    Base64.encodeToString(purchasePackage!!.originalJson.toByteArray(), Base64.NO_WRAP),
                    purchasePackage!!.signature
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Both JSON strings go to the dialog as arguments and, once the user confirms, as the extras
     * "renewPackage" and "subDetailPackage". Each of the five package types maps to its own
     * purchase activity, and all of them get the same two extras.
     */
    fun showRenewDialog(stringPackage: String, packageType: PackageType, stringSkuDetailsPackage: String) {
        val dialog = PackageDetailsDialog()
        val renewPackageListener = object : ActionListener {
            override fun onAction() {
                when (packageType) {
                    PackageType.EMPLOYEE -> {
                        val intent = Intent(this@PackagesActivity, BuyEmpPackageActivity::class.java)
                        .putExtra("renewPackage", stringPackage)
                        .putExtra("subDetailPackage", stringSkuDetailsPackage)
                        startActivity(intent)
                    }
                    PackageType.STORAGE -> {
                        val intent = Intent(this@PackagesActivity, BuyStrPackageActivity::class.java)
                        .putExtra("renewPackage", stringPackage)
                        .putExtra("subDetailPackage", stringSkuDetailsPackage)
                        startActivity(intent)
                    }
                    PackageType.CRM -> {
                        val intent = Intent(this@PackagesActivity, BuyCrmPackageActivity::class.java)
                        .putExtra("renewPackage", stringPackage)
                        .putExtra("subDetailPackage", stringSkuDetailsPackage)
                        startActivity(intent)
                    }
                    PackageType.KPI -> {
                        val intent = Intent(this@PackagesActivity, BuyKpiPackageActivity::class.java)
                        .putExtra("renewPackage", stringPackage)
                        .putExtra("subDetailPackage", stringSkuDetailsPackage)
                        startActivity(intent)
                    }
                    PackageType.INVOICE -> {
                        val intent = Intent(this@PackagesActivity, BuyInvPackageActivity::class.java)
                        .putExtra("renewPackage", stringPackage)
                        .putExtra("subDetailPackage", stringSkuDetailsPackage)
                        startActivity(intent)
                    }
                }
            }
        }
        dialog.listener = renewPackageListener

        dialog.arguments = Bundle().apply {
            putString(dialog.packageArgKey, stringPackage)
            putString(dialog.skuPackageArgKey, stringSkuDetailsPackage)
        }

        // The fragment tag is the package type's string form, so each type gets its own dialog
        // tag.
        dialog.show(supportFragmentManager, packageType.toString())
    }

    /**
     * Maps a tab index to one of the five adapters: 2 shows crmAdapter, and any value outside 0 to
     * 4, such as 7, falls back to empAdapter. Every adapter must be assigned before this runs, or
     * reading the lateinit property throws.
     */
    fun setAdapterForType(type: Int) {
        when (type) {
            0 -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = empAdapter
            }
            1 -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = storageAdapter
            }
            2 -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = crmAdapter
            }
            3 -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = kpiAdapter
            }
            4 -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = invAdapter
            }
            else -> {
                findViewCached<RecyclerView>(R.id.packagesRv).adapter = empAdapter
            }
        }
    }

    lateinit var empAdapter: EmployeePackageAdapter
    lateinit var storageAdapter: StoragePackageAdapter
    lateinit var crmAdapter: CrmPackageAdapter
    lateinit var kpiAdapter: KpiPackageAdapter
    lateinit var invAdapter: InvoicePackageAdapter

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Looks up each id once and then serves it from the map, which is created on first use. The
     * cast to T is unchecked, so asking for the wrong view type is not caught here; the error
     * shows up where the caller uses the result.
     */
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(id) {
            this.findViewById(id)
        } as T
    }
}
