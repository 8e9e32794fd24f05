/*
 * Lists clocking requests in three tabs backed by one view-model response. The repository is asked
 * to refresh on each onResume and on pull-to-refresh. The requests observer then stops the
 * spinner, reports any error and redraws. Switching tabs only changes selectedStatus and redraws
 * from the cached value, without a new request. Each row opens RaldaRiaDetailActivity with the
 * request as JSON, and the refresh on the next onResume picks up changes made there.
 */
package co.evnero.bosscompany.module.raldaria

import app.network.api.showDialogError
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clocking.requests.viewmodel.RaldaRiaListViewModel
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_raldaria.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The company's clocking requests by status (pending, approved, rejected); a request opens its
 * detail, where it is approved, rejected or deleted.
 */
class RaldaRiaActivity : BaseActivity() {

    val viewModel: RaldaRiaListViewModel by viewModel()
    /**
     * Status codes in tab order. A tab's position indexes this list, so its order must match the
     * tabs added in onCreate.
     */
    private val statuses = listOf("1" to R.string.pending, "2" to R.string.approved, "3" to R.string.rejected)
    /**
     * Matches the first tab, which is selected when the tabs are added.
     */
    private var selectedStatus = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raldaria)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.run {
            title = getString(R.string.clocking_request)
            setDisplayHomeAsUpEnabled(true)
        }
        statuses.forEach { statusTl.addTab(statusTl.newTab().setText(it.second)) }
        statusTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedStatus = statuses[tab.position].first
                showRequests()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        raldaRiaSrl.setOnRefreshListener { viewModel.repository.refreshHome() }
        viewModel.requests.observe(this) { response ->
            raldaRiaSrl.isRefreshing = false
            val message = response?.errorMessage
            // The list is redrawn even after an error, from whatever data the response holds.
            if (message != null) showDialogError(this, message)
            showRequests()
        }
    }

    override fun onResume() {
        super.onResume()
        raldaRiaSrl.isRefreshing = true
        viewModel.repository.refreshHome()
    }

    private fun showRequests() {
        val list = viewModel.requests.value?.data
        // Any status other than "2" or "3" falls back to pending, and with no data yet the list is
        // empty.
        val requests = when (selectedStatus) {
            "2" -> list?.approved
            "3" -> list?.rejected
            else -> list?.pending
        }.orEmpty()
        // A new adapter is built for each redraw.
        raldaRiaRv.adapter = RequestAdapter(requests)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private inner class RequestAdapter(val requests: List<RaldaRia>) : RecyclerView.Adapter<RequestAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.itemNameTv)
            val logType: TextView = view.findViewById(R.id.itemLogTypeTv)
            val date: TextView = view.findViewById(R.id.itemDateTv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_raldaria, parent, false))

        override fun getItemCount() = requests.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val request = requests[position]
            holder.name.text = request.employeeName
            holder.logType.text = request.logTypeName
            // formatDateLong gets the whole string, while drop(11).take(5) picks out the time,
            // e.g. "08:15" from a value of the form yyyy-MM-dd HH:mm:ss.
            holder.date.text = "${request.dateTime?.formatDateLong()} ${request.dateTime?.drop(11)?.take(5).orEmpty()}"
            holder.itemView.setOnClickListener {
                startActivity(Intent(this@RaldaRiaActivity, RaldaRiaDetailActivity::class.java)
                    .putExtra("raldaRiaData", Gson().toJson(request)))
            }
        }
    }
}
