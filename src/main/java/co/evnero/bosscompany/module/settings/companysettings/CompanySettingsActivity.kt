/*
 * Company settings screen where the user picks which branches allow clocking and which do not, and
 * chooses a sub-admin role from a list. Data arrives through view-model LiveData streams whose
 * observers are handed this activity, which exposes its lists and IDs as public state. Tapping a
 * branch summary opens a multi-choice dialog over allBranches, and Save copies the chosen branches
 * into one of the two clocking lists and redraws that summary text. onCreate registers every
 * observer first, then shows the loading overlay and starts the role and branch fetches.
 */
package co.evnero.bosscompany.module.settings.companysettings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.branch.AccountListObserver
import app.branch.BranchListObserver
import app.branch.CompanyInfoObserver
import app.branch.CompanySettingsViewModel
import app.branch.SubAdminRoleClickListener
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.EmployeeTemplateResponse
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.module.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CompanySettingsObserver

class CompanySettingsActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val defaultCode = 0
    }

    val viewModel by viewModel<CompanySettingsViewModel>()
    lateinit var company: Company
    lateinit var pendingAction: String
    lateinit var employeeTemplate: EmployeeTemplateResponse
    @JvmField var allBranches: MutableList<Branch> = arrayListOf()
    /**
     * Two lists share one picker, and saving from either picker clears both lists before refilling
     * only the side that was opened.
     */
    @JvmField var allowClockingBranches: MutableList<Branch> = arrayListOf()
    @JvmField var dontAllowClockingBranches: MutableList<Branch> = arrayListOf()
    @JvmField var roles: MutableList<Role> = arrayListOf()
    @JvmField var outsideBranchDeviceID: String = ""
    @JvmField var companyRoleID: String = ""
    var branchFilterText: String = ""
    var roleFilterText: String = ""

    fun updateClockableSwitch(switch: SwitchCompat) {
        if (viewModel.getUserRole() == "") {
            switch.isClickable = false
        }
        if (viewModel.getUserRole() == "") {
            switch.isClickable = true
        }
    }

    @SuppressLint("")
    fun showBranchPicker(cbClocking: Boolean, initialBranches: List<Branch>) {
        val builder = AlertDialog.Builder(this)
        // Checkbox states line up with allBranches by index. Every initial branch must be in
        // allBranches by equality, or indexOf returns -1 and the assignment throws.
        val selectedIndexflags = BooleanArray(allBranches.size) { false }
        // This working copy is edited by the checkbox callback, so the activity's lists stay
        // unchanged until Save, and Cancel simply discards it.
        val selectedBranches: ArrayList<Branch> = arrayListOf()
        initialBranches.forEach {
            selectedIndexflags[allBranches.indexOf(it)] = true
        }
        selectedBranches.addAll(initialBranches)
        builder.setTitle(getString(R.string.select_branch))
        builder.setMultiChoiceItems(allBranches.map { it.branchName }
            .toTypedArray(),
            selectedIndexflags,
            { dialog, which, isChecked ->
                if (isChecked) {
                    // which is the row index, and it equals the position in allBranches because
                    // the labels were built from that list in order.
                    selectedBranches.add(allBranches[which])
                } else {
                    selectedBranches.remove(allBranches[which])
                }
            })
        builder.setPositiveButton(R.string.save) { dialog, which ->
            allowClockingBranches.clear()
            dontAllowClockingBranches.clear()
            val allowClockingTv = findViewById<TextView>(R.id.branchesAllowClockingTv)
            allowClockingTv.text = ""
            val dontAllowClockingTv = findViewById<TextView>(R.id.branchesDontAllowClockingTv)
            dontAllowClockingTv.text = ""
            if (cbClocking) {
                allowClockingBranches.addAll(selectedBranches)
                showBranchNames(
                    findViewById(R.id.branchesAllowClockingTv),
                    allowClockingBranches.map { it.branchName ?: "" })
            } else {
                dontAllowClockingBranches.addAll(selectedBranches)
                showBranchNames(
                    findViewById(R.id.branchesDontAllowClockingTv),
                    dontAllowClockingBranches.map { it.branchName ?: "" })
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel, DismissDialogListener)
        builder.show()
    }

    @SuppressLint("")
    fun showBranchNames(textView: TextView, list: List<String>) {
        // Summary examples: an empty list gives "", ["North","South"] gives "North, South", and
        // ["A","B","C","D"] gives "A, B +2" followed by the "more" string.
        when {
            list.isEmpty() -> {
                textView.text = ""
            }
            list.size < 3 -> {
                textView.text = list.joinToString(", ")
            }
            else -> {
                textView.text =
                    "${list[0]}, ${list[1]} +${list.size - 2} ${getString(R.string.more)}"
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.branchesAllowClockingTv -> {
                // Each picker is seeded with its current list, so earlier choices start checked.
                showBranchPicker(true, allowClockingBranches)
            }
            R.id.branchesDontAllowClockingTv -> {
                showBranchPicker(false, dontAllowClockingBranches)
            }
            R.id.subAdminRoleTv -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.select_subadmin_role))
                // Items are listed in roles order, so the index the dialog passes to the click
                // listener corresponds to a position in roles.
                builder.setItems(roles.map { it.companyRoleName }.toTypedArray(),
                    SubAdminRoleClickListener(this))
                builder.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_settings)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.company_settings)
            setDisplayHomeAsUpEnabled(true)
        }
        // Observers are bound to this activity's lifecycle and registered before the fetches below
        // start.
        viewModel.companyInfo.observe(this, CompanyInfoObserver(this))
        viewModel.companyRoles.observe(this, CompanySettingsObserver<Any?>(0, this))
        viewModel.deviceList.observe(this, AccountListObserver(this))
        viewModel.branchList.observe(this, CompanySettingsObserver<Any?>(1, this))
        viewModel.settings.observe(this, BranchListObserver(this))
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // pendingAction is set and the loading overlay is shown before the role and branch
        // requests go out.
        pendingAction = "retrieve"
        viewModel.settingRepository.getAllCompanyRoles()
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        viewModel.settingRepository.getAllActiveBranches()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the same handling as Back, and returning true reports the navigation as
        // handled.
        onBackPressed()
        return true
    }

}
