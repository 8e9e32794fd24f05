/*
 * Shows a single-choice employee picker as an AlertDialog inside a DialogFragment. The employee
 * list and an optional preselected employee arrive as JSON strings in the fragment arguments and
 * are parsed with Gson when the dialog is built. Tapping a row only updates selectedEmployee and
 * redraws the list. The choice reaches the caller's listener only when Save is pressed with a
 * selection.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.lead.picker.adapter.EmployeeAdapter
import app.crm.callbacks.EmployeeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SelectEmployeeDialog : DialogFragment() {

    /**
     * The caller must assign this before Save is pressed; reading an unset lateinit throws.
     */
    lateinit var listener: EmployeeListener

    var employees: ArrayList<Employee> = arrayListOf()
    var selectedEmployee: Employee? = null
    /**
     * Assigned while the view is inflated; the row callback refers to it, so it exists before any
     * row can be tapped.
     */
    lateinit var adapter: EmployeeAdapter

    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.employee)
        .apply {
            // The preselection is optional and is parsed only when the selectedLeadEmployee
            // argument exists.
            if (arguments?.getString("selectedLeadEmployee") != null) {
                selectedEmployee = Gson().fromJson(
                    arguments?.getString("selectedLeadEmployee"),
                    Employee::class.java
                )
            }
            // The EmployeeListType token gives Gson the full generic type, so the elements are
            // built as Employee objects rather than untyped maps.
            employees = Gson().fromJson(
                arguments?.getString("employeeList"),
                EmployeeListType().type
            )

            setView(requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null).apply {
                adapter =
                    EmployeeAdapter(
                        requireContext(),
                        employees,
                        selectedEmployee,
                        object : EmployeeListener {
                            override fun onEmployeeSelected(employee: Employee) {
                                // All rows are rebound after the selection changes.
                                selectedEmployee = employee
                                adapter.notifyDataSetChanged()
                            }
                        }
                    )
                findViewById<RecyclerView>(R.id.dialogRv).adapter = adapter
            })

            // With a selection the listener is called; with none the dialog is dismissed, so Save
            // never reports a null employee.
            setPositiveButton(R.string.save) { _, _ ->
                selectedEmployee?.let { listener.onEmployeeSelected(it) }
                    ?: dismiss()
            }

            setNegativeButton(R.string.cancel, null)
        }
        .create()

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Subclassing TypeToken keeps List<Employee> available to Gson at runtime.
     */
    class EmployeeListType : TypeToken<List<Employee>>()
}
