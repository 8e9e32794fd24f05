/*
 * Shows the status change history of one lead. The lead arrives as JSON in the "leadDetails"
 * intent extra, and its lead number drives every history request. The activity asks the view model
 * for history once on create and again on each swipe-to-refresh. Results come back through the
 * view model's response LiveData to a StatusHistoryObserver bound to this activity.
 */
package co.evnero.bosscompany.module.crm.leaddetails.changestatus

import android.os.Bundle
import app.network.api.makeVisible
import crm.leadstatus.StatusHistoryObserver
import crm.leadstatus.viewmodel.StatusHistoryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_lead_status_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Showing lead status change history
 */
class LeadStatusHistoryActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Koin supplies this view model, which lasts for the activity's lifetime, so results are not
     * reloaded just because the activity is recreated.
     */
    val viewModel: StatusHistoryViewModel by viewModel()

    lateinit var leadDetails: Leads

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_status_history)

        // The extra must hold a Leads JSON, because every later request reads leadNo from this
        // object.
        leadDetails = Gson().fromJson(intent!!.getStringExtra("leadDetails"), Leads::class.java)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.status_history)
            setDisplayHomeAsUpEnabled(true)
        }

        statusHistoryRefreshSrl.setOnRefreshListener {
            leadDetails.run {
                // The !! throws if the lead has no number.
                viewModel.getLeadStatusHistory(leadNo!!)
            }
        }

        // Passing this activity as the lifecycle owner means updates reach the observer only while
        // the screen is active.
        viewModel.response.observe(
            this,
            StatusHistoryObserver(
                this
            )
        )

        // The loading view is shown only for the first request; refreshes start from the swipe
        // gesture.
        loadingRl.makeVisible()

        leadDetails.run {
            viewModel.getLeadStatusHistory(leadNo!!)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishing here makes the up arrow return to whatever screen opened this one.
        finish()
        return super.onSupportNavigateUp()
    }
}
