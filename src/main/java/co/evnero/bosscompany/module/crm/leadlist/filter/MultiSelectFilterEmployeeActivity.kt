/*
 * Lets the user pick several employees from a searchable list that arrives as JSON in the
 * launching intent, together with the employee numbers already selected. The EmployeeListAdapter
 * holds the same selection list as the activity. Every search builds a fresh adapter over a
 * filtered copy while passing that same list, so picks survive searching. Select-all edits the
 * list in place and refreshes whichever adapter is current.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration

import app.crm.leadlist.filter.EmployeeDoneClickListener
import app.crm.leadlist.filter.EmployeeListAdapter
import app.crm.leadlist.filter.MultiSelectEmployeeListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_multi_select_filter_employee.*

class MultiSelectFilterEmployeeActivity : BaseActivity() {
    private lateinit var adapter: EmployeeListAdapter
    private var employees = arrayListOf<Employee>()
    private var selectedEmployeeNos = arrayListOf<String>()
    // Delegates through a property reference, so reading or assigning selectedList reads or
    // replaces selectedEmployeeNos. An adapter that is already built keeps the list instance it
    // was given.
    var selectedList by this::selectedEmployeeNos

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_filter_employee)

        val intent = intent
        // The type token supplies List<Employee> to Gson, because a class literal alone cannot
        // carry the element type.
        employees = Gson().fromJson(
            intent!!.getStringExtra(
                "employeeList"
            ),
            EmployeeListTypeToken().type
        )
        // With no selectedList extra, the selection starts empty.
        selectedEmployeeNos =
            intent.getStringArrayListExtra(
                "selectedList"
            ) ?: arrayListOf()

        setSupportActionBar(toolbarTb)
        val toolbar = supportActionBar!!
        toolbar.title = getString(R.string.employee)
        toolbar.setDisplayHomeAsUpEnabled(true)

        filterEmployeeRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Passes the selection list itself, not a copy, so in-place edits made by select-all show
        // up after notifyDataSetChanged.
        adapter = EmployeeListAdapter(
            this,
            employees,
            selectedEmployeeNos,
            MultiSelectEmployeeListener(this)
        )
        filterEmployeeRv.adapter = adapter

        activateFilterBt.setOnClickListener(EmployeeDoneClickListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_leads, menu)
        (menu!!.findItem(R.id.itemSearch).actionView as SearchView).apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null or blank query restores every employee. Otherwise an employee stays
                    // when the name or the position name contains the query, ignoring case; for
                    // example "sales" keeps someone whose position is "Sales Manager".
                    if (query.isNullOrBlank()) {
                        adapter = EmployeeListAdapter(
                            this@MultiSelectFilterEmployeeActivity,
                            employees,
                            selectedEmployeeNos,
                            MultiSelectEmployeeListener(this@MultiSelectFilterEmployeeActivity)
                        )
                        filterEmployeeRv.adapter =
                            adapter

                        emptyImageCl.visibility =
                            if (this@MultiSelectFilterEmployeeActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false
                    }

                    // Copying every employee and then removing the misses keeps the matches in
                    // their original order.
                    val filteredEmployees = arrayListOf<Employee>().apply { addAll(employees) }
                    for (employee in employees) {
                        // employeeName must be non-null for every employee. Because of the
                        // short-circuit, positionName is read, and must then be non-null, only
                        // when the name does not match.
                        if (!employee.employeeName!!.toLowerCase()
                                .contains(query.toLowerCase()) && !employee.positionName!!.toLowerCase()
                                .contains(query.toLowerCase())
                        ) {
                            filteredEmployees.remove(employee)
                        }
                    }

                    // Passing the selection list unchanged keeps earlier picks selected, including
                    // employees the filter now hides.
                    adapter = EmployeeListAdapter(
                        this@MultiSelectFilterEmployeeActivity,
                        filteredEmployees,
                        selectedEmployeeNos,
                        MultiSelectEmployeeListener(this@MultiSelectFilterEmployeeActivity)
                    )
                    filterEmployeeRv.adapter =
                        adapter

                    emptyImageCl.visibility =
                        if (this@MultiSelectFilterEmployeeActivity.adapter.itemCount == 0) View.VISIBLE else View.GONE
                    return false
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Typing alone never filters. Only clearing the field reruns the submit path,
                    // which brings back the full list.
                    if (query.isNullOrBlank()) onQueryTextSubmit(query)
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSelectAll -> {
                // Selects every employee, or clears the selection when all are already selected
                if (selectedEmployeeNos.size != employees.size) {
                    selectedEmployeeNos.clear()
                    for (employee in employees) {
                        // employeeNo must be non-null for every employee here.
                        selectedEmployeeNos.add(employee.employeeNo!!)
                    }
                } else {
                    selectedEmployeeNos.clear()
                }
                // Refreshes whichever adapter is set, full or filtered, because both read this
                // selection list.
                adapter.notifyDataSetChanged()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Nothing in this method sets a result before the activity closes.
        finish()
        return super.onSupportNavigateUp()
    }
}
