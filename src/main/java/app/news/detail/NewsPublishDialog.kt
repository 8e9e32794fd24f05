/*
 * A publish-news form in a DialogFragment that loads organisation lists from JSON arguments and
 * opens pickers for choosing a target audience. onCreateDialog inflates rootView, wires every
 * control to a small listener in this package and refills the lists. The listeners write the
 * user's choices straight into the dialog's public fields, and showSourcePicker reads those fields
 * back. Calling showSourcePicker with 10 lists the source kinds, and SourceChoiceListener stores
 * the choice as sourceIndex. Types 0 to 4 then list the items of the matching organisation list.
 * The host gets results through OnPublishListener.
 */
package app.news.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Position
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.OrgSelectionClickListener
import unnamed.TargetDialogClickListener

class NewsPublishDialog(@JvmField val listener: OnPublishListener) : DialogFragment() {
    /**
     * Host-side callback for the publish result; while the dialog is open, the collected values
     * live in the public fields below.
     */
    interface OnPublishListener {
        fun onPublish(
            pushFlag: String,
            showAnnouncementFlag: String,
            sourceIndex: Int,
            specificValue: String?,
            employees: List<Employee>?
        )
    }

    @JvmField var selectedBranch: Branch? = null
    @JvmField var selectedDivision: Division? = null
    @JvmField var selectedDepartment: Department? = null
    @JvmField var selectedPosition: Position? = null
    /**
     * Chosen source kind, 0 to 4 in the order branch, division, department, position, employee,
     * written by SourceChoiceListener from the row picked in the type 10 list.
     */
    @JvmField var sourceIndex: Int = 0

    /**
     * Assigned in onCreateDialog; any listener that looks up views through it must not run before
     * that, or the lateinit access throws.
     */
    lateinit var rootView: View

    /**
     * Filled from the fragment arguments in onCreateDialog and used as row sources in
     * showSourcePicker, where a clicked row position indexes these lists directly.
     */
    @JvmField val branches = mutableListOf<Branch>()
    @JvmField val divisions = mutableListOf<Division>()
    @JvmField val departments = mutableListOf<Department>()
    @JvmField val positions = mutableListOf<Position>()
    @JvmField val employees = mutableListOf<Employee>()

    /**
     * Current employee multi-select, changed by EmployeeSelectListener; it outlives each picker,
     * and reopening the picker uses it to pre-check rows.
     */
    @JvmField var selectedEmployees = mutableListOf<Employee>()
    @JvmField var specificValue: String = ""
    /**
     * Announcement flag kept as a string, "1" when the checkbox is ticked and "0" otherwise, as
     * ShowAnnouncementListener writes it.
     */
    @JvmField var showAnnouncement: String = "0"

    /**
     * Builds and shows one AlertDialog picker: 10 lists the five source kinds, 0 to 4 list the
     * rows of the matching list, and any other value shows a dialog with nothing set.
     */
    fun showSourcePicker(sourceType: Int) {
        val builder = AlertDialog.Builder(requireContext())
        when (sourceType) {
            0 -> {
                builder.setTitle(R.string.choose_branch)
                // Row order follows branches, so the clicked position indexes that list.
                val array = branches.map { it.branchName as CharSequence? }.toTypedArray()
                val listener = OrgSelectionClickListener(0, sourceType, this@NewsPublishDialog)
                builder.setItems(array, listener)
            }

            1 -> {
                builder.setTitle(R.string.choose_division)
                val array = divisions.map { it.divisionName as CharSequence? }.toTypedArray()
                val listener = OrgSelectionClickListener(2, sourceType, this@NewsPublishDialog)
                builder.setItems(array, listener)
            }

            2 -> {
                builder.setTitle(R.string.choose_department)
                val array = departments.map { it.departmentName as CharSequence? }.toTypedArray()
                val listener = OrgSelectionClickListener(1, sourceType, this@NewsPublishDialog)
                builder.setItems(array, listener)
            }

            3 -> {
                builder.setTitle(R.string.choose_position)
                val array = positions.map { it.positionName as CharSequence? }.toTypedArray()
                val listener = OrgSelectionClickListener(3, sourceType, this@NewsPublishDialog)
                builder.setItems(array, listener)
            }

            4 -> {
                builder.setTitle(R.string.select_employees)
                // Rows are pre-checked by matching employeeNo against every entry of
                // selectedEmployees; e.g. three employees with one selection matching the second
                // gives checked = [false, true, false].
                val checked = BooleanArray(employees.size) { false }
                employees.forEachIndexed { index, employee ->
                    selectedEmployees.forEach {
                        if (employee.employeeNo == it.employeeNo) {
                            checked[index] = true
                        }
                    }
                }
                val array = employees.map { it.employeeName as CharSequence? }.toTypedArray()
                val listener = EmployeeSelectListener(this, sourceType)
                // Checking or unchecking a row updates selectedEmployees at once, and the OK
                // button then goes to OrgSelectionClickListener with code 4.
                builder.setMultiChoiceItems(array, checked, listener)
                builder.setPositiveButton(R.string.ok,
                    OrgSelectionClickListener(4, sourceType, this@NewsPublishDialog)
                )
            }

            10 -> {
                // Label order matches types 0 to 4 above, so the position SourceChoiceListener
                // stores as sourceIndex names the same kind as those cases.
                val array = arrayOf(
                    getString(R.string.branch),
                    getString(R.string.division),
                    getString(R.string.department),
                    getString(R.string.position),
                    getString(R.string.employee),
                )
                builder.setTitle(R.string.choose_source)
                val listener = SourceChoiceListener(array, this@NewsPublishDialog, sourceType)
                builder.setItems(array, listener)
            }

            else -> {}
        }
        builder.show()
    }


