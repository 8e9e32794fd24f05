package co.evnero.bosscompany.module.crm.leadlist

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.crm.leadlist.LeadListObserver
import app.crm.leadlist.LeadListRefreshListener
import app.crm.leadlist.LeadTabsAdapter
import app.crm.leadlist.StatusResponseObserver
import app.crm.leadlist.presenter.LeadListPresenter
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmData
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The leads by status: a tab of all leads, then one tab a status ("page" opens one); pull to refresh. */
class LeadListActivity : BaseActivity() {
    val presenter: LeadListPresenter by viewModel()

    /** This screen's copy of the CRM data, whose leads the list observer replaces. */
    private lateinit var crmData: CrmData

    fun getCrmData() = crmData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_list)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.title = getString(R.string.leads)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        crmData = Gson().fromJson(Gson().toJson(presenter.repository.crmDataValue), CrmData::class.java)
        leadListRefreshSrl.setOnRefreshListener(LeadListRefreshListener(this))
        updateViews()
        leadListVp.currentItem = intent.getIntExtra("page", 0)
        presenter.leadsLazy.observe(this, LeadListObserver(this))
        presenter.deleteLazy.observe(this, StatusResponseObserver(this))
    }

    /** One tab a status, each titled with its number of leads, on the page shown before. */
    fun updateViews() {
        val statuses = listOf(LeadStatus("", null, getString(R.string.all), "0", null)) + crmData.leadStatus.orEmpty()
        val titles = statuses.map { status ->
            NameValue(status.leadStatusName, if (status.leadStatusNo == "") crmData.leadList.orEmpty().size.toString()
                else crmData.leadStatusCount?.find { it.leadStatusNo == status.leadStatusNo }?.total ?: "0")
        }
        val page = leadListVp.currentItem
        leadListVp.adapter = LeadTabsAdapter(supportFragmentManager, this, LeadList(crmData.leadList, statuses, crmData.leadStatusCount), titles)
        leadListTl.setupWithViewPager(leadListVp)
        leadListVp.currentItem = page
    }

    /** The tab's menu (R.menu.menu_lead_list) also opens the filter, which narrows this list through the repository. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.itemFilter) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, FilterLeadActivity::class.java))
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
