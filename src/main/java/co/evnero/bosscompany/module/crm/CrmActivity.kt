/*
 * Runs the CRM screen. onCreate sets up the toolbar and reads an optional favorites feature from
 * the intent. It loads two scale animations and uses two role permissions from the view model to
 * show or hide the add button and the lead-status views. It then observes the view model's CRM
 * LiveData with a CrmDataObserver, shows the loading overlay and clears the repository's lead
 * cache, which is also the only thing pull-to-refresh does. createLineChartData builds a white,
 * filled line chart from lead statistics, and showHighlightTutorial runs a two-step tap-target
 * tour that ends with a CrmInitialLoadListener.
 */
package co.evnero.bosscompany.module.crm

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import app.crm.ui.CrmDataObserver
import app.crm.ui.CrmInitialLoadListener
import app.crm.ui.CrmViewModel
import app.crm.ui.ScrollToTopRunnable
import app.ui.model.RolePermission
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatistic
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.android.synthetic.main.activity_crm.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrmActivity : BaseActivity() {

    /**
     * Stays null unless the launching intent carries a "favoritesFeature" extra, which onCreate
     * converts to the enum constant.
     */
    var favoritesFeature: FavoritesFeature? = null
    /**
     * Assigned in onCreate before anything reads it; its insert flag alone decides whether the add
     * button is visible.
     */
    lateinit var rolePermission: RolePermission
    /**
     * Its view flag shows or hides the lead-status label, the manage-status text and their
     * container together.
     */
    lateinit var roleStatusPermission: RolePermission

    /**
     * Assigned in onCreate; as lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaleUpAnimation: Animation
    lateinit var scaleDownAnimation: Animation

    /**
     * Koin's viewModel() delegate resolves this on first access and keeps the same instance across
     * configuration changes of this activity.
     */
    val viewModel: CrmViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.crm)
            setDisplayHomeAsUpEnabled(true)
        }

        // valueOf throws IllegalArgumentException when the extra names no FavoritesFeature
        // constant; this check only prevents the call when the extra is absent.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up_fam)
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down_fam)

        // Both permissions must be assigned here because the visibility checks right below read
        // them.
        rolePermission = viewModel.getModuleAccess("13")
        roleStatusPermission = viewModel.getModuleAccess("14")
        addCrmDataFam.isVisible = rolePermission.insert

        if (roleStatusPermission.view) {
            leadStatusTv.isVisible = true
            manageStatusTv.isVisible = true
            manageStatusRl.isVisible = true
        } else {
            leadStatusTv.isVisible = false
            manageStatusTv.isVisible = false
            manageStatusRl.isVisible = false
        }

        // The observation is bound to this activity's lifecycle, so the observer stops receiving
        // updates once the activity is destroyed.
        viewModel.crmDataLazy.value.observe(this, CrmDataObserver(this))
        loadingRl.makeVisible()
        viewModel.crmRepository.clearLeadCache()

        // A refresh only clears the lead cache, the same step the first load runs; the listener
        // does not stop the refresh spinner itself.
        crmRefreshSrl.setOnRefreshListener {
            viewModel.crmRepository.clearLeadCache()
        }
    }

    /**
     * Finishes this activity instead of navigating to a declared parent; returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_crm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The two item checks are independent, and every item, including the handled ones, still goes
     * to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemLeadsBook) {
            startActivity(Intent(this, LeadsBookActivity::class.java))
        }
        if (item.itemId == R.id.itemHelp) {
            // Nothing opens when the CRM data or its helpUrl is null; the URL is read again from
            // the view model for the Custom Tab.
            viewModel.crmData?.helpUrl?.let {
                CustomTabsIntent.Builder()
                    .build()
                    .also { customTabsIntent ->
                        customTabsIntent.launchUrl(this, Uri.parse(viewModel.crmData?.helpUrl))
                    }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each statistic's total is converted with toInt() and plotted at x = index + 1. For example,
     * totals 3 and 5 give points (1,3) and (2,5).
     */
    fun createLineChartData(leadStatistics: List<LeadStatistic>): LineData {
        val leadStatisticsTotal = leadStatistics.map { it.total.toInt() }.toMutableList()
        // An empty list still yields seven zero points at x = 1..7, so the chart draws a flat line
        // instead of nothing.
        if (leadStatistics.isEmpty()) {
            for (i in 0..6) {
                leadStatisticsTotal.add(0)
            }
        }

        val values = leadStatisticsTotal.mapIndexed { index, lineChartData ->
            Entry((index + 1).toFloat(), lineChartData.toFloat())
        }
        // The data set has no label. Values are not drawn, so the text colour, size and formatter
        // only matter if value drawing is turned on later.
        val linechartSet = LineDataSet(values, null).apply {
            setColor(Color.WHITE)
            setCircleColor(Color.WHITE)
            setValueTextColor(Color.WHITE)
            setDrawValues(false)
            setValueTextSize(12f)
            setDrawFilled(true)
            // setDrawFilled(true) makes the chart fill the area under the line with this drawable.
            fillDrawable = getDrawable(R.drawable.bg_linechart_fillcolor)
            valueFormatter = WholeNumberFormatter()
        }
        return LineData(linechartSet)
    }

    /**
     * The first step highlights crmDummyFab. Because cancelable is false, the user must tap the
     * target to move on.
     */
    fun showHighlightTutorial() {
        val target = TapTarget.forView(
            crmDummyFab,
            getString(R.string.add_button),
            getString(R.string.highlight_addlead)
        ).outerCircleColor(R.color.colorPrimary)
            .outerCircleAlpha(0.97f)
            .targetCircleColor(R.color.colorWhite)
            .titleTextSize(20)
            .titleTextColor(R.color.colorWhite)
            .descriptionTextSize(18)
            .textColor(R.color.colorWhite)
            .textTypeface(Typeface.SANS_SERIF)
            .dimColor(R.color.colorBlack)
            .drawShadow(true)
            .cancelable(false)
            .tintTarget(false)
            .transparentTarget(false)
            .targetRadius(60)
        // Tapping the target dismisses the first step and hides the dummy button. It posts a
        // scroll-to-top on crmSv so the scroll runs after the current UI work, then highlights the
        // chart pager.
        TapTargetView.showFor(this, target, object : TapTargetView.Listener() {
            override fun onTargetClick(activity: TapTargetView) {
                activity.dismiss(true)
                crmDummyFab.hide()
                crmSv.post(ScrollToTopRunnable(this@CrmActivity))

                // The chart step uses one of two descriptions, chosen by whether the repository
                // reports lead selection as enabled.
                val description = if (viewModel.crmRepository.isLeadSelectionEnabled())
                    getString(R.string.highlight_leadstatistics)
                else
                    getString(R.string.highlight_leadstatistics_leadstatus)

                val leadStatisticsTarget = TapTarget.forView(
                    leadsChartVp,
                    getString(R.string.lead_statistics),
                    description
                ).outerCircleColor(R.color.colorPrimary)
                    .outerCircleAlpha(0.97f)
                    .targetCircleColor(R.color.colorWhite)
                    .titleTextSize(20)
                    .titleTextColor(R.color.colorWhite)
                    .descriptionTextSize(18)
                    .textColor(R.color.colorWhite)
                    .textTypeface(Typeface.SANS_SERIF)
                    .dimColor(R.color.colorBlack)
                    .drawShadow(true)
                    .cancelable(false)
                    .tintTarget(false)
                    .transparentTarget(false)
                    .targetRadius(100)
                // The CrmInitialLoadListener handles what happens after this second step.
                TapTargetView.showFor(this@CrmActivity, leadStatisticsTarget, CrmInitialLoadListener(this@CrmActivity))
            }
        })
    }

    class WholeNumberFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return String.format("", value)
        }
    }

    /**
     * This getter and getCrmDataProvider return the same view model instance.
     */
    fun getCrmViewModel() = viewModel

    fun getCrmDataProvider() = viewModel

    /**
     * Calls findViewById on every call and returns null when the id is not in the current layout.
     */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)

    /** The tour's next steps, once its manage-status step is tapped (CrmRefreshListener). */
    fun refreshData() = showHighlightTutorial()

    /** Tells a user whose role can't manage lead statuses that the CRM needs one first. */
    fun showNoPermission() {
        // The dialog can be cancelled, and its single close button has no listener, so any way of
        // leaving it just dismisses it.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(R.string.access_denied)
            .setMessage(R.string.must_have_leadstatus)
            .setCancelable(true)
            .setPositiveButton(R.string.close, null)
            .show()
    }

}
