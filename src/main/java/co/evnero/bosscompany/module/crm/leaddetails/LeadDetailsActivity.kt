/*
 * Shows one CRM lead, received as a JSON extra, and colours the toolbar, status bar, status card
 * and tabs with the lead's hex colour. onCreate decodes the lead, works out four role permission
 * flags, binds two LiveData observers from the Koin view model and then calls populateViews.
 * populateViews redraws every view from leadDetails and can be called again with a tab index. The
 * options menu opens the history and edit screens with the same JSON extra, and it checks the
 * permission flags before edit and delete; delete goes through a confirm dialog to the repository.
 */
package co.evnero.bosscompany.module.crm.leaddetails

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity
import co.evnero.bosscompany.module.crm.leaddetails.handover.LeadHandoverHistoryActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import app.crm.leaddetails.LeadDetailsActions
import app.crm.leaddetails.LeadDetailsBottomSheet
import app.crm.leaddetails.LeadDetailsPagerAdapter
import app.crm.leaddetails.LeadDetailsViewModel
import app.crm.leaddetails.LeadsObserver
import app.crm.leaddetails.StatusObserver
import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.network.api.formatDateLong
import app.network.api.makeVisible
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Needs a "leadDetails" extra holding a JSON Leads, and its layout must supply every view id
 * looked up below.
 */
class LeadDetailsActivity : BaseActivity() {

    /**
     * Koin resolves this lazily; its repository supplies both the role data read in onCreate and
     * the delete call.
     */
    val viewModel: LeadDetailsViewModel by viewModel()

    /**
     * Set in onCreate before any view is drawn; populateViews and every menu action read it, so it
     * must be assigned before either runs.
     */
    lateinit var leadDetails: Leads
    /**
     * Set once in onCreate; canUpdate controls the edit button and the edit menu item, and
     * canDelete controls the delete item.
     */
    private lateinit var rolePermission: RolePermission

    companion object {
        /**
         * Index of the first page, basic info, in the order leadTabs lists the titles.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_details)

        // The same key is written back with this lead as JSON when opening the history and edit
        // screens.
        leadDetails = Gson().fromJson(intent.getStringExtra("leadDetails"), Leads::class.java)

        /** Module permissions of the role; full access when the module has no role entry */
        val companyRoleModules = viewModel.repository.homeData?.roleData?.companyRoleModules
        // Only the first module that matches is used; any later matches are ignored.
        val roleModule = companyRoleModules?.firstOrNull { it.moduleID == "" }
        // The flags are passed in insert, view, update, delete order, each taken from the matching
        // field of that module.
        rolePermission = if (roleModule != null) {
            RolePermission(
                roleModule.insert == "",
                roleModule.view == "",
                roleModule.update == "",
                roleModule.delete == ""
            )
        } else {
            RolePermission(true, true, true, true)
        }

        // The action bar must be set here before supportActionBar!! below; its title is cleared,
        // and the collapsing toolbar gets the status name as its title instead.
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.pipelineLive.observe(this,LeadsObserver(this))
        viewModel.summaryLive.observe(this,StatusObserver(this))

        // Opens on the first tab, the same index as DEFAULT_INDEX.
        populateViews(0)
    }

