/*
 * Builds the screen for adding or editing a KPI, where the user picks a template, a period,
 * employees and evaluators on separate screens started for a result. onCreate reads the "action"
 * extra, and for "edit" also a KpiList decoded from JSON; it then wires click listeners, a name
 * watcher and view-model observers, shows the loading view and asks the repository for templates,
 * periods and employees. onActivityResult stores each returned selection by request code and turns
 * it into a summary label. Every result, like every evaluator removal, ends in updateSaveButton,
 * which enables saving only once all five inputs are present.
 */
package co.evnero.bosscompany.module.kpi.dashboard

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectEmployeeActivity

import com.google.gson.Gson

import app.core.main.feature.kpi.dashboard.KpiCountObserver
import app.core.main.feature.kpi.dashboard.KpiHomeObserver
import app.kpi.dashboard.KpiManageResultObserver
import app.core.main.feature.kpi.dashboard.KpiNameTextWatcher
import app.kpi.dashboard.NorsaTecListObserver
import app.kpi.dashboard.KpiTemplateObserver
import app.kpi.dashboard.evaluator.KpiEvaluatorFragment
import app.kpi.callback.EvaluatorListCallback
import app.kpi.viewmodel.HomeViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import app.network.api.makeVisible
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton

import kotlinx.android.synthetic.main.activity_kpi_manage.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.KpiManageClickListener

class KpiManageActivity : BaseActivity() {
    val viewModel: HomeViewModel by viewModel()
    /**
     * Holds "add", "edit" or an empty string; it picks the toolbar title, the evaluator layout and
     * the branch taken when evaluators come back.
     */
    lateinit var action: String
    @JvmField var kpiList: KpiList? = null
    @JvmField var kpiNo: String? = null
    @JvmField var templateNo: String? = null
    @JvmField var periodNo: String? = null
    @JvmField var kpiName: String = ""

    /**
     * These lists map selected numbers and user names back to display names; an empty employees
     * list also blocks opening the evaluator picker.
     */
    @JvmField var templates = ArrayList<KpiTemplate>()
    @JvmField var periods = ArrayList<NorsaTec>()
    @JvmField var employees = ArrayList<Employee>()
    @JvmField var evaluatorLists = ArrayList<KpiEvaluatorList>()
    /**
     * Holds employee numbers, which are matched against Employee.employeeNo.
     */
    @JvmField var selectedEmployeeNos = ArrayList<String>()
    /**
     * Holds user names, which are matched against Employee.userName and the company's userName.
     */
    @JvmField var selectedEvaluatorNames = ArrayList<String>()

    @JvmField val gson = Gson()

