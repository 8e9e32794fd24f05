/*
 * Loads clocking requests for a date range and an optional organisational filter, then lists them.
 * The filter lives in this activity's fields: the floating button sends them to
 * ClockingFilterActivity, and onActivityResult copies the returned values back and calls load
 * again. Each load shows the overlay and asks the view model. Its historyData answer comes back
 * through show, which stops the spinners, reports errors, or switches between the empty image and
 * a new adapter. Rows call back into showImage and showRequest.
 */
package co.evnero.bosscompany.module.history.raldaria

import app.network.api.showDialogError
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import app.history.ApprovalDetailsFragment
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.getPresenter
import app.network.api.makeVisible
import app.network.api.setGone
import app.raldaria.list.ClockingHistoryAdapter
import app.raldaria.list.ClockingHistoryViewModel
import app.raldaria.list.RaldaRiaItemCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import kotlinx.android.synthetic.main.activity_raldaria_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The history of the employees' clocking requests, with the same date and organisation filter as
 * the other history screens; a row shows how the request was decided, its photo opens large.
 */
class RaldaRiaHistoryActivity : BaseActivity(), RaldaRiaItemCallback {
    val viewModel: ClockingHistoryViewModel by viewModel()
    /**
     * Formatted with Locale.US so the digits stay ASCII in any device language. Because toDate
     * starts equal to it, the first load covers today only.
     */
    var fromDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    var toDate: String = fromDate
    var branchNoList: ArrayList<String>? = null
    var divisionNoList: ArrayList<String>? = null
    var departmentNoList: ArrayList<String>? = null
    var positionNoList: ArrayList<String>? = null
    var employeeNoList: ArrayList<String>? = null
    /**
     * Display names for each filter level, keyed BRANCH, DIVISION, DEPARTMENT, POSITION or
     * EMPLOYEE. They travel to the filter screen and back alongside the number lists.
     */
    var names = HashMap<String, ArrayList<String>>()
    var requests: List<RaldaRia> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raldaria_history)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.clocking_request_history)
            setDisplayHomeAsUpEnabled(true)
        }
        raldaRiaRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        viewModel.historyData.observe(this, Observer { show(it) })
        load()
        raldaRiaSrl.setOnRefreshListener { load() }
        raldaRiaFab.setOnClickListener {
            val intent = Intent(this, ClockingFilterActivity::class.java)
                .putExtra("FROM_DATE", fromDate).putExtra("TO_DATE", toDate)
                .putStringArrayListExtra("BRANCH_NO_LIST", branchNoList)
                .putStringArrayListExtra("DIVISION_NO_LIST", divisionNoList)
                .putStringArrayListExtra("DEPARTMENT_NO_LIST", departmentNoList)
                .putStringArrayListExtra("POSITION_NO_LIST", positionNoList)
                .putStringArrayListExtra("EMPLOYEE_NO_LIST", employeeNoList)
            // A level with no names yet gets an empty list, so the filter screen always receives
            // all five name extras.
            for (key in listOf("BRANCH", "DIVISION", "DEPARTMENT", "POSITION", "EMPLOYEE")) {
                intent.putStringArrayListExtra("${key}_NAME_LIST", names[key] ?: ArrayList())
            }
            startActivityForResult(intent, 1)
        }
    }

    private fun load() {
        loadingRl.makeVisible()
        // Note the argument order: departments come before divisions here, unlike in the intent
        // extras.
        viewModel.loadHistory(fromDate, toDate, branchNoList, departmentNoList, divisionNoList, employeeNoList, positionNoList)
    }

    private fun show(result: Resource<List<RaldaRia>?>?) {
        // The overlay and the pull-to-refresh spinner are stopped before the null check, so they
        // end even when no result arrives.
        loadingRl.setGone()
        raldaRiaSrl.isRefreshing = false
        result ?: return
        if (result.errorMessage != null) {
            showDialogError(this, result.errorMessage!!)
            // On error the previous list stays on screen.
            return
        }
        requests = result.data.orEmpty()
        if (requests.isEmpty()) {
            emptyImageCl.makeVisible()
            raldaRiaRv.setGone()
        } else {
            emptyImageCl.setGone()
            raldaRiaRv.makeVisible()
            // A new adapter is built for each result instead of the old one being updated.
            raldaRiaRv.adapter = ClockingHistoryAdapter(this, requests, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Only result code 1 with data counts as a filter choice;
        // anything else keeps the current filter.
        if (resultCode != 1 || data == null) return
        fromDate = data.getStringExtra("FROM_DATE") ?: ""
        toDate = data.getStringExtra("TO_DATE") ?: ""
        // An absent list extra becomes null, which clears that filter level.
        branchNoList = data.getStringArrayListExtra("BRANCH_NO_LIST")
        divisionNoList = data.getStringArrayListExtra("DIVISION_NO_LIST")
        departmentNoList = data.getStringArrayListExtra("DEPARTMENT_NO_LIST")
        positionNoList = data.getStringArrayListExtra("POSITION_NO_LIST")
        employeeNoList = data.getStringArrayListExtra("EMPLOYEE_NO_LIST")
        for (key in listOf("BRANCH", "DIVISION", "DEPARTMENT", "POSITION", "EMPLOYEE")) {
            names[key] = data.getStringArrayListExtra("${key}_NAME_LIST") ?: ArrayList()
        }
        load()
    }

    override fun showImage(url: String, view: ImageView) {
        val image = ImageView(this)
        // The row's own view is not used. The image loads into a fresh ImageView shown in a
        // dialog.
        getPresenter(this).load(url).into(image)
        AlertDialog.Builder(this).setView(image).setPositiveButton(R.string.close, null).create().show()
    }

    override fun showRequest(raldaRia: RaldaRia) {
        // The decision details reach ApprovalDetailsFragment as string arguments, and a null field
        // stays null in the bundle.
        ApprovalDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("REQUEST_STATUS", raldaRia.requestStatusID)
                putString("VALIDATED_BY", raldaRia.updateBy)
                putString("VALIDATED_ON", raldaRia.updateOn)
                putString("REMARK", raldaRia.updateRemarks)
            }
        }.show(supportFragmentManager, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
