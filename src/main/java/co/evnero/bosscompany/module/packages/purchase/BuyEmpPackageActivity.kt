/*
 * Runs the purchase or renewal of an employee package through Google Play Billing and reports the
 * result to the backend through the presenter. onCreate reads the package and SKU details from
 * JSON intent extras, fills the screen, attaches observers and click listeners, and connects a
 * billing client. requestPurchase checks storage permission and then sends the package ID and
 * price to the repository. When Billing reports a matching purchase, onPurchasesUpdated stores it
 * in purchasedPackage and calls getConnection. After the purchase is consumed, onConsumeResponse
 * sends its Base64 receipt and signature to either applyPromo or verifySubscriptionPurchase.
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
import app.packages.purchase.BuyEmpBillingListener
import app.packages.purchase.BuyEmpFinishListener
import app.packages.purchase.EmployeePackageClickListener
import app.packages.purchase.EmployeePackageObserver
import app.packages.purchase.EmpPackageConnectionObserver
import app.packages.purchase.EmpPackageQuotationObserver
import app.packages.purchase.EmpPurchaseClick
import app.packages.purchase.EmpQuotationDownloadClick
import app.packages.viewmodel.PurchaseLogViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.EmployeePackage
import co.evnero.bosscompany.data.response.PurchaseEmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.base.BaseActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

import app.util.AppLogger

import kotlinx.android.synthetic.main.activity_buy_employee_package.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BuyEmpPackageResponseObserver

class BuyEmpPackageActivity : BaseActivity(), PurchasesUpdatedListener, ConsumeResponseListener {

    val gson = Gson()

    /**
     * Set from the "package" extra for a new purchase; when non-null, requestPurchase takes the
     * package ID from it rather than from employeePackage.
     */
    var purchaseEmployeePackage: PurchaseEmployeePackage? = null
    /**
     * Set from the "renewPackage" extra for a renewal; requestPurchase uses its package ID only
     * when purchaseEmployeePackage is null, so in that case it must be non-null or the !! throws.
     */
    var employeePackage: EmployeePackage? = null
    /**
     * Parsed from the "subDetailPackage" extra; its price and priceCurrencyCode are forced
     * non-null when requestPurchase runs.
     */
    var skuDetailsPackage: SkuDetailsPackage? = null

    var billingClient: BillingClient? = null
    /**
     * Shared by the two billing callbacks: onPurchasesUpdated stores the matching purchase here
     * and onConsumeResponse reads it, so it must be set before a consume result arrives, otherwise
     * nothing is reported.
     */
    var purchasedPackage: Purchase? = null
    var skuDetails: SkuDetails? = null
    /**
     * Assigned only in onCreate from the "package" or "renewPackage" extra; onPurchasesUpdated
     * reads it on every call, and reading it before either extra set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sku: String
    var savedSku: String? = null

    /**
     * True when the screen was opened with "renewPackage"; if both package extras are present, the
     * renewal branch runs last and wins.
     */
    var isRenewal: Boolean = false

    var isPurchasing = false

    var pendingReceipt: String? = null
    var pendingSignature: String? = null
    /**
     * Chooses the backend call for a consumed purchase in onConsumeResponse: false, the default,
     * goes to applyPromo, and true goes to verifySubscriptionPurchase with the SKU added.
     */
    var isFromPendingPurchase : Boolean = false

    /**
     * Resolved lazily by Koin's viewModel delegate, so the instance is created on first access and
     * survives configuration changes.
     */
    val presenter: PurchaseLogViewModel by viewModel()

    var userName: String? = null

    /**
     * Play Billing calls this after a purchase flow or a pending update. Only an OK result with a
     * non-null list is processed; any other response code, or OK with a null list, goes to the
     * else branch and is logged to the backend as a cancellation for the current sku.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null){
            //operation success
            Log.d("LOG_BILLING","BuyEmpPackageActivity onPurchasesUpdated: $purchases")
            AppLogger.log("BuyEmpPackageActivity onPurchasesUpdated: $purchases")

            for (purchase in purchases){


                // UNSPECIFIED_STATE is only logged; PENDING shows a toast asking the user to
                // finish the earlier purchase and is not stored.
                when (purchase.purchaseState){
                    Purchase.PurchaseState.UNSPECIFIED_STATE ->{
                        Log.d("LOG_BILLING","BuyEmpPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyEmpPackageActivity Found 1 Unspecified Status ${purchase.purchaseState}, orderId = ${purchase.orderId}")

                    }
                    Purchase.PurchaseState.PENDING -> {
                        Log.d("LOG_BILLING","BuyEmpPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        AppLogger.log("BuyEmpPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                        showToast(R.string.please_complete_last)

                    }
                    Purchase.PurchaseState.PURCHASED -> {
                        // only a purchase of the current SKU made by this company's account is handled
                        if (purchase.skus[0] == sku && purchase.accountIdentifiers?.obfuscatedAccountId == userName){
                            Log.d("LOG_BILLING","BuyEmpPackageActivity onPurchasesUpdated Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}")
                        AppLogger.log("BuyEmpPackageActivity onPurchasesUpdated Found 1 Purchased but not consume yet, orderId = ${purchase.orderId}, obfuscatedProfileId = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}, obfuscatedAccountId = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""}")
                            // Storing the purchase before calling getConnection lets the later
                            // consume callback read it; if several matching purchases come in one
                            // list, each overwrites it and the last one is kept.
                            purchasedPackage = purchase
                            loadingRl.makeVisible()
                            presenter.getConnection()
                        }
                    }

                }
            }


        }else{
            //operation fail
            Log.d("LOG_BILLING","BuyEmpPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            AppLogger.log("BuyEmpPackageActivity Error onPurchasesUpdated = ${billingResult.responseCode}")
            presenter.logPurchase("User cancel payment for, sku: $sku")
        }
    }

    @SuppressLint("LogConditional")
    override fun onConsumeResponse(billingResult: BillingResult, pruchaseToken: String) {
        Log.d("LOG_BILLING", "BuyEmpPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        AppLogger.log("BuyEmpPackageActivity onConsumeResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            if (purchasedPackage?.accountIdentifiers != null){
                presenter.logPurchase(
                        "Consuming order no ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId} successful."
                )
                Log.d("LOG_BILLING", "onConsumeResponse: BuyEmpPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")
                AppLogger.log("onConsumeResponse: BuyEmpPackageActivity, Success Consume ${purchasedPackage?.accountIdentifiers?.obfuscatedProfileId} ${purchasedPackage?.orderId}")

                loadingRl.makeVisible()
                if (isFromPendingPurchase != true){
                    Log.d("LOG_BILLING", "BuyEmpPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    AppLogger.log("BuyEmpPackageActivity False isFromPendingPurchase $isFromPendingPurchase")
                    presenter.packagesRepository.applyPromo(
                            purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                            purchasedPackage!!.orderId,
                            Base64.encodeToString(purchasedPackage!!.originalJson.toByteArray(), Base64.NO_WRAP),
                            purchasedPackage!!.signature
                    )
                }else{
                    Log.d("LOG_BILLING", "BuyEmpPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                    AppLogger.log("BuyEmpPackageActivity True isFromPendingPurchase $isFromPendingPurchase")
                    // Same payload as applyPromo, with the purchase's first SKU placed in front.
                    presenter.verifySubscriptionPurchase(
                        purchasedPackage!!.skus[0],
                        purchasedPackage!!.accountIdentifiers?.obfuscatedProfileId ?: "",
                        purchasedPackage!!.orderId,
                        Base64.encodeToString(purchasedPackage!!.originalJson.toByteArray(), Base64.NO_WRAP),
                        purchasedPackage!!.signature
                    )
                }
            }
        }
    }

    /**
     * Entry point of the buy flow. Without storage permission it requests it with code 200 and
     * stops, and onRequestPermissionsResult calls it again once the permission is granted. With
     * permission it shows the loading overlay and passes the package ID, price and currency code
     * to removeConnection, each forced non-null.
     */
    fun requestPurchase(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            loadingRl.makeVisible()
            val pID = if (purchaseEmployeePackage != null){
                purchaseEmployeePackage!!.packageID
            }else{
                employeePackage!!.packageID
            }
            presenter.packagesRepository.removeConnection(pID!!, skuDetailsPackage?.price!!, skuDetailsPackage?.priceCurrencyCode!!)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_employee_package)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.employee_package)
            setDisplayHomeAsUpEnabled(true)
        }

        // The activity is the lifecycle owner, so LiveData delivers only while it is at least
        // started and drops these observers when it is destroyed.
        presenter.packageList.observe(this, EmployeePackageObserver(this))
        // packageDetails and packagePrice share one observer class and differ only by the code
        // passed in: defaultCode (0) versus 1.
        presenter.packageDetails.observe(this, BuyEmpPackageResponseObserver(defaultCode, this))
        presenter.packagePrice.observe(this, BuyEmpPackageResponseObserver(1, this))
        presenter.packageStatus.observe(this, EmpPackageQuotationObserver(this))
        presenter.packageSummary.observe(this, EmpPackageConnectionObserver(this))

        // The SKU details arrive as JSON; the skuDetails inside must be non-null or the !! throws.
        if (intent != null && intent.getStringExtra("subDetailPackage") != null){
            skuDetailsPackage = Gson().fromJson(intent.getStringExtra("subDetailPackage"), SkuDetailsPackage::class.java)
            skuDetails = skuDetailsPackage!!.skuDetails!!
            packagePriceTv.text = skuDetailsPackage?.price
        }

        if (intent != null && intent.getStringExtra("package") != null){
            purchaseEmployeePackage = Gson().fromJson(intent.getStringExtra("package"), PurchaseEmployeePackage::class.java)

            packageNameTv.text = purchaseEmployeePackage?.packageName
            packageQuotaTv.text = purchaseEmployeePackage?.employeeQuota
            // Picks the suffix from expiredDay: 1 gives "1 day" and 30 gives "30 days", while 0
            // also takes the singular.
            validForTv.text = "${purchaseEmployeePackage?.expiredDay} " + (
                    if (purchaseEmployeePackage?.expiredDay!!.toLong() > 1){
                        getString(R.string.days)
                    }else {
                        getString(R.string.day)
                    }
                )


            sku = purchaseEmployeePackage!!.sku!!
            isRenewal = false

        }

        // Handled after the "package" extra, so when both are present the renewal's texts, sku and
        // isRenewal overwrite the new-purchase values.
        if (intent != null && intent.getStringExtra("renewPackage") != null){
            employeePackage = Gson().fromJson(intent.getStringExtra("renewPackage"), EmployeePackage::class.java)

            packageNameTv.text = employeePackage!!.packageName
            packageQuotaTv.text = employeePackage!!.employeeQuota
            validForTv.text = "${employeePackage!!.expiredDay} " + (
                    if (employeePackage!!.expiredDay!!.toLong() > 1){
                        getString(R.string.days)
                    }else {
                        getString(R.string.day)
                    }
                )


            sku = employeePackage!!.sku!!
            isRenewal = true
        }

        buyPackageBt.setOnClickListener(EmpPurchaseClick(this))
        downloadQuotationBt.setOnClickListener(EmpQuotationDownloadClick(this))
        promoCodeBt.setOnClickListener(EmployeePackageClickListener(this))
        // Reads the stored company JSON from private shared preferences; its userName, or an empty
        // string, becomes the account ID expected on purchases.
        userName = Gson().fromJson(
            getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
            Company::class.java
        ).userName ?: ""

        // The builder requires pending purchases to be enabled; this activity receives purchase
        // updates, and BuyEmpBillingListener gets the connection result.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()

        billingClient!!.startConnection(BuyEmpBillingListener(this))

    }

    /**
     * Only request code 200, used by requestPurchase, is handled; an empty result from an
     * interrupted request, or a denial, shows an explanation dialog instead of retrying.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestPurchase()
            } else {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.access_denied)
                    setMessage(R.string.device_storage_required_quotation)
                    setCancelable(true)
                    setPositiveButton(getString(R.string.close), null)
                    create().show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new client is built and connected on every resume, including right after onCreate, and
        // replaces the earlier reference in the field.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()

        billingClient!!.startConnection(BuyEmpBillingListener(this))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * Passed to the packageDetails observer, while packagePrice uses 1.
         */
        const val defaultCode = 0

        @JvmStatic
        fun showSuccessDialog(activity: BuyEmpPackageActivity) {
            activity.loadingRl.setGone()
            val finishListener = BuyEmpFinishListener(activity)
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.success))
                setMessage(activity.getString(R.string.purchase_has_been_made))
                setCancelable(false)
                setPositiveButton(
                    activity.getString(R.string.close),
                    ResourceDialogListener(activity, R.string.success, R.string.purchase_has_been_made, finishListener)
                )
                create().show()
            }
        }
    }


}