    /**
     * The view is inflated with no parent because setView attaches it to the dialog; the
     * annotation silences the lint warning about a null root.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        rootView = inflater.inflate(R.layout.dialog_news_publish, null)
        val publishNews = getString(R.string.publish_news)
        builder.setTitle(publishNews)

        // Each clickable view gets its own TargetDialogClickListener with a distinct integer code
        // from 0 to 5, which tells the shared listener type which view was pressed.
        rootView.findViewById<RadioGroup>(R.id.isAllEmployeeRg).setOnCheckedChangeListener(
            AllEmployeeRadioListener(this@NewsPublishDialog)
        )

        rootView.findViewById<TextView>(R.id.sourceTv).setOnClickListener(
            TargetDialogClickListener(0,this@NewsPublishDialog)
        )

        rootView.findViewById<TextView>(R.id.specificTv).setOnClickListener (
            TargetDialogClickListener(1,this@NewsPublishDialog)
        )

        rootView.findViewById<Button>(R.id.publishWithPushBt).setOnClickListener (
            TargetDialogClickListener(2,this@NewsPublishDialog)
        )

        rootView.findViewById<Button>(R.id.publishWithoutPushBt).setOnClickListener (
            TargetDialogClickListener(3,this@NewsPublishDialog)
        )

        rootView.findViewById<Button>(R.id.cancelBt).setOnClickListener (
            TargetDialogClickListener(4,this@NewsPublishDialog)
        )

        rootView.findViewById<LinearLayout>(R.id.showAnnouncementLl).setOnClickListener (
            TargetDialogClickListener(5,this@NewsPublishDialog)
        )

        rootView.findViewById<AppCompatCheckBox>(R.id.showAnnouncementCb).setOnCheckedChangeListener (
            ShowAnnouncementListener(this@NewsPublishDialog)
        )

        // The lists are emptied before refilling so that a recreated dialog does not append a
        // second copy of each one.
        branches.clear()
        divisions.clear()
        departments.clear()
        positions.clear()
        employees.clear()

        // Each of the five keys must hold a JSON array of the matching type, because Gson returns
        // null for an absent key; with no arguments at all, every list stays empty and the pickers
        // show no rows.
        if (arguments != null) {
            val branchData: List<Branch> = Gson().fromJson(
                arguments?.getString("BRANCH_DATA"),
                BranchListToken().type
            )
            branches.addAll(branchData)

            val divisionData: List<Division> = Gson().fromJson(
                arguments?.getString("DIVISION_DATA"),
                object : TypeToken<List<Division>>() {}.type
            )
            divisions.addAll(divisionData)

            val departmentData: List<Department> = Gson().fromJson(
                arguments?.getString("DEPARTMENT_DATA"),
                object : TypeToken<List<Department>>() {}.type
            )
            departments.addAll(departmentData)

            val positionData: List<Position> = Gson().fromJson(
                arguments?.getString("POSITION_DATA"),
                object : TypeToken<List<Position>>() {}.type
            )
            positions.addAll(positionData)

            val employeeData: List<Employee> = Gson().fromJson(
                arguments?.getString("EMPLOYEE_DATA"),
                object : TypeToken<List<Employee>>() {}.type
            )
            employees.addAll(employeeData)
        }

        builder.setView(rootView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
