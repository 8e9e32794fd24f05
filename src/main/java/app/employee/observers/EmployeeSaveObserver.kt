package app.employee.observers

import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class EmployeeSaveObserver(val activity: EmployeeAddActivity) : Observer<Resource<StatusResponse?>> {

    override fun onChanged(response: Resource<StatusResponse?>?) {
        activity.hideLoading()
        var shouldProcessData = false

        if (response != null) {
            if (response.data != null || response.message != null) {
                if (response.errorMessage == null) {
                    shouldProcessData = true
                } else {
                    val errorMessage = response.errorMessage!!
                    val dialog = i4.b.c.j.a(activity)
                    dialog.a.e = activity.getString(R.string.request_error)
                    dialog.a.g = errorMessage
                    dialog.a.n = true
                    dialog.j(activity.getString(R.string.close), null)
                    dialog.a().show()
                    shouldProcessData = false
                }
            }
        }

        if (shouldProcessData) {
            val data = response?.data
            if (data != null) {
                if (data.error != "") {
                    val errorMessage = data.error ?: activity.getString(R.string.dialog_something_wrong)
                    val dialog = i4.b.c.j.a(activity).apply {
                        a.e = activity.getString(R.string.request_error)
                        a.g = errorMessage
                        a.n = true
                    }
                    dialog.j(activity.getString(R.string.close), null)
                    dialog.a().show()
                } else {
                    val successMessage = data.success ?: activity.getString(R.string.success)
                    val finishActionCallback = FinishActionCallback(this)
                    val dialog = i4.b.c.j.a(activity).apply {
                        a.e = activity.getString(R.string.success)
                        a.g = successMessage
                        a.n = false
                    }
                    dialog.j(
                        activity.getString(R.string.close),
                        SuccessDialogListener(
                            activity,
                            R.string.success,
                            successMessage,
                            finishActionCallback
                        )
                    )
                    dialog.a().show()
                }
            }
        }
    }
}
