/*
 * Hosts a three-page pager for indicators, periods and templates, each page with its own create
 * button. onCreate derives a RolePermission from the view model's home data, falling back to full
 * access when no matching module entry is found. The companion's updateFabVisibility keeps at most
 * one button visible, the one for the current page, and only when insert is allowed. Back first
 * leaves search mode and otherwise finishes with RESULT_OK. When launched with a favorites
 * feature, it can jump to a page and press that page's button once.
 */
package co.evnero.bosscompany.module.kpi.kpimaster

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import app.ui.model.RolePermission
import app.kpi.master.FabClickListener
import app.kpi.master.KpiMasterPageListener
import app.kpi.master.KpiMasterTabListener
import app.kpi.master.KpiMasterViewModel
import app.kpi.master.KpiMasterViewUpdater
import app.kpi.master.KpiPagerAdapter

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import kotlinx.android.synthetic.main.activity_kpi_master.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiMasterActivity : BaseActivity() {

    companion object {
        const val EMPTY_INT = 0

        /**
         * Position 0 maps to the indicator button, 1 to period, and any other value to template;
         * expand false hides even the matching button. Example: position 1 with expand true shows
         * only newPeriodFab.
         */
        fun updateFabVisibility(activity: KpiMasterActivity, position: Int, expand: Boolean) {
            if (activity.rolePermission.insert) {
                when (position) {
                    EMPTY_INT -> {
                        if (expand) activity.newIndicatorFab.show() else activity.newIndicatorFab.hide()
                        activity.newPeriodFab.hide()
                        activity.newTemplateFab.hide()
                    }
                    EMPTY_INT + 1 -> {
                        if (expand) activity.newPeriodFab.show() else activity.newPeriodFab.hide()
                        activity.newIndicatorFab.hide()
                        activity.newTemplateFab.hide()
                    }
                    else -> {
                        if (expand) activity.newTemplateFab.show() else activity.newTemplateFab.hide()
                        activity.newIndicatorFab.hide()
                        activity.newPeriodFab.hide()
                    }
                }
            } else {
                activity.newIndicatorFab.hide()
                activity.newPeriodFab.hide()
                activity.newTemplateFab.hide()
            }
        }
    }

    /**
     * Set in onCreate before the pager and listeners are wired; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rolePermission: RolePermission
    val viewModel: KpiMasterViewModel by viewModel()
    var favoritesFeature: FavoritesFeature? = null
    var tabTitles: ArrayList<String> = ArrayList()
    /**
     * Nothing in this class sets it to true; onBackPressed only reads and clears it.
     */
    var isSearchOpen: Boolean = false

    override fun onBackPressed() {
        // While search is open, back keeps the activity alive and only hands the current page
        // index to the view model.
        if (isSearchOpen) {
            isSearchOpen = false
            val currentPage = kpiMasterVp.currentItem
            viewModel.setCurrentPage(currentPage)
        } else {
            // The result carries a "back" extra set to true.
            val intent = Intent()
            intent.putExtra("back", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through onBackPressed so an open search is closed before the screen is left.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_master)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.kpi_master)
            setDisplayHomeAsUpEnabled(true)
        }

        if (intent != null && intent.getStringExtra("favoritesFeature") != null)
            // valueOf throws IllegalArgumentException if the extra names no FavoritesFeature
            // constant.
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")

        val data = viewModel.homeData()
        val permission = data?.roleData?.companyRoleModules?.firstOrNull { it.moduleID == "" }
        // A null home data or a missing module entry both give full access, with all four flags
        // true.
        rolePermission = if (permission != null) RolePermission(
            permission.insert == "",
            permission.view == "",
            permission.update == "",
            permission.delete == ""
        )
        else RolePermission(true, true, true, true)

        newIndicatorFab.setOnClickListener(FabClickListener(this))
        newPeriodFab.setOnClickListener(FabClickListener(this))
        newTemplateFab.setOnClickListener(FabClickListener(this))

        val tabs = arrayOf(getString(R.string.indicator), getString(R.string.periode), getString(R.string.template))
        kpiMasterVp.adapter = KpiPagerAdapter(supportFragmentManager, tabs, KpiMasterViewUpdater(this))
        // With three tabs, a limit of 3 keeps every page attached while swiping.
        kpiMasterVp.offscreenPageLimit = 3
        // Tab titles come from the adapter's page titles, which are the three strings in tabs.
        kpiMasterTabTl.setupWithViewPager(kpiMasterVp)
        kpiMasterTabTl.addOnTabSelectedListener(KpiMasterTabListener(this))
        kpiMasterVp.addOnPageChangeListener(KpiMasterPageListener(this))
        kpiMasterVp.currentItem = 0

        // Jika tidak ada permission INSERT, semua FAB disembunyikan
        if (!rolePermission.insert) {
            newIndicatorFab.hide()
            newPeriodFab.hide()
            newTemplateFab.hide()
        }

        // Jika dibuka dari favorite feature
        favoritesFeature?.let { feature ->
            if (rolePermission.insert) {
                // Ordinals 49, 50 and 51 select pages 0, 1 and 2 and click that page's button; any
                // other ordinal does nothing. This runs after the pager is set up, so the page
                // switch happens before the click.
                when (feature.ordinal) {
                    49 -> {
                        kpiMasterVp.currentItem = 0
                        newIndicatorFab.performClick()
                    }

                    50 -> {
                        kpiMasterVp.currentItem = 1
                        newPeriodFab.performClick()
                    }

                    51 -> {
                        kpiMasterVp.currentItem = 2
                        newTemplateFab.performClick()
                    }

                    else -> {}
                }
            } else {
                // With a favorites feature but no insert permission, only this toast is shown.
                Toast.makeText(
                    this,
                    R.string.you_have_no_permission_to_perform_this_action,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Cleared on every path, so the field is null once onCreate returns.
            favoritesFeature = null
        }
    }
}
