/*
 * Shows the leads book as two tabs, contacts and companies, in a ViewPager linked to a TabLayout.
 * It opens on the companies tab when the launching intent sets goToCompany. The toolbar broadcast
 * button is handed to a click listener built around this activity, and the up arrow closes the
 * screen.
 */
package co.evnero.bosscompany.module.crm.leadsbook

import android.os.Bundle
import app.crm.broadcast.LeadsBookBroadcastClickListener
import app.leads.contact.adapter.TabPagerAdapter
import app.crm.chart.CrmDataViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_leads_book.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadsBookActivity : BaseActivity() {

    val viewModel: CrmDataViewModel by viewModel()

    var openCompanyTab: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leads_book)

        // If the extra is missing, the screen opens on the contacts tab.
        openCompanyTab = intent.getBooleanExtra("goToCompany", false)

        setSupportActionBar(toolbarLeadsBookTb)
        supportActionBar!!.title = getString(R.string.leads_book)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val pageTitleArray = arrayOf(getString(R.string.contacts), getString(R.string.companies_label))
        leadsBookVp.adapter = TabPagerAdapter(supportFragmentManager, pageTitleArray)
        // With only two pages, this limit keeps both tab fragments alive while the user switches
        // between them.
        leadsBookVp.offscreenPageLimit = 2

        // The tabs take their labels from the pager adapter's page titles.
        leadsBookTabTl.setupWithViewPager(leadsBookVp)

        // Second tab holds the companies
        if (openCompanyTab) leadsBookVp.currentItem = 1

        toolbarBroadcastBt.setOnClickListener(
            LeadsBookBroadcastClickListener(
                this
            )
        )

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
