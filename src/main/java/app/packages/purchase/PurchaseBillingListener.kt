/*
 * Fills the package purchase screen with Play Store prices once the billing client connects. The
 * connection result picks the path. On success, the SKUs of all five package groups are queried as
 * in-app products. Each package is then paired with its price, currency and details into per-group
 * lists on the activity, and adapters built from those lists are bound to their RecyclerViews
 * before the loading overlay is hidden. If billing is unavailable, a non-cancelable dialog lets
 * the user close the activity. The activity's billingClient must already be set before this
 * listener's setup callback runs.
 */
package app.packages.purchase

import android.annotation.SuppressLint
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogListener
import app.core.ui.ResourceDialogListener
import app.network.api.setGone
import app.purchase.packages.adapter.CrmPackageAdapter
import app.purchase.packages.adapter.EmployeePackageAdapter
import app.purchase.packages.adapter.InvoicePackageAdapter
import app.purchase.packages.adapter.KpiPackageAdapter
import app.purchase.packages.adapter.StoragePackageAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

/**
 * Holds the activity whose billing client, SKU lists, adapters and views it fills, and the package
 * groups whose SKUs it prices.
 */
class PurchaseBillingListener(
    private val activity: PurchasePackageActivity,
    private val packages: AllPurchasePackage
) : BillingClientStateListener {

    @SuppressLint("LogConditional")
    override fun onBillingSetupFinished(res: BillingResult) {
        // Any response code other than OK or BILLING_UNAVAILABLE is only logged, and no adapters
        // are set.
        when (res.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d("PurchasePackageActivity", "onBillingSetupFinished successfully")

                // Create a list of IAP SKUs
                val skuList = ArrayList<String>()
                // A null group is skipped, but every package in a group must carry a sku, because
                // a null one throws NullPointerException here.
                packages.employeePackage?.forEach { skuList.add(it.sku!!) }
                packages.storagePackage?.forEach { skuList.add(it.sku!!) }
                packages.crmPackage?.forEach { skuList.add(it.sku!!) }
                packages.kpiPackage?.forEach { skuList.add(it.sku!!) }
                packages.invoicePackage?.forEach { skuList.add(it.sku!!) }

                // Prices are keyed by sku, so a repeated sku keeps the price from the last
                // matching detail.
                var priceMap = HashMap<String, String>()
                var currencyUnit: String? = null

                // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync()
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(ArrayList(skuList))
                    .setType(BillingClient.SkuType.INAPP).build()
                // billingClient is the one PurchaseResultObserver builds just before connecting,
                // so it is non-null here. A failed query or a null list returns early, leaving the
                // lists and adapters untouched.
                activity.billingClient!!.querySkuDetailsAsync(params) { responseCode, skuDetailsList ->
                    if (responseCode.responseCode != BillingClient.BillingResponseCode.OK || skuDetailsList == null) return@querySkuDetailsAsync

                    // Fresh lists are made each time the query answers, so a repeated callback
                    // does not append onto earlier entries. The adapters below receive these same
                    // list objects.
                    activity.skuDetailsEp = arrayListOf()
                    activity.skuDetailsSp = arrayListOf()
                    activity.skuDetailsCp = arrayListOf()
                    activity.skuDetailsKp = arrayListOf()
                    activity.skuDetailsIv = arrayListOf()

                    for (skuDetails in skuDetailsList) {
                        priceMap[skuDetails.sku] = skuDetails.price
                        // The currency ends up being that of the last returned detail, and all
                        // packages share it.
                        currencyUnit = skuDetails.priceCurrencyCode
                    }

                    // Entries keep the package order of the group. A sku that Play did not return
                    // yields a null price and null details. Example: packages a and b with only a
                    // returned give entries (priceA, a, currency, detailsA) and (null, b,
                    // currency, null).
                    packages.employeePackage?.forEach { activity.skuDetailsEp.add(SkuDetailsPackage(priceMap[it.sku], it.sku, currencyUnit, skuDetailsList.find { sku -> sku.sku == it.sku })) }
                    packages.storagePackage?.forEach { activity.skuDetailsSp.add(SkuDetailsPackage(priceMap[it.sku], it.sku, currencyUnit, skuDetailsList.find { sku -> sku.sku == it.sku })) }
                    packages.crmPackage?.forEach { activity.skuDetailsCp.add(SkuDetailsPackage(priceMap[it.sku], it.sku, currencyUnit, skuDetailsList.find { sku -> sku.sku == it.sku })) }
                    packages.kpiPackage?.forEach { activity.skuDetailsKp.add(SkuDetailsPackage(priceMap[it.sku], it.sku, currencyUnit, skuDetailsList.find { sku -> sku.sku == it.sku })) }
                    packages.invoicePackage?.forEach { activity.skuDetailsIv.add(SkuDetailsPackage(priceMap[it.sku], it.sku, currencyUnit, skuDetailsList.find { sku -> sku.sku == it.sku })) }

                    // Each adapter gets its priced list, its package group (an empty list when the
                    // group is null) and a navigator bound to the activity.
                    activity.empAdapter = EmployeePackageAdapter(
                        activity.skuDetailsEp, packages.employeePackage ?: arrayListOf(),
                        EmpPackageNavigator(activity)
                    )
                    activity.storageAdapter = StoragePackageAdapter(
                        activity.skuDetailsSp, packages.storagePackage ?: arrayListOf(),
                        StrPackageNavigator(activity)
                    )
                    activity.crmAdapter = CrmPackageAdapter(
                        activity.skuDetailsCp, packages.crmPackage ?: arrayListOf(),
                        CrmPackageNavigator(activity)
                    )
                    activity.kpiAdapter = KpiPackageAdapter(
                        activity.skuDetailsKp, packages.kpiPackage ?: arrayListOf(),
                        KpiPackageNavigator(activity)
                    )
                    activity.invoiceAdapter = InvoicePackageAdapter(
                        activity.skuDetailsIv, packages.invoicePackage ?: arrayListOf(),
                        InvPackageNavigator(activity)
                    )

                    // Binding happens only after all five adapters exist, and it replaces any
                    // adapter the views already had.
                    activity.findViewById<RecyclerView>(R.id.packageEmployeeRv).adapter = activity.empAdapter
                    activity.findViewById<RecyclerView>(R.id.packageStorageRv).adapter = activity.storageAdapter
                    activity.findViewById<RecyclerView>(R.id.packageCrmRv).adapter = activity.crmAdapter
                    activity.findViewById<RecyclerView>(R.id.packageKpiRv).adapter = activity.kpiAdapter
                    activity.findViewById<RecyclerView>(R.id.packageInvoiceRv).adapter = activity.invoiceAdapter

                    // The overlay is hidden only after a successful query has filled every list.
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
                }
            }
            // Without Play billing nothing can be bought, so the dialog cannot be cancelled. Its
            // only button carries a listener whose onClose finishes the activity.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(R.string.google_play_services_not_found))
                    setMessage(activity.getString(R.string.you_dont_have_google_play_services_installed))
                    setCancelable(false)
                    setNegativeButton(
                        activity.getString(R.string.close),
                        ResourceDialogListener(
                            activity,
                            R.string.google_play_services_not_found,
                            R.string.you_dont_have_google_play_services_installed,
                            object : DialogListener {
                                override fun onClose() {
                                    activity.finish()
                                }
                            }
                        )
                    )
                    create().show()
                }
            }
            else -> Log.d("PurchasePackageActivity", "onBillingSetupFinished with failure response code: ${res.responseCode}")
        }
    }

    /**
     * A dropped connection is only logged; nothing here reconnects or clears the lists or
     * adapters.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: PurchasePackageActivity")
    }
}
