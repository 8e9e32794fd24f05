/*
 * Checks the storage left before uploading one file for a budget request. It logs the response,
 * hides the loading panel, and shows a dialog for a request error, a server error or too little
 * space. Only when the space left is at least the file's size does it send the file through the
 * repository as a multipart upload.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class StorageCheckObserver<T>(private val activity: BudgeCreateRequestActivity, private val file: File) : Observer<T> {
    override fun onChanged(t: T) {
        val u = t as Resource<StorageLeft?>
        com.orhanobut.logger.Logger.e(activity.tag + " storageLeft() " + activity.gson.toJson(u.data))
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // There is no data-or-message guard here, so a response without an error message must
        // carry data for the assertions below.
        if (u.errorMessage != null)
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(u.errorMessage!!)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create()
                .show()
        else {
            if (u.data!!.error != null)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(u.data!!.error!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            else {
                // Compares left, converted to a Long, with file.length() in bytes. With left 500
                // and an 800-byte file, 500 < 800 shows the not-enough dialog. With left 800,
                // equal sizes pass and the file is uploaded as form field userfile under its own
                // name.
                if (u.data!!.left!!.toLong() < file.length()) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.storage_notenough)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else
                    activity.viewModel.repository.uploadFile(MultipartBody.Part.createFormData(
                        "userfile",
                        file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    ))
            }
        }
    }
}
