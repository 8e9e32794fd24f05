/*
 * Runs the invoicing dashboard screen: it sets up a chart, three invoice lists, product and client
 * lists, and an add menu that expands into three buttons. onCreate fills the adapters with list
 * fields the activity owns, attaches InvoiceDashboardObserver to viewModel.lazyHomeData and starts
 * loading through loadDashboard, which pull-to-refresh calls again. Two RolePermission values are
 * built from the home data in onCreate and then gate the add buttons, the favourite shortcuts and
 * the data passed to other screens. The fabMenuOpen flag is shared by the click listener,
 * collapseFabMenu and onScrollDown, so the menu toggles and collapses consistently.
 */
package co.evnero.bosscompany.module.invoice

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.common.decoration.MarginItemDecoration
import app.shared.core.common.decoration.SpacingItemDecoration
import app.ui.model.RolePermission
import app.invoice.ui.InvoiceClientClickHandler
import app.invoice.ui.InvoiceDashboardAnimationListener
import app.invoice.ui.InvoiceDashboardObserver
import app.invoice.ui.InvoiceProductClickHandler
import app.invoice.ui.InvoiceScrollListener
import app.invoice.ui2.ClientAdapter as ClientRecyclerAdapter
import app.invoice.ui2.InvoiceAdapter
import app.invoice.ui2.ProductNameAdapter as ProductRecyclerAdapter
import app.invoice.payment.viewmodel.HomeViewModel
import app.network.api.contextColor
import app.network.api.dipToPixels
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.invoice.settlement.SettlementDashboardActivity
import com.github.mikephil.charting.components.XAxis
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_dashboard.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class InvoiceDashboardActivity : BaseActivity() {
  lateinit var recentRvAdapter: InvoiceAdapter
  lateinit var dueDateRvAdapter: InvoiceAdapter
  lateinit var overDueRvAdapter: InvoiceAdapter
  lateinit var productRvAdapter: ProductRecyclerAdapter
  lateinit var clientRvAdapter: ClientRecyclerAdapter
  /**
   * Built on first access with no locking, so it should only be read from the main thread, as
   * every use in this class is.
   */
  val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<HomeViewModel>() }

  /**
   * Both permissions are lateinit and are set only in onCreate, after the adapters are created but
   * before any click can run, so click handlers and adapter callbacks can read them.
   */
  private lateinit var rolePermission: RolePermission
  private lateinit var roleInvoiceMasterPermission: RolePermission

  /**
   * These list objects are handed to the adapters in onCreate, so the field and its adapter refer
   * to the same list.
   */
  var recentInvoices: MutableList<InvoiceResponse> = mutableListOf()
  var dueDateInvoices: MutableList<InvoiceResponse> = mutableListOf()
  var overdueInvoices: MutableList<InvoiceResponse> = mutableListOf()
  var clientInvoices: MutableList<InvoiceClientResponse> = mutableListOf()
  var productInvoices: MutableList<InvoiceProductResponse> = mutableListOf()

  /**
   * One listener serves all nine views registered at the end of onCreate and routes by view id;
   * favourite shortcuts also reach it through performClick.
   */
  val onFabClickListener = object : View.OnClickListener {

    override fun onClick(v: View) {

      when (v.id) {
        R.id.addFab -> {
          // Toggles the menu: the first tap shows the three child buttons and slides them up, the
          // next tap collapses them.
          if (!fabMenuOpen) {
            fabMenuOpen = true
            addProductFab.makeVisible()
            addClientFab.makeVisible()
            addInvoiceFab.makeVisible()
            addFab.animate().translationY(0f)
            // The offsets step by 58 dp (180 to 122 to 64), which stacks the product, client and
            // invoice buttons evenly above addFab.
            addProductFab.animate().translationY((-180f).dipToPixels(this@InvoiceDashboardActivity))
            addClientFab.animate().translationY((-122f).dipToPixels(this@InvoiceDashboardActivity))
            addInvoiceFab.animate().translationY((-64f).dipToPixels(this@InvoiceDashboardActivity))
          } else {
            collapseFabMenu()
          }
        }
        R.id.addProductFab -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceProductManageActivity::class.java))
        }

        R.id.addClientFab -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceClientManageActivity::class.java))
        }

        R.id.addInvoiceFab -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceManageActivity::class.java))
        }

        R.id.moreRecentInvoiceTv -> {
          // The three "more" invoice links open the same screen with the invoice permission
          // serialized to JSON under "role"; the product and client links send the master
          // permission instead.
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceActivity::class.java).putExtra("role", Gson().toJson(rolePermission)))
        }

        R.id.moreDueDateInvoiceTv -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceActivity::class.java).putExtra("role", Gson().toJson(rolePermission)))
        }

        R.id.moreOverDueInvoiceTv -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceActivity::class.java).putExtra("role", Gson().toJson(rolePermission)))
        }

        R.id.moreProductTv -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceProductActivity::class.java).putExtra("role", Gson().toJson(roleInvoiceMasterPermission)))
        }

        R.id.moreClientTv -> {
          startActivity(Intent(this@InvoiceDashboardActivity, InvoiceClientActivity::class.java).putExtra("role", Gson().toJson(roleInvoiceMasterPermission)))
        }
      }
    }
  }

  /**
   * Set from the launching intent and cleared once its shortcut has run.
   */
  var favoritesFeature: FavoritesFeature? = null
  var fabMenuOpen = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_invoice_dashboard)
    setSupportActionBar(toolbarTb)
    // The chart is display only: touch, zoom, legend and description are off, and only the left
    // axis shows labels and grid, all drawn white.
    with(chartV) {
      setNoDataTextColor(Color.WHITE)
      setPinchZoom(false)
      isTouchEnabled = false
      isDoubleTapToZoomEnabled = false

      with(this.legend) {
        isEnabled = false
      }

      with(this.description) {
        isEnabled = false
      }

      with(xAxis) {
        position = XAxis.XAxisPosition.BOTTOM
        granularity = 1f
        textColor = Color.WHITE
        setDrawGridLines(false)
        setDrawAxisLine(false)
        setDrawLabels(false)
      }

      with(axisLeft) {
        setDrawLabels(true)
        setDrawAxisLine(true)
        setDrawGridLines(true)
        gridColor = Color.WHITE
        axisLineColor = Color.WHITE
        textColor = Color.WHITE
      }

      with(axisRight) {
        setDrawLabels(false)
        setDrawAxisLine(false)
        setDrawGridLines(false)
      }

      // Redraws the chart so the settings above take effect before any data arrives.
      invalidate()
    }
    supportActionBar?.apply {
      title = getString(R.string.invoicing)
      setDisplayHomeAsUpEnabled(true)
    }
    // FavoritesFeature.valueOf throws IllegalArgumentException for a name that matches no
    // constant, which would end onCreate.
    if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
      val favoritesFeatureName = intent.getStringExtra("favoritesFeature") ?: ""
      favoritesFeature = FavoritesFeature.valueOf(favoritesFeatureName)
    }
    // The first argument tells the adapter which list it shows: 0 recent, 1 due date, 2 overdue.
    recentRvAdapter = createInvoiceAdapter(0, recentInvoices)
    dueDateRvAdapter = createInvoiceAdapter(1, dueDateInvoices)
    overDueRvAdapter = createInvoiceAdapter(2, overdueInvoices)
    productRvAdapter = ProductRecyclerAdapter(productInvoices, InvoiceProductClickHandler(this))
    clientRvAdapter = ClientRecyclerAdapter(clientInvoices, InvoiceClientClickHandler(this))
    recentIvRv.adapter = recentRvAdapter
    dueDateIvRv.adapter = dueDateRvAdapter
    overdueIvRv.adapter = overDueRvAdapter
    productRv.adapter = productRvAdapter
    clientRv.adapter = clientRvAdapter

    // The observer is attached before loadDashboard so it is already listening when the refresh
    // starts.
    viewModel.lazyHomeData.observe(this, InvoiceDashboardObserver(this))
    loadDashboard()
    dashboardSrl.setOnRefreshListener {
      // The swipe spinner is dismissed at once; loadDashboard shows loadingRl as the progress
      // indicator instead.
      dashboardSrl.isRefreshing = false
      loadDashboard()
    }
    // Read synchronously from whatever home data is already cached; if none is found, the
    // permission falls back to allowing all four actions.
    val navMenuList = viewModel.getHomeData()?.roleData?.companyRoleModules
    val invoiceRole = navMenuList?.find { it.moduleID == "" }
    rolePermission = invoiceRole.let {
      if(it != null) {
        // The four flags are insert, view, update and delete, each set from a comparison on the
        // matching role field.
        RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
      } else {
        RolePermission(true, true, true, true)
      }
    }
    roleInvoiceMasterPermission = viewModel.getHomeData()?.roleData?.companyRoleModules?.find { it.moduleID == "" }.let {
      if(it != null) {
        RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
      } else {
        RolePermission(true, true, true, true)
      }
    }

    // Without insert permission the add buttons are disabled and greyed out, on top of the checks
    // the favourite shortcuts make.
    if (!rolePermission.insert) {
      addInvoiceFab.isEnabled = false
      addInvoiceFab.setBackgroundColor(contextColor(R.color.colorLightGray))
    }
    if (!roleInvoiceMasterPermission.insert) {
      addProductFab.isEnabled = false
      addProductFab.setBackgroundColor(contextColor(R.color.colorLightGray))
      addClientFab.isEnabled = false
      addClientFab.setBackgroundColor(contextColor(R.color.colorLightGray))
    }
    invoiceNsv.setOnScrollChangeListener(InvoiceScrollListener(this))
    clientRv.addItemDecoration(
        MarginItemDecoration(
            resources.getDimension(R.dimen.margin12).toInt(),
            resources.getDimension(R.dimen.margin12).toInt(),
            resources.getDimension(R.dimen.margin6).toInt(),
            resources.getDimension(R.dimen.margin6).toInt()
        )
    )
    productRv.addItemDecoration(
        MarginItemDecoration(
            resources.getDimension(R.dimen.margin12).toInt(),
            resources.getDimension(R.dimen.margin12).toInt(),
            resources.getDimension(R.dimen.margin6).toInt(),
            resources.getDimension(R.dimen.margin6).toInt()
        )
    )
    // All three invoice lists use the same spacing of 6 dp around items 32 dp wide.
    recentIvRv.addItemDecoration(SpacingItemDecoration(itemMargin = 6f.dipToPixels(this).toInt(), itemWidth = 32f.dipToPixels(this).toInt()))
    dueDateIvRv.addItemDecoration(SpacingItemDecoration(itemMargin = 6f.dipToPixels(this).toInt(), itemWidth = 32f.dipToPixels(this).toInt()))
    overdueIvRv.addItemDecoration(SpacingItemDecoration(itemMargin = 6f.dipToPixels(this).toInt(), itemWidth = 32f.dipToPixels(this).toInt()))

    addFab.setOnClickListener(onFabClickListener)
    addClientFab.setOnClickListener(onFabClickListener)
    addInvoiceFab.setOnClickListener(onFabClickListener)
    moreProductTv.setOnClickListener(onFabClickListener)
    moreClientTv.setOnClickListener(onFabClickListener)
    moreRecentInvoiceTv.setOnClickListener(onFabClickListener)
    moreDueDateInvoiceTv.setOnClickListener(onFabClickListener)
    moreOverDueInvoiceTv.setOnClickListener(onFabClickListener)
    addProductFab.setOnClickListener(onFabClickListener)

    // Runs the shortcut action a favourite was opened with, identified by its ordinal
    favoritesFeature?.also {
      // Each branch checks the permission for its action, then either fires that button's click or
      // shows a no-permission toast; for any other ordinal the return leaves onCreate, so the
      // field is not cleared and the activity stays open.
      when (it.ordinal) {
        55 -> {
          if (rolePermission.insert) {
            addInvoiceFab.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        56 -> {
          if (rolePermission.view) {
            moreRecentInvoiceTv.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        57 -> {
          if (roleInvoiceMasterPermission.insert) {
            addProductFab.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        58 -> {
          if (roleInvoiceMasterPermission.view) {
            moreProductTv.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        59 -> {
          if (roleInvoiceMasterPermission.insert) {
            addClientFab.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        60 -> {
          if (roleInvoiceMasterPermission.view) {
            moreClientTv.performClick()
          } else {
            showToast(R.string.you_have_no_permission_to_perform_this_action)
          }
        }
        else -> return
      }
      // After a shortcut has run, the dashboard closes unless the shortcut was the dashboard
      // itself, so going back from the opened screen skips the dashboard.
      if (favoritesFeature != FavoritesFeature.INVOICE_DASHBOARD) finish()
      favoritesFeature = null
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_invoice_setting, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.itemSettings) {
      // Both items open their screen, and the super result is still returned.
      startActivity(Intent(this, InvoiceSettingActivity::class.java))
    } else if (item.itemId == R.id.itemSettlement) {
      startActivity(Intent(this, SettlementDashboardActivity::class.java))
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    val role = viewModel.getHomeData()?.roleData?.companyRoles?.allowMngSettlement
    // The settlement item is disabled only when both the company-id and allowMngSettlement
    // comparisons hold; otherwise it keeps its current state.
    if (viewModel.repository.getCompanyId() == "" && role != "") {
      menu?.findItem(R.id.itemSettlement)?.isEnabled = false
    }
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onSupportNavigateUp(): Boolean {
    // Finishes the screen first, then returns the default handling result.
    finish()
    return super.onSupportNavigateUp()
  }

  /**
   * The click callback reads rolePermission.update at click time and passes it as "canUpdate"
   * along with the invoice as JSON under "data_invoice".
   */
  fun createInvoiceAdapter(type: Int, invoices: List<InvoiceResponse>): InvoiceAdapter {
    return InvoiceAdapter(type, invoices) {
      startActivity(Intent(this, InvoiceManageActivity::class.java).putExtra("data_invoice", Gson().toJson(it)).putExtra("canUpdate", rolePermission.update))
    }
  }

  /**
   * With hide true, both the empty view and the list are set to gone; with false, both are made
   * visible.
   */
  fun updateSectionVisibility(emptyView: LinearLayout, contentView: RecyclerView, hide: Boolean) {
    if (hide) {
      emptyView.setGone()
      contentView.setGone()
    } else {
      emptyView.makeVisible()
      contentView.makeVisible()
    }
  }

  /**
   * Moves every button back to translation 0 but does not hide the child buttons.
   */
  private fun collapseFabMenu() {
    fabMenuOpen = false
    addFab.animate().translationY(0f)
    addProductFab.animate().translationY(0f)
    addClientFab.animate().translationY(0f)
    addInvoiceFab.animate().translationY(0f)
    // The listener is attached to the last animation started on addInvoiceFab, so it receives that
    // animation's callbacks.
    addInvoiceFab.animate().translationY(0f).setListener(InvoiceDashboardAnimationListener(this@InvoiceDashboardActivity))
  }

  fun loadDashboard() {
    // Shows the loading view before asking the repository to refresh; nothing in this class hides
    // it again.
    loadingRl.makeVisible()
    viewModel.repository.refresh()
  }

  /** Collapses the add menu when the page scrolls down. */
  fun onScrollDown() {
    // The guard avoids starting collapse animations while the menu is already closed.
    if (fabMenuOpen) collapseFabMenu()
  }

  companion object {
    const val NO_FLAGS = 0

    /** What the user's role lets them do with products and clients. */
    fun getPermission(activity: InvoiceDashboardActivity) = activity.roleInvoiceMasterPermission
  }
}