    /**
     * Every view is reset from leadDetails, including blanking fields that have no data, so a
     * later call leaves no stale text; position picks the tab shown at the end.
     */
    @SuppressLint("")
    fun populateViews(position: Int = DEFAULT_INDEX) {

        findViewById<AppBarLayout>(R.id.leadDetailsAbl).apply {
            val params = layoutParams as CoordinatorLayout.LayoutParams
            // The cast needs the app bar to sit directly in a CoordinatorLayout, otherwise it
            // throws.
            params.behavior = FixAppBarLayoutBehavior()
        }
        findViewById<CollapsingToolbarLayout>(R.id.leadDetailsCtl).apply {
            /** to Uppercase */
            val title = leadDetails.leadStatusName!!
                .toUpperCase()

            // leadStatusName must be non-null or the !! above throws; for example, a status named
            // "New" shows as "NEW".
            setTitle(title)
        }

        // Only entry 0 of the history is shown; a null or empty list takes the else branch, which
        // blanks both texts.
        if (leadDetails.leadStatusHistoryList != null && leadDetails.leadStatusHistoryList!!.isNotEmpty()) {
            findViewById<TextView>(R.id.leadStatusLasUpdateTv).apply {

                // Builds the status_update_on text, then the date, the by text and the author,
                // each separated by a space; createdOn of entry 0 must be non-null for
                // formatDateLong.
                val lastUpdateDto = StringBuilder()
                    .append(getString(R.string.status_update_on))
                    .append(" ")
                    .append(formatDateLong(leadDetails.leadStatusHistoryList!![0].createdOn!!))
                    .append(" ")
                    .append(getString(R.string.by))
                    .append(" ")
                    .append(leadDetails.leadStatusHistoryList!![0].createdBy)

                text = lastUpdateDto.toString()
            }
            // A null, empty or whitespace-only description blanks the remarks text instead of
            // showing it.
            if (leadDetails.leadStatusHistoryList!![0].description.isNullOrBlank()){
                findViewById<TextView>(R.id.leadStatusLastUpdateRemarksTv).apply {
                    text = ""
                }
            } else {
                findViewById<TextView>(R.id.leadStatusLastUpdateRemarksTv).apply {
                    text = leadDetails.leadStatusHistoryList!![0].description
                }

            }
        } else {
            findViewById<TextView>(R.id.leadStatusLasUpdateTv).apply {
                text = ""
            }
            findViewById<TextView>(R.id.leadStatusLastUpdateRemarksTv).apply {
                text = ""
            }
        }

        // hexColor must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or
        // this call and every later parse throws.
        findViewById<Toolbar>(R.id.toolbarTb).setBackgroundColor(Color.parseColor(leadDetails.hexColor))
        findViewById<AppBarLayout>(R.id.leadDetailsAbl).apply {
            setBackgroundColor(Color.parseColor(leadDetails.hexColor))
        }
        findViewById<CollapsingToolbarLayout>(R.id.leadDetailsCtl).apply {
            // The content scrim covers the collapsed toolbar and the status bar scrim covers the
            // area behind the status bar, so both get the colour to keep it solid while
            // collapsing.
            setContentScrimColor(Color.parseColor(leadDetails.hexColor))
            setBackgroundColor(Color.parseColor(leadDetails.hexColor))
            setStatusBarScrimColor(Color.parseColor(leadDetails.hexColor))
        }
        findViewById<CardView>(R.id.leadStatusColorCv).apply {
            setCardBackgroundColor(Color.parseColor(leadDetails.hexColor))
        }

        findViewById<TextView>(R.id.leadNameTv).apply {
            text = leadDetails.leadName
        }

        findViewById<TextView>(R.id.leadCreatedOnTv).apply {
            // When leadDate is set it is shown instead of createdOn.
            val createdOnDto = StringBuilder()
                .append(getString(R.string.created_by))
                .append(" ")
                .append(leadDetails.createdBy)
                .append(" ")
                .append(getString(R.string.on))
                .append(" ")
                .append(
                    if (leadDetails.leadDate == null) {
                        leadDetails.createdOn?.let { formatDateLong(it) }
                    } else {
                        leadDetails.leadDate?.let { formatDateLong(it) }
                    }
                )

            text = createdOnDto.toString()
        }

        /** Update the status bar to match the card color */
        with(window) {
            // Translucent status must be cleared and system bar backgrounds drawn for
            // statusBarColor to take effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.parseColor(leadDetails.hexColor)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ANDing with the inverted flag clears only the light status bar bit and keeps
                // every other visibility bit, so the icons draw light over the coloured bar.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        // The click listener below is attached either way; a hidden button simply takes no taps.
        if (!rolePermission.canUpdate) {
            findViewById<FloatingActionButton>(R.id.leadEditFab).apply {
                hide()
            }
        } else {
            findViewById<FloatingActionButton>(R.id.leadEditFab).apply {
                show()
            }
        }

        findViewById<FloatingActionButton>(R.id.leadEditFab).apply {
            setOnClickListener {
                // Each tap builds a new sheet whose listener is a LeadDetailsActions bound to this
                // activity.
                LeadDetailsBottomSheet()
                    .apply {
                        listener = LeadDetailsActions(this@LeadDetailsActivity)
                    }
                    .show(supportFragmentManager, null)
            }
        }

        // The title order sets the page order: index 0 is basic info, 1 is notes and 2 is deals.
        val leadTabs = arrayOf(
            getString(R.string.basic_info),
            getString(R.string.notes),
            getString(R.string.deals)
        )

        findViewById<ViewPager>(R.id.leadDetailsVp).apply {
            adapter = LeadDetailsPagerAdapter(
                supportFragmentManager,
                leadTabs,
                leadDetails
            )

            // With three pages, a limit of 3 keeps all of them alive instead of rebuilding them
            // after swiping away.
            offscreenPageLimit = 3
        }

        findViewById<TabLayout>(R.id.leadDetailsTl)
            .apply {
                // The tabs take their titles from the adapter, so they follow the leadTabs order.
                setupWithViewPager(findViewById(R.id.leadDetailsVp))
                setSelectedTabIndicatorColor(Color.parseColor(leadDetails.hexColor))
            }

        // Set last so the tabs, already linked, follow it; for example, 2 opens on deals.
        findViewById<ViewPager>(R.id.leadDetailsVp).currentItem = position
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_lead_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemHandoverHistory -> {
                startActivity(Intent(this, LeadHandoverHistoryActivity::class.java)
                    .apply {
                        // Each target screen gets the lead as JSON under the same key that
                        // onCreate reads.
                        putExtra("leadDetails", Gson().toJson(leadDetails))
                    })
            }
            R.id.itemEditLead -> {
                if (!rolePermission.canUpdate){
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.you_are_not_allowed_to_update_leads)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    // A denied action shows the dialog and returns false at once, skipping the
                    // super call.
                    return false
                } else {
                    Intent(this, ManageLeadActivity::class.java).apply {
                        putExtra("leadDetails", Gson().toJson(leadDetails))
                        // doRefresh is sent only on the edit path.
                        putExtra("doRefresh",true)
                        startActivity(this)
                    }
                }
            }
            R.id.itemStatusHistory -> {
                Intent(this, LeadStatusHistoryActivity::class.java).apply {
                    putExtra("leadDetails", Gson().toJson(leadDetails))
                    startActivity(this)
                }
            }
            R.id.itemDeleteLead -> {
                if (!rolePermission.canDelete){
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.you_are_not_allowed_to_delete_leads)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                    return false
                } else {
                    val dialogCallback = object : DialogCallback {
                        override fun onConfirmed() {
                            // The loading overlay is shown before the delete call is made.
                            findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

                            // leadNo must be non-null, or the !! throws after the overlay is
                            // already visible.
                            viewModel.repository.deleteLead(leadDetails.leadNo!!)
                        }

                        override fun onDismissed() {
                        }
                    }
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.delete_lead))
                        setMessage(getString(R.string.this_action_cannot_be_undone))
                        // The dialog cannot be cancelled, so only Yes or No closes it; No calls
                        // the empty onDismissed.
                        setCancelable(false)
                        setPositiveButton(getString(R.string.yes)) { _, _ -> dialogCallback.onConfirmed() }
                        setNegativeButton(getString(R.string.no)) { _, _ -> dialogCallback.onDismissed() }
                    }.create().show()
                }
            }
        }
        // Items that are handled also fall through to the super call, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes this activity instead of building a parent screen, so the back stack decides
        // which screen shows next.
        finish()
        return super.onSupportNavigateUp()
    }

}
