/*
 * Shows one employee and turns each button into a view-model request. The employee is parsed from
 * the intent's JSON into the employee field, which refreshEmployeeInfo reads, so it must be set
 * before that runs. Editing hands the same JSON on to EmployeeAddActivity. Delete, device reset
 * and the active toggle each show the loading overlay and then call the view model. Three LiveData
 * streams are observed by observer objects that receive this activity, and hideLoading and
 * refreshEmployeeInfo are public, so they can be called from outside.
 */
package co.evnero.bosscompany.module.employee

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.employee.observers.EmployeeDeleteObserver
import app.employee.viewmodel.InvoiceViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EmployeeDetailsResponseObserver

/** One employee's details (extra `employee`, JSON): edit, activate or deactivate, reset the device, delete. */
class EmployeeDetailsActivity : BaseActivity() {
    val viewModel: InvoiceViewModel by viewModel()
    lateinit var employee: Employee

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        employee = Gson().fromJson(intent.getStringExtra("employee"), Employee::class.java)
        // invoiceList and invoiceTotals share one observer class, told apart only by its first
        // argument, 0 or 1.
        viewModel.invoiceList.observe(this, EmployeeDetailsResponseObserver<Any>(0, this))
        viewModel.invoiceSummary.observe(this, EmployeeDeleteObserver(this))
        viewModel.invoiceTotals.observe(this, EmployeeDetailsResponseObserver<Any>(1, this))
        findViewById<Button>(R.id.editBt).setOnClickListener {
            // The current employee is serialised again, so any change made to the field on this
            // screen goes along with it. Finishing takes this screen off the back stack, so going
            // back from the edit screen does not return here.
            startActivity(Intent(this, EmployeeAddActivity::class.java).putExtra("employee", Gson().toJson(employee)))
            finish()
        }
        findViewById<Button>(R.id.deleteBt).setOnClickListener {
            showLoading()
            // A null employee number is sent as an empty string rather than the call being
            // skipped.
            viewModel.deleteEmployee(employee.employeeNo ?: "")
        }
        findViewById<Button>(R.id.resetDeviceBt).setOnClickListener {
            showLoading()
            viewModel.changePassword(employee.employeeNo ?: "", "")
        }
        findViewById<Button>(R.id.activeBt).setOnClickListener { toggleActive() }
        refreshEmployeeInfo()
    }

    /** Saves the employee as it is with its active flag turned over. */
    private fun toggleActive() = with(employee) {
        // Every field is sent again from the employee, with nulls turned into blanks, and only the
        // active flag changes. For example, isNonActive "1" sends "0", and any other value, null
        // included, sends "1".
        showLoading()
        viewModel.editEmployee(employeeNo ?: "", employeeID ?: "", userName ?: "", "", emailAddress ?: "",
            employeeName ?: "", address ?: "", birthPlace ?: "", birthDate ?: "", telephone ?: "", hP ?: "",
            isMale ?: "", branchNo ?: "", departmentNo ?: "", divisionNo ?: "", positionNo ?: "", iconID,
            isPhotoRequired ?: "", isSubAdmin ?: "", isClockingAllBranch ?: "", isNotifyClocking ?: "",
            isNotifyTrip ?: "", if (isNonActive == "1") "0" else "1", companyRoleID?.toString(), listOf(), isAllowSelectedBranches ?: "",
            listOf(), isAllowClockingOutsideBranch ?: "", isAutoApproveClockingReq ?: "", null,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, clockingType?.toString() ?: "0")
    }

    fun refreshEmployeeInfo() {
        findViewById<TextView>(R.id.nameTv).text = employee.employeeName
        findViewById<TextView>(R.id.employeeIDTv).text = employee.employeeID
        findViewById<TextView>(R.id.positionTv).text = employee.positionName
        // Only "1" counts as inactive, so null or any other value shows the employee as active.
        // The button below offers the opposite action.
        findViewById<TextView>(R.id.statusTv).setText(if (employee.isNonActive == "1") R.string.employee_inactive else R.string.employee_active)
        findViewById<Button>(R.id.activeBt).setText(if (employee.isNonActive == "1") R.string.employee_activate else R.string.employee_deactivate)
    }

    private fun showLoading() = findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

    fun hideLoading() = findViewById<RelativeLayout>(R.id.loadingRl).setGone()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
