/*
 * Receives the grade-list result for EmployeeAddActivity and either replaces the activity's
 * departments list or shows the request error in a cancelable dialog.
 */
package app.employee.observers

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class GradeListObserver(val activity: EmployeeAddActivity) : Observer<Resource<List<Department>>?> {
    override fun onChanged(response: Resource<List<Department>>?) {
        // Hidden first, so the loading state ends even when the response is ignored below.
        activity.hideLoading()

        // A null response, or one with neither data nor message, leaves departments as it was.
        if (response != null)
            if (response.data != null || response.message != null)
                if (response.errorMessage == null) {
                    activity.departments.apply {
                        this.clear()
                        // Cleared then refilled; null data with a message gives an empty
                        // departments list, and an errorMessage leaves the old entries untouched.
                        this.addAll(response.data ?: listOf())
                    }
                }
                else {
                    val languagemsg = response.errorMessage!!
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(languagemsg)
                        setCancelable(true)
                    }.also {
                        it.setPositiveButton(activity.getString(R.string.close), null)
                        it.create().show()
                    }
                }
    }
}