    @SuppressLint("SetTextI18n")
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes are 1 for template, 2 for period, 3 for employees and 4 for
        // evaluators; a result that is not RESULT_OK leaves the stored selection unchanged.
        when (requestCode) {
            1 -> { // kpi template filter
                if (resultCode == RESULT_OK) {
                    templateNo = data?.getStringExtra("selectedTemplate")

                    // If no template has the returned number, firstOrNull yields null and the
                    // label shows no text.
                    selectedKpiTemplateTv.text =
                        templates.firstOrNull { r -> r.kpiTemplateNo == templateNo }?.kpiTemplateName

                }
            }
            2 -> { // periode filter
                if (resultCode == RESULT_OK) {
                    periodNo = data?.getStringExtra("selectedPeriod")!!

                    selectedKpiPeriodeTv.text =
                        periods.firstOrNull { r -> r.norsaTecNo == periodNo }?.norsaTecName

                }
            }
            3 -> { // kpi employee filter
                if (resultCode == RESULT_OK) {
                    selectedEmployeeNos = data?.getStringArrayListExtra("selectedEmployee")!!
                    // The label names at most two employees. For example, five selections give
                    // "NameA, NameB + 3" followed by the R.string.more text, and an unknown number
                    // renders as "null".
                    selectedKpiEmployeeTv.text = when (selectedEmployeeNos.size) {
                        2 -> "${employees.firstOrNull { e -> (e.employeeNo == selectedEmployeeNos[0]) }?.employeeName}" +
                                ", ${employees.firstOrNull { e -> (e.employeeNo == selectedEmployeeNos[1]) }?.employeeName}"
                        1 -> {
                            employees.firstOrNull { e -> (e.employeeNo == selectedEmployeeNos[0]) }?.employeeName
                        }
                        0 -> {
                            ""
                        }
                        else -> {
                            "${employees.firstOrNull { e -> (e.employeeNo == selectedEmployeeNos[0]) }?.employeeName}" +
                                    ", ${employees.firstOrNull { e -> (e.employeeNo == selectedEmployeeNos[1]) }?.employeeName} + ${selectedEmployeeNos.size - 2} ${getString(R.string.more)}"
                        }
                    }
                }
            }
            4 -> { // kpi evaluator filter
                //If request successful

                if (resultCode == RESULT_OK) {
                    // In "add" mode the evaluators appear as list rows; in "edit" mode they appear
                    // only as a summary text.
                    when (action) {
                        "add" -> {
                            // Both lists are emptied so that rows from an earlier pick are not
                            // kept alongside the new ones.
                            selectedEvaluatorNames.clear()
                            evaluatorLists.clear()
                            selectedEvaluatorNames =
                                data?.getStringArrayListExtra("selectedEmployeeEvaluator")!!

                            for (d in selectedEvaluatorNames) {
                                // Each returned name becomes a row that carries only the name in
                                // its second argument.
                                val evaluatorList = KpiEvaluatorList("", d, "", "", null)
                                evaluatorLists.add(evaluatorList)
                            }

                            // A fresh adapter is built over the refilled evaluatorLists so the
                            // rows match the new selection.
                            evaluatorRv.adapter =
                                createEvaluatorAdapter(evaluatorLists)
                        }
                        "edit" -> {

                            selectedEvaluatorNames.clear()

                            selectedEvaluatorNames = data?.getStringArrayListExtra("selectedEmployeeEvaluator")!!

                            if (selectedEvaluatorNames.size != 0) {
                                // The first name resolves to the company-account label when it
                                // equals the company's user name; otherwise it becomes the
                                // matching employee's name, or an empty string when there is none.
                                val evaluatorName1 =
                                    if (viewModel.getCompany()?.userName == selectedEvaluatorNames[0]) getString(
                                        R.string.company_account
                                    )
                                    else {

                                        employees.firstOrNull { e -> (e?.userName == selectedEvaluatorNames[0]) }?.employeeName ?: ""
                                    }

                                // The cases mirror the employee label. For example, four
                                // evaluators show "First, Second + 2" followed by the
                                // R.string.more text.
                                when (selectedEvaluatorNames.size) {
                                    1 -> {
                                        selectedKpiEvaluatorTv.text = evaluatorName1
                                    }
                                    2 -> {
                                        val evaluatorName2 =
                                            if (viewModel.getCompany()?.userName == selectedEvaluatorNames[1]) getString(
                                                R.string.company_account
                                            )
                                            else employees.firstOrNull { e -> (e?.userName == selectedEvaluatorNames[1]) }?.employeeName ?: ""

                                        selectedKpiEvaluatorTv.text = "$evaluatorName1, $evaluatorName2"
                                    }
                                    else -> {
                                        val evaluatorName2 =
                                            if (viewModel.getCompany()?.userName == selectedEvaluatorNames[1]) getString(
                                                R.string.company_account
                                            )
                                            else employees.firstOrNull { e -> (e?.userName == selectedEvaluatorNames[1]) }?.employeeName ?: ""

                                        selectedKpiEvaluatorTv.text =
                                            "$evaluatorName1, $evaluatorName2 + ${selectedEvaluatorNames.size - 2} ${getString(R.string.more)}"

                                    }
                                }
                            } else {
                                selectedKpiEvaluatorTv.text = ""
                            }




                        }
                    }


                }

            }
        }

