/*
 * Loads store prices for the packages in a PackagesData and builds the activity's package screen
 * once the billing client connects. When setup reports OK, every package SKU goes into a single
 * in-app details query. Its reply fills the activity's five skuDetails lists, pairing each package
 * with its store price or its own packagePrice, and the five list adapters are built from those
 * lists. The same reply builds the banner pages from the quota and days-left figures, attaches
 * them to the ViewPager, selects the activity's currentPage and hides the loading view. When
 * billing is unavailable, a blocking dialog closes the activity; other codes are only logged.
 */
package app.packages.billing

import android.annotation.SuppressLint
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.network.api.setGone
import app.packages.adapter.*
import app.packages.listener.*
import co.evnero.bosscompany.data.response.*
import co.evnero.bosscompany.helper.enums.PackageType
import com.google.gson.Gson
import app.ui.model.PackageItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.PackagesActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as the BillingClientStateListener for billingClient and writes the activity's skuDetails
 * lists and adapter fields directly, so packageData must already hold the quota and days-left
 * sections read below before setup finishes.
 */
class PackagesBillingCallback(val activity: PackagesActivity, val packageData: PackagesData, val billingClient: BillingClient): BillingClientStateListener{
    @SuppressLint("LogConditional")
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val billingResponse = billingResult.responseCode

