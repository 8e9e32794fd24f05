/*
 * Lets the user tick employees, or evaluators, in a searchable list and hands the chosen strings
 * back as the activity result. Which of the two modes runs depends on which intent extra arrives.
 * onCreate loads the employee list, takes over the preselected strings and calls setupList.
 * setupList installs the adapter, search box, scroll behaviour and save button. The adapter
 * callback replaces selectedEmployees or selectedEvaluators with a fresh copy. Every rebuilt
 * adapter receives those current lists, so ticks survive searching.
 */
package co.evnero.bosscompany.module.kpi.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.kpi.filter2.SelectableEmployeeAdapter
import app.kpi.listeners.FilterSelectionListener
import app.kpi.viewmodel2.KpiEmployeeViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_kpi_filter_employee.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiFilterMultiSelectEmployeeActivity : BaseActivity() {
    private val viewModel by viewModel<KpiEmployeeViewModel>()
    /**
     * Replaced, not mutated, by the adapter callback, so adapters built afterwards see the newer
     * list.
     */
    private var selectedEmployees = arrayListOf<String>()
    private var selectedEvaluators = arrayListOf<String>()
    private var employees = arrayListOf<Employee>()

    private fun createAdapter(list: List<Employee>, isEvaluator: Boolean) =
        SelectableEmployeeAdapter(this, list, selectedEmployees, selectedEvaluators, isEvaluator,
            object : FilterSelectionListener {
                // Despite its name, this callback carries the employee selection;
                // onEmployeesSelected carries the evaluator selection.
                override fun onPeriodsSelected(selectedEmployee: MutableList<String>) {
                    selectedEmployees = ArrayList(selectedEmployee)
                }

                override fun onEmployeesSelected(selectedUsername: MutableList<String>) {
                    selectedEvaluators = ArrayList(selectedUsername)
                }

                override fun onTemplateSelected(employeeNo: String) {

                }
            })

    fun setupList(isEvaluator: Boolean) {
        // Same adapter construction as the blank-query branch below, so the initial list matches a
        // cleared search.
        kpiFilterRv.adapter = createAdapter(employees, isEvaluator)

        kpiFilterSearchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A query of only whitespace counts as blank and restores the full list.
                if (editable == null || editable.isBlank()) {
                    kpiFilterRv.adapter = createAdapter(employees, isEvaluator)
                    emptyImageCl.setGone()
                    kpiFilterRv.makeVisible()
                } else {
                    // Starting from a full copy and removing misses keeps the original order and
                    // leaves employees itself untouched.
                    val query = ArrayList<Employee>(employees)
                    employees.forEach {
                        // Case-insensitive substring match on name, userName or employeeID, with
                        // null fields read as empty; for example, the query "k1" matches
                        // employeeID "K12".
                        if (!it.employeeName.orEmpty().toLowerCase().contains(editable.toString().toLowerCase())
                            && !it.userName.orEmpty().toLowerCase().contains(editable.toString().toLowerCase())
                            && !it.employeeID.orEmpty().toLowerCase().contains(editable.toString().toLowerCase())) {
                            query.remove(it)
                        }
                    }

                    kpiFilterRv.adapter = createAdapter(query, isEvaluator)

                    // With no match, the list is swapped for the empty-state image.
                    if (query.isEmpty()) {
                        emptyImageCl.makeVisible()
                        kpiFilterRv.setGone()
                    } else {
                        emptyImageCl.setGone()
                        kpiFilterRv.makeVisible()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        kpiFilterRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (dy > 0) hides the save button; scrolling up or a zero delta
                // shows it again.
                if (dy > 0) kpiFilterSaveFab.hide() else kpiFilterSaveFab.show()
            }
        })

        kpiFilterSaveFab.setOnClickListener {
            val intent = Intent()
            // Only the list for the current mode is returned, under the same key it arrived with.
            if (!isEvaluator) intent.putStringArrayListExtra("selectedEmployee", selectedEmployees)
            else intent.putStringArrayListExtra("selectedEmployeeEvaluator", selectedEvaluators)

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_filter_employee)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(
                R.string.select_employee)
            setDisplayHomeAsUpEnabled(true)
        }

        // Reads whatever value the repository already holds without waiting for one; if there is
        // none, the list starts empty.
        val data = viewModel.kpiRepository.getEmployees().value?.data
        employees =
                ArrayList(data ?: emptyList())

        if (intent?.getStringArrayListExtra("selectedEmployee") != null) {
            // An extra that is present replaces the default empty selection, so previous choices
            // appear already ticked.
            selectedEmployees = intent?.getStringArrayListExtra("selectedEmployee")!!
            setupList(false)
        }

        if (intent?.getStringArrayListExtra("selectedEmployeeEvaluator") != null) {
            selectedEvaluators = intent?.getStringArrayListExtra("selectedEmployeeEvaluator")!!
            // The company account itself can also be picked as an evaluator
            employees.add(0, Employee(
                viewModel.kpiRepository.getSpecificData()?.company?.userName,
                null,
                viewModel.kpiRepository.getSpecificData()?.company?.companyName,
                getString(R.string.company_account),
                null, null, null
            )
            )

            setupList(true)
        }
    }

    /**
     * Finishing here never calls setResult, so the caller receives the default cancelled result
     * and keeps its old selection.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
