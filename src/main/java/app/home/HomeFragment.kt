/*
 * The home tab is driven by LiveData observers that are each handed this fragment, which is why
 * its state and helpers are public. On view creation it reloads the maintenance modules, wires the
 * observers, registers the device's push token and connects Play billing. Purchases flow through
 * onPurchasesUpdated, which activates the first purchased order on the server and keeps it in
 * pendingPurchase. connectBilling asks the server via fetchConnection. onConsumeResponse hides
 * loading, and on success clears pendingPurchase and refreshes the home data.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.News
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.employee.EmployeeActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.fragment_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tab 0 of the main screen: the company's dashboard (greeting, employees and quota, pending counts,
 * storage, news, favourites, the home menu) and the finishing of a pending Play purchase.
 */
class HomeFragment : Fragment(), PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Resolved by Koin on first access and scoped to this fragment.
     */
    val viewModel: HomeViewModel by viewModel()
    /**
     * Null until assigned elsewhere. The count helpers treat a null homeData as nothing pending.
     */
    var homeData: HomeData? = null
    /**
     * Reading itemHome or itemCart before assignment throws UninitializedPropertyAccessException.
     * Only updateNotificationIcon checks for this.
     */
    lateinit var itemHome: MenuItem
    lateinit var itemNotification: MenuItem
    lateinit var itemCart: MenuItem
    /**
     * The same list instance is refilled on each view creation and is read by
     * FavoritesEditClickListener through checkMaintenance.
     */
    val modules: MutableList<MaintenanceModule> = mutableListOf()
    var favoritesFeature: FavoritesFeature? = null
    var token: String? = null
    /**
     * Holds the order currently being activated, so onConsumeResponse can name it in its logs.
     * Only a successful consume clears it.
     */
    var pendingPurchase: Purchase? = null
    /**
     * Stays uninitialised if the builder throws inside the try below.
     */
    lateinit var billingClient: BillingClient
    var fabsExpanded = false
    /**
     * Both getters look the view up on each read. requireView throws IllegalStateException when
     * the fragment has no view.
     */
    val helpFab: ExtendedFloatingActionButton get() = requireView().findViewById(R.id.helpFab)
    val bulletinFab: FloatingActionButton get() = requireView().findViewById(R.id.bulletinFab)

    /** One item of the home menu: its views and its unlocked and locked icons. */
    class HomeMenuItem(
        val layout: LinearLayout,
        val icon: ImageView,
        @DrawableRes val unlocked: Int,
        val label: TextView,
        @DrawableRes val locked: Int
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps a recreated view from doubling the list. A null result from the
        // repository adds nothing.
        modules.clear()
        modules.addAll(viewModel.repository.getMaintenanceModules().orEmpty())
        homeToolbarTb.inflateMenu(R.menu.menu_home)
        // Stays visible until something hides it; of the code here, only onConsumeResponse does.
        loadingRl.makeVisible()
        // A pull only asks the repository to refresh. New data arrives through the observed
        // LiveData.
        homeRefreshSrl.setOnRefreshListener { viewModel.repository.refreshHome() }
        employeeLl.setOnClickListener { startActivity(Intent(requireActivity(), EmployeeActivity::class.java)) }

        // Tying each observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not receive duplicate callbacks.
        viewModel.userProfile.observe(viewLifecycleOwner, HomeDataObserver(this))
        viewModel.storageLeft.observe(viewLifecycleOwner, NewsObserver<News>(this))
        viewModel.categories.observe(viewLifecycleOwner, CompanyObserver<Any>(this))
        viewModel.promotions.observe(viewLifecycleOwner, EmployeeObserver<Any>(this))
        viewModel.news.observe(viewLifecycleOwner, StorageObserver<Any>(this))
        viewModel.dashboardData.observe(viewLifecycleOwner, PurchaseObserver<Any>(this))
        viewModel.banners.observe(viewLifecycleOwner, FavoritesListObserver(this))
        viewModel.pendingOrders.observe(viewLifecycleOwner, CrmPackageObserver(this))
        viewModel.suspendedPackages.observe(viewLifecycleOwner, KpiPackageObserver(this))
        viewModel.purchaseHistory.observe(viewLifecycleOwner, InvoicePackageObserver<Any>(this))
        viewModel.packages.observe(viewLifecycleOwner, ConnectionResponseObserver<Any>(this))
        // One observer class serves three streams, distinguished only by the first argument: 0, 1
        // or 2.
        viewModel.activePackages.observe(viewLifecycleOwner, unnamed.NavigationResponseObserver<Any>(0, this))
        viewModel.favorites.observe(viewLifecycleOwner, unnamed.NavigationResponseObserver<Any>(1, this))
        viewModel.storageUsage.observe(viewLifecycleOwner, unnamed.NavigationResponseObserver<Any>(2, this))

        // The push token comes from Firebase; without one the device is registered with none.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(DeviceIdSuccessListener<Any>(this))
            .addOnFailureListener {
                viewModel.repository.updateProfile(Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID), null)
            }

        // Where Play billing can't be loaded at all (no Play Store), the home tab goes on without it.
        try {
        // setListener(this) routes purchase updates made while connected to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(requireActivity()).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs only when setup reports OK. It sends purchases that already exist
                    // through the same path as new ones, so an order bought but not yet finished
                    // is picked up again on the next view creation.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                        onPurchasesUpdated(result, purchases)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only logged; nothing here reconnects.
                Log.d("LOG_BILLING", "HomeFragment billing disconnected")
            }
        })
        } catch (e: RuntimeException) {
            Log.d("LOG_BILLING", "HomeFragment billing unavailable: $e")
        }
    }

    /** A purchased order not yet consumed is activated on the server, then consumed. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Any non-OK result, such as a cancel or an error, is dropped without touching
        // pendingPurchase.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // Only the first PURCHASED entry is handled; PENDING entries are skipped. For [PENDING,
        // PURCHASED A, PURCHASED B], A is activated and B waits for a later update or query.
        val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED } ?: return
        pendingPurchase = purchase
        viewModel.logPurchase("Activating order ID ${purchase.orderId}.")
        viewModel.repository.activatePackage(
            purchase.skus.firstOrNull().orEmpty(), purchase.accountIdentifiers?.obfuscatedProfileId.orEmpty(), purchase.orderId,
            android.util.Base64.encodeToString(purchase.originalJson.toByteArray(), android.util.Base64.NO_WRAP), purchase.signature
        )
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Hidden whatever the result.
        loadingRl.setGone()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.logPurchase("Order ID ${pendingPurchase?.orderId} consumed.")
            // A failed consume keeps pendingPurchase, so a later log still names that order.
            pendingPurchase = null
            viewModel.repository.refreshHome()
        } else {
            viewModel.logPurchase("Consuming order ID ${pendingPurchase?.orderId} failed: ${billingResult.debugMessage}")
        }
    }

    /** Asks the server whether purchases can be finished now; the answer leads to the consume. */
    fun connectBilling() {
        // Loading stays shown until onConsumeResponse hides it.
        loadingRl.makeVisible()
        viewModel.repository.fetchConnection()
    }

    fun updateAbsenceCount() {
        showCount(homeData?.pendingAbsenceRequestCount, absenceCountCl, absenceCountTv)
    }

    fun updateRaldaRiaCount() {
        showCount(homeData?.pendingRaldaRiaCount, raldaRiaCountCl, raldaRiaCountTv)
    }

    private fun showCount(count: String?, badge: View, text: TextView) {
        // Null, blank or exactly "0" hides the badge. Any other text is shown as is, so "3" and
        // "00" both show.
        if (count.isNullOrBlank() || count == "0") {
            badge.setGone()
        } else {
            badge.makeVisible()
            text.text = count
        }
    }

    /** The bell shows a dot while any request waits for the company. */
    fun updateNotificationIcon() {
        // Data can arrive before the toolbar item is assigned; without this return, the setIcon
        // call would throw.
        if (!this::itemNotification.isInitialized) return
        // Sums four counts, each taken as 0 when null or not a number. For "2", null, "x" and "1"
        // the total is 3, which shows the active bell.
        val pending = listOf(
            homeData?.pendingAbsenceRequestCount, homeData?.pendingClaimRequestCount,
            homeData?.pendingBudgetRequestCount, homeData?.pendingRaldaRiaCount
        ).sumOf { it?.toIntOrNull() ?: 0 }
        itemNotification.setIcon(if (pending > 0) R.drawable.ic_notification_active else R.drawable.ic_notification)
    }

    fun enableMenuItem(item: HomeMenuItem) {
        item.layout.isEnabled = true
        // A new MenuClickListener is set on each enable. disableMenuItem leaves it attached, so it
        // is isEnabled = false that stops taps.
        item.layout.setOnClickListener(MenuClickListener(this))
        item.icon.setImageResource(item.unlocked)
        item.label.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorBlack))
    }

    fun disableMenuItem(item: HomeMenuItem) {
        item.layout.isEnabled = false
        item.icon.setImageResource(item.locked)
        item.label.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGray))
    }

    fun lockAddEmployee() {
        addEmployeeBt.isEnabled = false
        addEmployeeBt.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorLightGray))
        buyPackageBt.setGone()
    }

    fun updateEmployeeLimit(employeeLeft: EmployeeLeft) {
        // Remaining places are employeeLeft minus existEmployee, with unparseable values as 0. For
        // "10" and "7" it is 3: the add button is enabled and shown and the buy button is hidden.
        // For "5" and "5" it is 0: the add button is hidden and the buy button is shown.
        val left = (employeeLeft.employeeLeft?.toIntOrNull() ?: 0) - (employeeLeft.existEmployee?.toIntOrNull() ?: 0)
        // Clears the grey filter that lockAddEmployee may have applied.
        addEmployeeBt.clearColorFilter()
        addEmployeeBt.isEnabled = left > 0
        if (left > 0) addEmployeeBt.makeVisible() else addEmployeeBt.setGone()
        if (left > 0) buyPackageBt.setGone() else buyPackageBt.makeVisible()
    }

    /** Folds the help menu back into its button. */
    fun animateFabMenu() {
        // Only ever collapses. The three option buttons slide back and are hidden, while
        // bulletinFab slides back but stays visible.
        fabsExpanded = false
        rateUsFab.animate().translationY(0f)
        faqFab.animate().translationY(0f)
        feedbackFab.animate().translationY(0f)
        bulletinFab.animate().translationY(0f)
        rateUsFab.setGone()
        faqFab.setGone()
        feedbackFab.setGone()
    }
}
