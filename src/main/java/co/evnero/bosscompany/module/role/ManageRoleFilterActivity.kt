/*
 * Shows the role filter screen. onCreate copies five item lists from the shared RoleHolder view
 * model, puts a select-all entry in front of each, and draws each category's current selection as
 * a short label. updateSelectionText builds one label and also restyles the save button.
 * showFilterDialog packs one list and its selection into JSON arguments for RoleFilterDialog, with
 * a FilterResultListener bound to this activity.
 */
package co.evnero.bosscompany.module.role

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.role.lazy.RoleHolder
import app.role.ui.ApplyFilterClickListener
import app.role.ui.FilterClickListener
import app.role.ui.FilterResultListener
import app.role.ui.RoleFilterDialog
import app.ui.model.SelectionDialogData
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageRoleFilterActivity : BaseActivity() {
    val viewModel: RoleHolder by viewModel()

    /**
     * After onCreate, each item list starts with a select-all entry with id "-1", so index 0 never
     * names a real item.
     */
    var branches = arrayListOf<Branch>()
    var divisions = arrayListOf<Division>()
    var departments = arrayListOf<Department>()
    var positions = arrayListOf<Position>()
    var employees = arrayListOf<Employee>()

    /**
     * In this file the name lists are only tested for emptiness, which decides the label text and
     * the save button style.
     */
    var branchNames = arrayListOf<String>()
    var divisionNames = arrayListOf<String>()
    var departmentNames = arrayListOf<String>()
    var positionNames = arrayListOf<String>()
    var employeeNames = arrayListOf<String>()

    /**
     * These are positions in the item lists above, counted with the select-all entry at 0, so a
     * stored 0 means everything is chosen (see allId).
     */
    var branchIndexes = arrayListOf<Int>()
    var divisionIndexes = arrayListOf<Int>()
    var departmentIndexes = arrayListOf<Int>()
    var positionIndexes = arrayListOf<Int>()
    var employeeIndexes = arrayListOf<Int>()

    /**
     * Example: with list [All, A, B, C, D], selectedIndex [1, 3] gives "A, C", and [1, 3, 4] gives
     * "A, C +1 " followed by the R.string.more text. Any selection holding 0 shows the allText
     * string. Every index must be a valid position in list.
     */
    fun updateSelectionText(
        selectedIndex: ArrayList<Int>,
        names: ArrayList<String>,
        allText: Int,
        list: ArrayList<String>,
        textView: TextView
    ) {
        var selectedEmployeeText = ""
        // An empty names list clears the label even when indexes are stored.
        if (selectedIndex.isEmpty() || names.isEmpty()) selectedEmployeeText = ""
        else when {
            // Select-all wins over any other indexes chosen along with it.
            selectedIndex.contains(0) -> selectedEmployeeText = getString(allText)
            selectedIndex.size <= 2 -> {
                for (position in selectedIndex) {
                    selectedEmployeeText += list[position] + ", "
                }

                // The loop ran at least once, so the text is at least two characters long and the
                // trailing ", " can be cut.
                selectedEmployeeText = selectedEmployeeText.substring(
                    0,
                    selectedEmployeeText.length - 2
                )
            }

            else -> {
                // Show the first two selections followed by the count of the remaining ones.
                for (index in 0..1) {
                    selectedEmployeeText += list[selectedIndex[index]] + ", "
                }

                // Remove the trailing separator from the string.
                selectedEmployeeText = selectedEmployeeText.substring(
                    0,
                    selectedEmployeeText.length - 2
                )
                selectedEmployeeText += " +" + (selectedIndex.size - 2) + " " + getString(R.string.more)
            }
        }

        textView.text = selectedEmployeeText

        // This check reads the four stored name lists, not the arguments. employeeNames plays no
        // part, so an empty employee category does not disable saving.
        if (!branchNames.isEmpty() && !divisionNames.isEmpty() && !departmentNames.isEmpty() && !positionNames.isEmpty())
            findViewById<Button>(R.id.toolbarSubtitleSaveBt).styleEnabledToolbarButton()
        else
            findViewById<Button>(R.id.toolbarSubtitleSaveBt).styleDisabledToolbarButton()
    }

    companion object {
        /**
         * filterListNo must be at least as long as filterList, because both arrays are filled by
         * the same index. If it is longer, its extra slots stay as empty strings in noArr.
         */
        @JvmStatic
        fun showFilterDialog(
            activity: ManageRoleFilterActivity, filterList: ArrayList<String>,
            filterListNo: ArrayList<String>, selectedIndex: ArrayList<Int>,
            headerRes: Int, moduleNo: String
        ) {
            val nameArr = Array(filterList.size) { "" }
            val noArr = Array(filterListNo.size) { "" }
            for ((index, name) in filterList.withIndex()) {
                nameArr[index] = name
                noArr[index] = filterListNo[index]
            }
            val title = activity.getString(headerRes)
            val filterRole =
                SelectionDialogData(nameArr, noArr, selectedIndex, title, moduleNo)

            val bundle = Bundle()
            // The dialog data goes as one Gson JSON string under the "filterRole" argument key.
            bundle.putString("filterRole", Gson().toJson(filterRole))

            val dialogRole = RoleFilterDialog()
            // The listener is set as a field, not put in the arguments bundle.
            dialogRole.listener = FilterResultListener(activity)
            dialogRole.arguments = bundle

            dialogRole.show(activity.supportFragmentManager, null)
        }

        /**
         * This matches the select-all entry that onCreate inserts at position 0 of each list.
         */
        const val allId = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_role_filter)
        setSupportActionBar(findViewById(R.id.toolbarSubtitleSaveTb))
        supportActionBar!!.apply {
            setTitle(getString(R.string.add_role))
            setSubtitle(getString(R.string.filter_data))
            setDisplayHomeAsUpEnabled(true)
        }
        // An isEdit extra only changes the title; the rest of the setup is the same.
        if (intent != null && intent.getBooleanExtra("isEdit", false)) {
            supportActionBar!!.setTitle(getString(R.string.edit_role))
        }

        // Each !! throws if the view model has not yet received that data. Copying into new
        // ArrayLists keeps the select-all inserts out of the view model's own lists.
        branches = ArrayList(viewModel.branches().value!!.data!!)
        divisions = ArrayList(viewModel.divisions().value!!.data!!)
        departments = ArrayList(viewModel.departments().value!!.data!!)
        positions = ArrayList(viewModel.positions().value!!.data!!)
        employees = ArrayList(viewModel.employees().value!!.data!!)
        // The first entry of every list stands for "select all".
        branches.add(0, Branch("-1", getString(R.string.select_all)))
        divisions.add(0, Division("-1", getString(R.string.select_all)))
        departments.add(0, Department("-1", getString(R.string.select_all)))
        positions.add(0, Position("-1", getString(R.string.select_all)))
        employees.add(0, Employee("-1", getString(R.string.select_all)))

        branchIndexes = ArrayList(viewModel.branchIndexes().value!!)
        divisionIndexes = ArrayList(viewModel.divisionIndexes().value!!)
        departmentIndexes = ArrayList(viewModel.departmentIndexes().value!!)
        positionIndexes = ArrayList(viewModel.positionIndexes().value!!)
        employeeIndexes = ArrayList(viewModel.employeeIndexes().value!!)
        branchNames = ArrayList(viewModel.branchNames().value!!)
        divisionNames = ArrayList(viewModel.divisionNames().value!!)
        departmentNames = ArrayList(viewModel.departmentNames().value!!)
        positionNames = ArrayList(viewModel.positionNames().value!!)
        employeeNames = ArrayList(viewModel.employeeNames().value!!)

        findViewById<RelativeLayout>(R.id.branchRl)
            .setOnClickListener(FilterClickListener(this))
        findViewById<RelativeLayout>(R.id.divisionRl)
            .setOnClickListener(FilterClickListener(this))
        findViewById<RelativeLayout>(R.id.departmentRl)
            .setOnClickListener(FilterClickListener(this))
        findViewById<RelativeLayout>(R.id.positionRl)
            .setOnClickListener(FilterClickListener(this))
        findViewById<RelativeLayout>(R.id.employeeRl)
            .setOnClickListener(FilterClickListener(this))
        // One scratch list is reused for each category. updateSelectionText sets the label before
        // it returns, so clearing the list afterwards leaves the shown text alone. A null name
        // throws here.
        var list = arrayListOf<String>()
        branches.forEach { list.add(it.branchName!!) }
        updateSelectionText(
            branchIndexes, branchNames,
            R.string.all_branches, list, findViewById(R.id.selectedBranchTv)
        )
        list.clear()
        divisions.forEach { list.add(it.divisionName!!) }
        updateSelectionText(
            divisionIndexes, divisionNames,
            R.string.all_divisions, list, findViewById(R.id.selectedDivisionTv)
        )
        list.clear()
        departments.forEach { list.add(it.departmentName!!) }
        updateSelectionText(
            departmentIndexes, departmentNames,
            R.string.all_departments, list, findViewById(R.id.selectedDepartmentTv)
        )
        list.clear()
        positions.forEach { list.add(it.positionName!!) }
        updateSelectionText(
            positionIndexes, positionNames,
            R.string.all_positions, list, findViewById(R.id.selectedPositionTv)
        )
        list.clear()
        employees.forEach { list.add(it.employeeName!!) }
        updateSelectionText(
            employeeIndexes, employeeNames,
            R.string.all_employees, list, findViewById(R.id.selectedEmployeeTv)
        )

        findViewById<Button>(R.id.toolbarSubtitleSaveBt)
            .setOnClickListener(ApplyFilterClickListener(this))
    }

    /**
     * Up navigation only finishes the activity; nothing is written back to the view model.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
