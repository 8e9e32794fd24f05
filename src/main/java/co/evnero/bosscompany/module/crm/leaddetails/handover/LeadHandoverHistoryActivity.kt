/*
 * Shows the handover history of one lead. The lead is parsed from the "leadDetails" JSON extra.
 * Unlike status history, the activity starts each load on the view model's crmRepository directly,
 * both on create and on every swipe-to-refresh. Results are read from the view model's
 * handoverList LiveData, which a HandoverHistoryObserver tied to this activity watches.
 */
package co.evnero.bosscompany.module.crm.leaddetails.handover

import android.os.Bundle
import app.network.api.makeVisible
import app.lead.history.HandoverHistoryObserver
import app.lead.history.model.HandoverViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_handover_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Showing lead handover change history
 */
class LeadHandoverHistoryActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Koin supplies this view model, scoped to this activity; it exposes both the repository used
     * to load and the LiveData that is observed.
     */
    val viewModel: HandoverViewModel by viewModel()

    lateinit var leadDetails: Leads

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_handover_history)

        // The leadNo read from this parsed lead keys every load below.
        leadDetails = Gson().fromJson(intent!!.getStringExtra("leadDetails"), Leads::class.java)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.handover_history)
            setDisplayHomeAsUpEnabled(true)
        }

        handoverHistoryRefreshSrl.setOnRefreshListener {
            leadDetails.run {
                // A refresh calls the repository rather than a view model method, so new data
                // reaches the screen only if handoverList reflects the repository's results.
                viewModel.crmRepository.loadLeadHandoverHistory(leadNo!!)
            }
        }

        // Observation follows the activity lifecycle, so list updates arrive only while the screen
        // is active.
        viewModel.handoverList.observe(
            this,
            HandoverHistoryObserver(
                this
            )
        )

        // The loading view is shown before the first load only.
        loadingRl.makeVisible()

        leadDetails.run {
            viewModel.crmRepository.loadLeadHandoverHistory(leadNo!!)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closing the activity sends the user back to the screen that opened it.
        finish()
        return super.onSupportNavigateUp()
    }
}
