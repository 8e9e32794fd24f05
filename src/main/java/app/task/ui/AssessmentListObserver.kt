/*
 * Observes a Resource holding a list of Employee for AddTaskFragment. Every emission first hides
 * the fragment's progress indicator. A resource with an errorMessage opens a closable error
 * dialog. Otherwise the fragment's employees list is replaced with the received data.
 */
package app.task.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R

class AssessmentListObserver<T>(private val fragment: AddTaskFragment) : Observer<T> {

    override fun onChanged(data: T?) {
        // An unchecked cast: the generic T is assumed to be this Resource type, and a different
        // payload fails only when its fields are read.
        val resource = data as Resource<List<co.evnero.bosscompany.data.response.Employee>>?
        fragment.apply {
            AddTaskFragment.setProgressVisible(this, false)
            val context = this.requireContext()
            // A resource with neither data nor message is ignored after the progress indicator is
            // hidden.
            if (resource != null && (resource.data !== null || resource.message !== null)) {
                if (resource.errorMessage !== null) {
                    val message = resource.errorMessage
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(context.getString(R.string.close), null)
                        .show()
                } else {

                    employees.clear()
                    // A null data list clears the employees without adding any.
                    employees.addAll(resource.data ?: emptyList())


                }
            }

        }
    }
}