        // This runs after every result, including cancelled ones, so the button always reflects
        // the current fields.
        updateSaveButton()
    }

    companion object {
        /**
         * This is the click-listener index for the template row; the other rows use 1 to 5.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Wraps the rows in a KpiEvaluatorFragment used as the RecyclerView adapter. Its callback
     * removes a row, or opens the multi-select evaluator screen whose result returns to request
     * code 4.
     */
    fun createEvaluatorAdapter(evaluatorLists: List<KpiEvaluatorList>): KpiEvaluatorFragment {
        return KpiEvaluatorFragment(
            this, evaluatorLists, object : EvaluatorListCallback {
                override fun onEvaluatorsFiltered(kpiEvaluatorList: KpiEvaluatorList) {
                    // The activity field is named explicitly because the parameter shadows it.
                    // Both callers pass that same list, so notifyDataSetChanged shows the removal.
                    this@KpiManageActivity.evaluatorLists.remove(kpiEvaluatorList)
                    // The matching name is removed too, so a later picker launch and
                    // updateSaveButton both see the shortened selection.
                    selectedEvaluatorNames.remove(kpiEvaluatorList.evaluatorUserName)
                    evaluatorRv.adapter?.notifyDataSetChanged()
                    updateSaveButton()
                }

                override fun onEvaluatorsLoaded(kpiEvaluatorList: KpiEvaluatorList) {
                    // With no employees loaded the picker would have nothing to list, so a toast
                    // is shown instead.
                    if (employees.isEmpty()) {
                        Toast.makeText(
                            this@KpiManageActivity,
                            R.string.filter_data_was_not_retrieved_successfully,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        val intent = Intent(
                            this@KpiManageActivity,
                            KpiFilterMultiSelectEmployeeActivity::class.java
                        )
                        // The current selection goes to the picker under the same key that
                        // onActivityResult reads back.
                        intent.putStringArrayListExtra(
                            "selectedEmployeeEvaluator",
                            selectedEvaluatorNames
                        )

                        // The code 4 must match the evaluator branch in onActivityResult.
                        startActivityForResult(
                            intent,
                            4
                        )
                    }

                }
            }
        )
    }

    fun updateSaveButton() {
        // The trimmed name is cached in kpiName, so a name made only of spaces counts as blank.
        kpiName = kpiNameXet.textTrimmed
        // Saving stays disabled until there is a name, a template number, a non-empty period, at
        // least one employee and at least one evaluator.
        if (kpiName.isBlank() || templateNo == null ||
            periodNo.isNullOrEmpty() || selectedEmployeeNos.isEmpty() ||
            selectedEvaluatorNames.isEmpty()
        ) {

            styleDisabledButton(kpiSaveBt)

        } else {
            styleEnabledButton(kpiSaveBt)

        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_kpi_manage)

        setSupportActionBar(toolbarTb)
        // With no extras, action is never assigned here.
        if (intent.extras != null) {
            action = intent?.getStringExtra("action") ?: ""
        }

        if (action == "edit") {
            // In edit mode the KPI arrives as a JSON string under "kpiList" and is decoded with
            // Gson into a KpiList.
            kpiList = gson.fromJson(intent?.getStringExtra("kpiList") ?: "", KpiList::class.java)
            kpiNo = kpiList?.kpiNo

        }

        when (action) {
            "add" -> {
                supportActionBar?.setTitle(getString(R.string.new_kpi))
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            "edit" -> {
                supportActionBar?.setTitle(getString(R.string.edit_kpi))
                supportActionBar?.setDisplayHomeAsUpEnabled(true)

                // Prefills the name field from the KPI being edited.
                kpiName = kpiList?.kpiName!!

                kpiNameXet.setTextEx(kpiName)
                kpiSaveBt.setText(R.string.save)

                // Edit mode shows the evaluator filter row and hides the label and list used in
                // add mode.
                kpiFilterEvaluatorLl.visibility = View.VISIBLE
                evaluatorLabelLl.visibility = View.GONE
                evaluatorRv.visibility = View.GONE

                // Sets the button style right away, because the name is the only field prefilled
                // here.
                updateSaveButton()
            }
        }

        // The orientation value 1 is DividerItemDecoration.VERTICAL, which puts dividers between
        // rows.
        evaluatorRv.addItemDecoration(
            DividerItemDecoration(
                this,
                1
            )
        )
        // The adapter starts over the empty evaluatorLists, which the add branch refills later.
        evaluatorRv.adapter =
            createEvaluatorAdapter(evaluatorLists)


        // Each row gets a KpiManageClickListener with its own index, and the save button uses
        // index 5.
        kpiFilterTemplateLl.setOnClickListener(KpiManageClickListener(DEFAULT_INDEX, this))
        kpiFilterPeriodLl.setOnClickListener(KpiManageClickListener(1, this))
        kpiFilterEmployeeLl.setOnClickListener(KpiManageClickListener(2, this))
        kpiFilterEvaluatorLl.setOnClickListener(KpiManageClickListener(3, this))
        addTv.setOnClickListener(KpiManageClickListener(4, this))
        // The watcher receives the activity, so edits to the name can reach it.
        kpiNameXet.addTextChangedListener(KpiNameTextWatcher(this))
        kpiSaveBt.setOnClickListener(KpiManageClickListener(5, this))

        // The observers are registered with the activity as lifecycle owner before the loads
        // start, so they receive the results the repository delivers.
        viewModel.apply {
            employeeCount.observe(this@KpiManageActivity, KpiTemplateObserver(this@KpiManageActivity))
            kpiCount.observe(this@KpiManageActivity, NorsaTecListObserver(this@KpiManageActivity))
            homeData.observe(this@KpiManageActivity, KpiHomeObserver(this@KpiManageActivity))
            evaluatorCount.observe(this@KpiManageActivity, KpiCountObserver(this@KpiManageActivity))
            periodCount.observe(this@KpiManageActivity, KpiManageResultObserver(this@KpiManageActivity))
        }

        // The loading view is shown before the three repository loads begin.
        loadingRl.makeVisible()
        viewModel.apply {
            repository.fetchTemplates()
            repository.loadPeriods()
            repository.loadEmployees()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish closes this screen whatever super returns, and no result is set for the caller.
        finish()
        return super.onSupportNavigateUp()
    }
}