        // Only OK starts the details query and BILLING_UNAVAILABLE ends the screen; every other
        // code reaches the log and leaves the screen as it is.
        when(billingResponse) {
            BillingClient.BillingResponseCode.OK -> {
                // SKUs are gathered in the order employee, storage, CRM, KPI, invoice, and a null
                // section adds nothing; each package must carry a sku, since a null one throws on
                // the !! before any query is made.
                val skuList = ArrayList<String>()
                packageData.employeePackage?.forEach { skuList.add(it.sku!!) }
                packageData.storagePackage?.forEach { skuList.add(it.sku!!) }
                packageData.crmPackage?.forEach { skuList.add(it.sku!!) }
                packageData.kpiPackage?.forEach { skuList.add(it.sku!!) }
                packageData.invoicePackage?.forEach { skuList.add(it.sku!!) }

                // Maps each SKU the store returns to its formatted price string; SKUs the store
                // leaves out stay absent, which makes the lookups below fall back to the package's
                // own packagePrice.
                val skuDetailsMap = HashMap<String, String?>()
                // One currency code serves all packages: each response item overwrites it, so the
                // code of the last item wins, and it stays null when the store returns no items.
                var priceCurrencyCode: String? = null
                val iapKeys = ArrayList(skuList)
                val params = SkuDetailsParams.newBuilder()
                // Every SKU is queried as a one-time in-app product in a single request, and the
                // reply arrives later in onSkuDetailsResponse, so nothing after this call can rely
                // on the lists being filled.
                params.setSkusList(iapKeys).setType(BillingClient.SkuType.INAPP)
                billingClient.querySkuDetailsAsync(params.build(), object :
                    SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(billingResult: BillingResult, responseList: List<SkuDetails>?) {
                        // Only an OK reply with a non-null list builds the screen; any other reply
                        // runs no branch, so the lists, adapters and banner keep their earlier
                        // state and the loading view stays shown.
                        when(billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                if(responseList != null) {
                                    // Fresh lists replace any left by an earlier reply, so a
                                    // second successful setup does not append duplicate rows.
                                    activity.skuDetailsEp = ArrayList()
                                    activity.skuDetailsSp = ArrayList()
                                    activity.skuDetailsCp = ArrayList()
                                    activity.skuDetailsKp = ArrayList()
                                    activity.skuDetailsIv = ArrayList()

                                    responseList.forEach {
                                        skuDetailsMap[it.sku] = it.price
                                        priceCurrencyCode = it.priceCurrencyCode
                                    }

                                    // Builds one entry per employee package, in packageData order,
                                    // so entry i matches package i in the adapter built below. For
                                    // example, a package whose SKU the store priced gets that
                                    // price and its SkuDetails, while one the store left out keeps
                                    // packagePrice and a null skuDetails but still takes the
                                    // shared currency.
                                    packageData.employeePackage?.forEachIndexed { _, employeePackage ->
                                        activity.skuDetailsEp.add(
                                            SkuDetailsPackage(
                                                price = skuDetailsMap[employeePackage.sku] ?: employeePackage.packagePrice,
                                                packageProductId = employeePackage.sku,
                                                priceCurrency = priceCurrencyCode,
                                                skuDetails = responseList.find { it.sku == employeePackage.sku }
                                            )
                                        )
                                    }

                                    // Storage packages are paired the same way into skuDetailsSp,
                                    // keeping their packageData order.
                                    packageData.storagePackage?.forEachIndexed { _, storagePackage ->
                                        activity.skuDetailsSp.add(
                                            SkuDetailsPackage(
                                                price = skuDetailsMap[storagePackage.sku] ?: storagePackage.packagePrice,
                                                packageProductId = storagePackage.sku,
                                                priceCurrency = priceCurrencyCode,
                                                skuDetails = responseList.find { it.sku == storagePackage.sku }
                                            )
                                        )
                                    }

                                    // CRM packages are paired the same way into skuDetailsCp.
                                    packageData.crmPackage?.forEachIndexed { _, crmPackage ->
                                        activity.skuDetailsCp.add(
                                            SkuDetailsPackage(
                                                price = skuDetailsMap[crmPackage.sku] ?: crmPackage.packagePrice,
                                                packageProductId = crmPackage.sku,
                                                priceCurrency = priceCurrencyCode,
                                                skuDetails = responseList.find { it.sku == crmPackage.sku }
                                            )
                                        )
                                    }

                                    // KPI packages are paired the same way into skuDetailsKp.
                                    packageData.kpiPackage?.forEachIndexed { _, kpiPackage ->
                                        activity.skuDetailsKp.add(
                                            SkuDetailsPackage(
                                                price = skuDetailsMap[kpiPackage.sku] ?: kpiPackage.packagePrice,
                                                packageProductId = kpiPackage.sku,
                                                priceCurrency = priceCurrencyCode,
                                                skuDetails = responseList.find { it.sku == kpiPackage.sku }
                                            )
                                        )
                                    }

                                    // Invoice packages are paired the same way into skuDetailsIv.
                                    packageData.invoicePackage?.forEachIndexed { _, invoicePackage ->
                                        activity.skuDetailsIv.add(
                                            SkuDetailsPackage(
                                                price = skuDetailsMap[invoicePackage.sku] ?: invoicePackage.packagePrice,
                                                packageProductId = invoicePackage.sku,
                                                priceCurrency = priceCurrencyCode,
                                                skuDetails = responseList.find { it.sku == invoicePackage.sku }
                                            )
                                        )
                                    }

                                    // Inside apply the receiver is the activity, so the
                                    // unqualified adapter fields, skuDetails lists, getString,
                                    // getDrawable, findViewById and this all refer to it.
                                    activity.apply {
                                        // Each adapter receives the priced list and the raw
                                        // package list of the same section, built in the same
                                        // order, plus a click callback; a null section becomes an
                                        // empty package list.
                                        empAdapter = EmployeePackageAdapter(skuDetailsEp, activity,
                                            packageData.employeePackage ?: ArrayList(), object : EmployeePackageListener {
                                                // Each row opens its details, which offer the renewal.
                                                override fun onItemClick(employeePackage: EmployeePackage, skuDetailsPackage: SkuDetailsPackage) {
                                                    // Both objects reach showRenewDialog as JSON strings
                                                    // made by Gson, and the PackageType tells which
                                                    // package class the first string holds.
                                                    showRenewDialog(Gson().toJson(employeePackage), PackageType.EMPLOYEE, Gson().toJson(skuDetailsPackage))
                                                }
                                            })

                                        storageAdapter = StoragePackageAdapter(skuDetailsSp, activity,
                                            packageData.storagePackage ?: ArrayList(), object : StoragePackageListener {
                                                // Each row opens its details, which offer the renewal.
                                                override fun onItemClick(storagePackage: StoragePackage, skuDetailsPackage: SkuDetailsPackage) {
                                                    showRenewDialog(Gson().toJson(storagePackage), PackageType.STORAGE, Gson().toJson(skuDetailsPackage))
                                                }
                                            })

                                        crmAdapter = CrmPackageAdapter(skuDetailsCp, activity,
                                            packageData.crmPackage ?: ArrayList(), object : CrmPackageListener {
                                                // Each row opens its details, which offer the renewal.
                                                override fun onItemClick(crmPackage: CrmPackage, skuDetailsPackage: SkuDetailsPackage) {
                                                    showRenewDialog(Gson().toJson(crmPackage), PackageType.CRM, Gson().toJson(skuDetailsPackage))
                                                }
                                            })

                                        kpiAdapter = KpiPackageAdapter(skuDetailsKp, activity,
                                            packageData.kpiPackage ?: ArrayList(), object : KpiPackageListener {
                                                // Each row opens its details, which offer the renewal.
                                                override fun onItemClick(kpiPackage: KpiPackage, skuDetailsPackage: SkuDetailsPackage) {
                                                    showRenewDialog(Gson().toJson(kpiPackage), PackageType.KPI, Gson().toJson(skuDetailsPackage))
                                                }
                                            })

                                        // The invoice callback is passed as a lambda rather than
                                        // an object, but it calls showRenewDialog in the same way.
                                        invAdapter = InvoicePackageAdapter(skuDetailsIv, activity,
                                            packageData.invoicePackage ?: ArrayList(), { invoicePackage, skuDetailsPackage ->
                                                // Each row opens its details, which offer the renewal.
                                                showRenewDialog(Gson().toJson(invoicePackage), PackageType.INVOICE, Gson().toJson(skuDetailsPackage))
                                            })

                                        // The banner's page order is the order items are added
                                        // here: employee, storage, CRM, KPI, invoice.
                                        val packageItems = ArrayList<PackageItem>()
                                        // The employee quota is the allowed count minus the
                                        // existing employees, so 10 allowed and 3 existing show 7.
                                        // Both values must be present and convertible by toInt, or
                                        // building the text throws.
                                        packageItems.add(
                                            PackageItem(
                                                getString(R.string.employee_package),
                                                ("${packageData.employeeLeft!!.employeeLeft!!.toInt() - packageData.employeeLeft!!.existEmployee!!.toInt()} ${getString(R.string.quota_remaining)}"),
                                                getDrawable(R.drawable.ic_employeepackage), null
                                            )
                                        )

                                        // Remaining storage is shown in MB; the last value is the used percentage
                                        packageItems.add(
                                            PackageItem(
                                                getString(R.string.storage_package),
                                                ("${String.format(Locale.US, "%.2f", (packageData.storageLeft!!.left!!.toDouble() / 1024.0 / 1024.0))} ${getString(R.string.mb_remaining)}"),
                                                null,
                                                when {
                                                    // Available storage is compared as a number so the
                                                    // percentage avoids dividing by zero and shows as
                                                    // full, whether it is written "0" or "0.0". Other
                                                    // values go to the division. For example, 512 used
                                                    // of 2048 available gives 25.
                                                    packageData.storageLeft!!.available!!.toDouble() == 0.0 ->
                                                        "100"
                                                    else ->
                                                        (((packageData.storageLeft!!.used!!.toDouble() / packageData.storageLeft!!.available!!.toDouble()) * 100).roundToInt()).toString()
                                                }
                                            )
                                        )

                                        // The plural text is chosen only when the days left exceed
                                        // 1, so 1, 0 and negative counts all get the singular. For
                                        // example, 5 shows 5 followed by days_left, and 1 shows 1
                                        // followed by day_left.
                                        packageItems.add(
                                            PackageItem(
                                                getString(R.string.crm_package),
                                                ("${packageData.crmDaysLeft!!.daysLeft!!} ${if ((packageData.crmDaysLeft!!.daysLeft!!.toLong()) > 1) getString(
                                                    R.string.days_left
                                                ) else getString(R.string.day_left)}"),
                                                getDrawable(R.drawable.ic_crmpackage), null
                                            )
                                        )
                                        // The KPI text prints daysLeft through a safe call, but
                                        // the plural test uses !!, so a KPI section with daysLeft
                                        // must still be present.
                                        packageItems.add(
                                            PackageItem(
                                                getString(R.string.kpi_package),
                                                ("${packageData.kpiDaysLeft?.daysLeft} ${if ((packageData.kpiDaysLeft!!.daysLeft!!.toLong()) > 1) getString(
                                                    R.string.days_left
                                                ) else getString(R.string.day_left)}"),
                                                getDrawable(R.drawable.ic_package_kpi), null
                                            )
                                        )
                                        // Invoice days follow the same plural rule, and the
                                        // plus-one-day cutoff applies here too.
                                        packageItems.add(
                                            PackageItem(
                                                getString(R.string.invoice_package),
                                                ("${packageData.invoiceDaysLeft?.daysLeft} ${if ((packageData.invoiceDaysLeft?.daysLeft!!.toLong()) > 1) getString(
                                                    R.string.days_left
                                                ) else getString(R.string.day_left)}"),
                                                getDrawable(R.drawable.ic_invoicing), null
                                            )
                                        )

                                        // The banner adapter gets the list built above, so each
                                        // page index maps to one package type in the order the
                                        // items were added.
                                        val adapter = PackageBannerAdapter(packageItems)
                                        val viewPager = findViewById<ViewPager>(R.id.packagesBannerVp)
                                        viewPager.adapter = adapter
                                        // Setting the limit to the page count keeps every banner
                                        // page alive on either side of the current one, so swiping
                                        // between them does not rebuild them.
                                        viewPager.offscreenPageLimit = packageItems.size
                                        viewPager.addOnPageChangeListener(PackagePageChangeListener(this, adapter, packageItems))
                                        // The adapter is attached before currentPage is restored.
                                        // setAdapterForType is then called with the same index, so
                                        // the list shown below is tied to the selected banner page
                                        // from the start.
                                        viewPager.currentItem = currentPage
                                        setAdapterForType(currentPage)

                                        // The loading overlay is hidden only here, at the end of a
                                        // successful reply that has built the adapters and banner.
                                        val loading = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                                        loading.setGone()
                                    }
                                }
                            }
                        }
                    }
                })
            }
            // Without the billing service the screen cannot price packages. The dialog therefore
            // cannot be cancelled by back or outside taps, and its only button finishes the
            // activity.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.google_play_services_not_found))
                builder
                    .setMessage(activity.getString(R.string.you_dont_have_google_play_services_installed))
                    .setCancelable(false)
                    .setNeutralButton(
                        activity.getString(R.string.close)
                    ) { _, _ ->

                        activity.finish()
                    }
                // The dialog is shown on the activity that was passed in, so that activity must
                // still be alive when setup finishes.
                builder.show()
            }
            else ->
                Log.d(
                    "PackageActivity",
                    "onBillingSetupFinished with failure response code: ${billingResult.responseCode}"
                )
        }
    }

    /**
     * A disconnect is only logged; no reconnect is attempted, and the activity's lists and
     * adapters keep whatever the last successful reply gave them.
     */
    @SuppressLint("LogConditional")
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: PackagesActivity")
    }
}
