/*
 * Receives the list of absence reasons for AbsenceAddActivity as a Resource, shows any request
 * error in a dialog and otherwise stores the list on the activity.
 */
package app.absence.callback2

import androidx.lifecycle.Observer
import androidx.appcompat.app.AlertDialog
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import kotlinx.android.synthetic.main.activity_absence_add.*

class AbsenceListObserver<T>(private val activity: AbsenceAddActivity) : Observer<Resource<T>> {
    override fun onChanged(absenceReasonResponse: Resource<T>?) {
        // Runs before any check, so it happens on every emission, including a null one.
        activity.loadingRl.setGone()

        absenceReasonResponse?.let { response ->
            var continueCheck = true

            // The empty check comes first: a resource with neither data nor message is ignored,
            // and only otherwise is an error message looked for.
            when {
                response.data == null && response.message == null -> continueCheck = false
                response.getErrorMessage() != null -> {
                    val errorMessage = response.getErrorMessage()

                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(errorMessage)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()

                    continueCheck = false
                }
            }

            // Reached only when there is data or a message and no error; null data leaves
            // absenceReasons unchanged.
            if (continueCheck) {
                val reasonsList = response.data as List<Nothing>?

                reasonsList?.let {
                    activity.absenceReasons = it
                }
            }
        }
    }
}
