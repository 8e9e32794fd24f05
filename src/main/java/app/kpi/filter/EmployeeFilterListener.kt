/*
 * Returns a picked employee number to whoever launched KpiFilterEmployeeActivity by setting an OK
 * result and closing that screen. Only onTemplateSelected acts; the two list-selection methods are
 * empty.
 */
package app.kpi.filter

import android.app.Activity
import android.content.Intent

import app.kpi.listeners.FilterSelectionListener

import co.evnero.bosscompany.module.kpi.filter.KpiFilterEmployeeActivity

class EmployeeFilterListener(private val activity: KpiFilterEmployeeActivity):
    FilterSelectionListener {
    override fun onEmployeesSelected(selectedUsername: MutableList<String>) {
    }

    override fun onPeriodsSelected(selectedEmployee: MutableList<String>) {

    }

    override fun onTemplateSelected(employeeNo: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("selectedEmployee", employeeNo)
        // setResult has to run before finish, or the caller would not receive the
        // "selectedEmployee" extra.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

}
