/*
 * Handles the upload result that FileUploadObserver requests through viewModel.getLogCount. After
 * hiding the loading overlay, it shows a request error, submits the log with the returned media
 * ID, or reports no connection when no ID came back. The submission reads the picked log type,
 * branch, employee and description straight from the activity.
 */
package app.insertlog

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import com.xw.repo.XEditText

class SubmitLogObserver<T>(private val activity: InsertLogActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val response: Resource<UploadImage>? = value as Resource<UploadImage>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null) {
            if (response.getErrorMessage() != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(response.getErrorMessage()!!)
                    setPositiveButton(
                        activity.getString(R.string.close),
                        null
                        )
                    setCancelable(true)
                }.show()
            } else {
                // On the non-error path, data is asserted present; only a null mediaID inside it
                // is treated as a failure.
                val mediaID = response.data!!.mediaID

                if (mediaID != null) {
                    // mediaID is converted to an Int and then to text before sending. logTypeNo,
                    // branchNo and employeeUsername are asserted non-null, so each picker must
                    // have set its value before this runs.
                    activity.submitLog(activity.apiKey,
                        activity.logTypeNo!!,
                        activity.userName,
                        mediaID.toInt().toString(),
                        activity.branchNo!!,
                        activity.employeeUsername!!,
                        activity.findViewById<XEditText>(R.id.descriptionXEt).textTrimmed,
                        activity.logDate,
                        activity.byCompany,
                        activity.timeZone
                    )
                } else {
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(R.string.dialog_noconnection)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                            )
                        setCancelable(true)
                    }.show()
                }
            }
        }
    }
}
