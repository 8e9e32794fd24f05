/*
 * Shows notifications filtered by a row of section chips, with pull-to-refresh. onCreate sets the
 * current section on the view model's repository, registers NotificationsObserver on lazyData,
 * shows the loading overlay and starts loading. It then wires the section adapter, its listener
 * and the refresh listener, each given this activity.
 */
package co.evnero.bosscompany.module.notifications

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import app.notifications.list.NotificationSectionListener
import app.notifications.list.NotificationsObserver
import app.notifications.list.NotificationsViewModel
import app.notifications.list.RefreshListener
import app.notifications.list.SectionsAdapter
import app.ui.model.NotificationItem
import app.ui.model.NotificationSectionItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NotificationsSection
import co.evnero.bosscompany.module.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Supplied by Koin's viewModel delegate, so it is created on first access and kept across
     * configuration changes.
     */
    val viewModel: NotificationsViewModel by viewModel()

    // Section
    var selectedSection: NotificationsSection = NotificationsSection.ALL

    var items = ArrayList<NotificationItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        // Starts at ALL, matching the one section flagged selected below, and is set before
        // loadNotifications is called.
        viewModel.repository.selectSection(selectedSection)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        // The non-null assertion relies on the toolbar set as the action bar just above.
        supportActionBar!!.run {
            title = getString(R.string.notifications)
            setDisplayHomeAsUpEnabled(true)
        }

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.lazyData.observe(this, NotificationsObserver(this))

        val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
        // Shown before loading starts; nothing in this method hides it again.
        loadingRl.makeVisible()

        viewModel.repository.loadNotifications()

        // Only ALL starts with its selected flag true. The same list goes to both the adapter and
        // its listener, so they work on one set of items.
        val sections = listOf(
            NotificationSectionItem(
                NotificationsSection.ALL,
                getString(R.string.all),
                true
            ),
            NotificationSectionItem(
                NotificationsSection.ABSENCE_REQUEST,
                getString(R.string.absence_request),
                false
            ),
            NotificationSectionItem(
                NotificationsSection.CLAIM_REQUEST,
                getString(R.string.claim_request),
                false
            ),
            NotificationSectionItem(
                NotificationsSection.BUDGET_REQUEST,
                getString(R.string.budget_request),
                false
            ),
            NotificationSectionItem(
                NotificationsSection.CLOCKING_REQUEST,
                getString(R.string.clocking_request),
                false
            )
        )

        findViewById<RecyclerView>(R.id.notifSectionRv).adapter =
            SectionsAdapter(this, sections, NotificationSectionListener(this, sections))

        findViewById<RecyclerView>(R.id.notifListRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        findViewById<SwipeRefreshLayout>(R.id.notifRefreshSrl)
            .setOnRefreshListener(
                RefreshListener(
                    this
                )
            )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes the screen directly rather than going through Back.
        finish()
        return super.onSupportNavigateUp()
    }
}
