package app.started

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.started.StartedActivity
import app.core.ui.SuccessDialogListener

class DepartmentResponseObserver<T>(val activity:StartedActivity):Observer<Resource<StatusResponse>> {

    override fun onChanged(response: Resource<StatusResponse>) {

        val loadingRl=activity.findViewById<RelativeLayout>(R.id.loadingRl)
        val builder = UiHelpers.appendToBuilderChecked(loadingRl, "loadingRl", loadingRl, "StartedActivity addDepartmentResponse() ")
        j4.r.a.i.b(UiHelpers.appendJsonValue(j4.k.c.j(), response.data, builder))

        var requestOk = true
        if(response.data==null && response.message==null){
            requestOk=false
        }
        else if(response.getErrorMessage()!=null) {
            requestOk=false
            val errorMessage: String = response.getErrorMessage()!!
            UiHelpers.showDialogWithCloseButton(activity,R.string.close,
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true), null
            )
        }
        if (requestOk) {
            val restClient = response.data
            if (restClient != null) {
                if (restClient.error != "") {
                    val errorMessage = restClient.error ?: activity.getString( R.string.dialog_something_wrong)
                    UiHelpers.showDialogWithCloseButton(activity,R.string.close,
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(errorMessage)
                            .setCancelable(true), null
                    )
                } else {
                    val successMessage=restClient.success  ?: activity.getString( R.string.department_saved)
                    val singleListener=ShowPositionPageListener(this)
                    UiHelpers.showDialogWithItemE(
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.success))
                        .setMessage(successMessage) .setCancelable(false),
                        activity.getString(R.string.close),
                        SuccessDialogListener(activity, R.string.success, successMessage, singleListener)
                    )
                }
            }
        }
    }

}
