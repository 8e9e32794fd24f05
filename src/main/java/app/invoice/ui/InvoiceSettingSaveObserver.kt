/*
 * Reacts to the storage-quota response before saving invoice settings, choosing among four cases
 * by which of the local logo and signature paths are set. With neither path set, it saves right
 * away with the server names given at construction. Otherwise it re-encodes each chosen image into
 * the cache and compares the file sizes with the storage left. It then attaches an upload observer
 * to a view model LiveData before starting the uploads through the repository.
 */
package app.invoice.ui

import app.network.api.decodeSampledBitmap
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

class InvoiceSettingSaveObserver(
    private val activity: InvoiceSettingActivity,
    private val logoRelPath: String?,
    private val signRelPath: String?,
    private val logoServerName: String?,
    private val signServerName: String?
) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        response as Resource<*>?
        activity.showLoading()
        // A null Resource stops here with the loading view still shown.
        if (response == null) return
        val errorMessage = response.errorMessage
        if (errorMessage != null) {
            activity.showErrorDialog(errorMessage)
            return
        }
        // A StorageLeft whose error field is set is reported like a request error and stops the
        // save.
        val storage = response.data as StorageLeft?
        if (storage?.error != null) {
            activity.showErrorDialog((response.data as StorageLeft).error ?: "Failed")
            return
        }

        // Neither image chosen: no upload or size check, just save with the existing server names.
        if (logoRelPath.isNullOrBlank() && signRelPath.isNullOrBlank()) {
            activity.saveInvoiceSetting(logoServerName, signServerName)
            return
        }

        // A missing storage or left value counts as 0 bytes, so any non-empty image then fails the
        // size check.
        val leftStorage = storage?.left?.toLong() ?: 0L

        // Logo only: lazyTotals gets an InvoiceSettingUploadObserver with null where the
        // both-images case passes signRelPath, then the logo goes to uploadMedia.
        if (!logoRelPath.isNullOrBlank() && signRelPath.isNullOrBlank()) {
            val logoFile = compressImage(File(logoRelPath), 612, 816)

            // For example, with 120000 bytes left, a 150000-byte compressed logo shows the
            // not-enough-storage dialog and nothing is uploaded.
            if (leftStorage < File(logoFile.absolutePath).length()) {
                activity.showErrorDialog(activity.getString(R.string.storage_notenough))
                return
            }

            val lazyTotalsLiveData = activity.viewModel.lazyTotals as LiveData<Resource<Any?>>
            lazyTotalsLiveData.observe(activity, InvoiceSettingUploadObserver(activity, null))
            activity.hideLoading()

            val uploadFile = compressImage(File(logoRelPath), 612, 816)

            val mediaBody = uploadFile.asRequestBody("multipart/form-data".toMediaType())
            val part = MultipartBody.Part.createFormData(
                "userfile",
                compressImage(File(logoRelPath), 612, 816).name,
                mediaBody
            )
            activity.viewModel.repository.uploadMedia(part)
        } else if (logoRelPath.isNullOrBlank() && !signRelPath.isNullOrBlank()) {
            val signFile = compressImage(File(signRelPath), 612, 816)

            if (leftStorage < File(signFile.absolutePath).length()) {
                activity.showErrorDialog(activity.getString(R.string.storage_notenough))
                return
            }

            val lazyHistoryLiveData = activity.viewModel.lazyHistory as LiveData<Any>
            lazyHistoryLiveData.observe(activity, InvoiceUploadObserver<Any>(activity, ""))
            activity.hideLoading()

            val uploadFile = compressImage(File(signRelPath), 612, 816)

            val mediaBody = uploadFile.asRequestBody("multipart/form-data".toMediaType())
            val part = MultipartBody.Part.createFormData(
                "userfile",
                compressImage(File(signRelPath), 612, 816).name,
                mediaBody
            )
            activity.viewModel.repository.uploadSignature(part)
        } else {
            // Both images: the compressed logo is copied, overwriting any earlier copy, into a
            // "logo" subfolder of the cache images folder, so it keeps its own file even if the
            // signature has the same file name.
            val logoFile = compressImage(File(logoRelPath.orEmpty()), 612, 816).let {
                it.copyTo(File(File(it.parentFile, "logo"), it.name), true)
            }

            val signFile = compressImage(File(signRelPath.orEmpty()), 612, 816)

            // Both files must fit together; for example, 300000 plus 250000 bytes against 500000
            // left fails.
            if (leftStorage < File(logoFile.absolutePath).length() + File(signFile.absolutePath).length()) {
                activity.showErrorDialog(activity.getString(R.string.storage_notenough))
                return
            }

            val lazyTotalsLiveData = activity.viewModel.lazyTotals as LiveData<Resource<Any?>>
            lazyTotalsLiveData.observe(activity, InvoiceSettingUploadObserver(activity, signRelPath))
            activity.hideLoading()

            val logoBody = logoFile.asRequestBody("multipart/form-data".toMediaType())
            val logoPart = MultipartBody.Part.createFormData(
                "userfile",
                logoFile.name,
                logoBody
            )
            activity.viewModel.repository.uploadMedia(logoPart)
            activity.hideLoading()

            val signBody = signFile.asRequestBody("multipart/form-data".toMediaType())
            val signPart = MultipartBody.Part.createFormData(
                "userfile",
                signFile.name,
                signBody
            )
            // Both uploads are requested back to back from this one callback, without waiting for
            // the logo result.
            activity.viewModel.repository.uploadSignature(signPart)
        }
    }

    // Re-encodes the image as a JPEG (quality 80) into the cache's "images" folder under its own file name.
    private fun compressImage(source: File, maxWidth: Int, maxHeight: Int): File {
        val destinationPath = activity.cacheDir.path + File.separator + "images" + File.separator + source.name
        val directory = File(destinationPath).parentFile
        // mkdirs creates the images folder on first use; a later image with the same source name
        // overwrites the earlier output.
        if (!directory.exists()) {
            directory.mkdirs()
        }
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(destinationPath)
            source.decodeSampledBitmap(maxWidth, maxHeight).compress(Bitmap.CompressFormat.JPEG, 80, stream)
        } finally {
            // The stream is flushed and closed even if decoding or compression throws, and the
            // exception still propagates out of onChanged.
            if (stream != null) {
                stream.flush()
                stream.close()
            }
        }
        return File(destinationPath)
    }

}
