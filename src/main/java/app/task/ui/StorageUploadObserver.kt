/*
 * Handles the storage-left response that comes before an image upload in TaskProgressFragment.
 * Each emission makes the fragment cancelable again and calls setGone on loadingRl. When
 * checkRequest accepts the result, the payload is tested in order. A server error is shown in a
 * dialog, and too little space for imageFile shows a storage dialog. Otherwise the file is sent as
 * multipart through the view model's apiService.uploadFile while the fragment is blocked from
 * cancelling and loadingRl is shown.
 */
package app.task.ui

import app.network.api.checkRequest
import android.widget.RelativeLayout
import app.network.api.checkRequest
import androidx.appcompat.app.AlertDialog
import app.network.api.checkRequest
import co.evnero.bosscompany.R
import app.network.api.checkRequest
import co.evnero.bosscompany.data.response.StorageLeft
import app.network.api.checkRequest
import androidx.lifecycle.Observer
import app.network.api.checkRequest
import app.network.api.Resource
import app.network.api.checkRequest
import app.network.api.setGone
import app.network.api.checkRequest
import app.network.api.makeVisible
import app.network.api.checkRequest
import okhttp3.MediaType.Companion.toMediaType
import app.network.api.checkRequest
import okhttp3.MultipartBody
import app.network.api.checkRequest
import okhttp3.RequestBody
import app.network.api.checkRequest
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Emissions must be Resource<StorageLeft>. The cast only checks that t is a Resource, so a wrong
 * payload type shows up later, when data is read.
 */
class StorageUploadObserver<T>(private val fragment: TaskProgressFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val result = t as Resource<StorageLeft>
        val baseFragment = fragment
        // This resets the non-cancelable state set by the upload branch below, each time a new
        // response arrives.
        baseFragment.isCancelable = true
        baseFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (checkRequest(result, baseFragment.requireContext())) {
            readBaseFragmentStorageAndSendImage(result)
        }

    }

    private fun readBaseFragmentStorageAndSendImage(result: Resource<StorageLeft>?) {
        val baseFragment = fragment
        val data = result?.data
        // A null result or null data shows no dialog, leaving only the overlay and cancelable
        // changes made above.
        if (data != null) {
            when {
                // A non-null error is checked first, so it is shown even when the space left would
                // be enough.
                data.error != null -> {
                    val context = baseFragment.requireContext()
                    AlertDialog.Builder(context).apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(data.error ?: "")
                        setCancelable(true)
                        setPositiveButton(context.getString(R.string.close), null)
                    }.create().show()
                }
                (data.left?.toLong() ?: 0L) < (baseFragment.imageFile?.length() ?: 0L) -> {
                    // Reached when left, as a Long, is below the file length in bytes, with null
                    // on either side counted as 0. For example, left 500 with an 800-byte file
                    // lands here, while 800 with 800 goes on to upload.
                    val context = baseFragment.requireContext()
                    AlertDialog.Builder(context).apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(baseFragment.getString(R.string.storage_notenough))
                        setCancelable(true)
                        setPositiveButton(context.getString(R.string.close), null)
                    }.create().show()
                }
                else -> {
                    // Dismissal stays blocked until onChanged runs again.
                    baseFragment.isCancelable = false
                    // With no imageFile, body and part are null and uploadFile is skipped.
                    val body: RequestBody? = baseFragment.imageFile?.asRequestBody("multipart/form-data".toMediaType())
                    val fileName = baseFragment.imageFile?.name ?: ""
                    val part = body?.let {
                        // The file is sent under the form field "userfile" with its own file name.
                        MultipartBody.Part.createFormData(
                            "userfile",
                            fileName,
                            it
                        )
                    }
                    baseFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    if (part != null) {
                        baseFragment.viewModel.apiService.uploadFile(part)
                    }
                }
            }
        }
    }
}
