/*
 * Runs when the remaining-storage answer arrives for the invoice editing screen. It turns the
 * local image whose path is in invoiceNote2 into a signature upload. The image is re-encoded as a
 * JPEG under the cache's images folder and rejected if the result exceeds the remaining storage.
 * Otherwise it is written again and sent as a multipart "userfile" part through the controller's
 * repository. The loading indicator is hidden on entry and shown again just before the upload
 * starts.
 */
package app.invoice.ui

import app.network.api.decodeSampledBitmap
import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

class InvoiceManageStorageObserver(private val activity: InvoiceManageActivity) : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>) {
        InvoiceManageActivity.hideLoading(activity)
        if (resource.errorMessage != null) {
            activity.showError(resource.errorMessage ?: "Failure get data Storage Left")
        } else {
            // This branch runs only when the response has no error message, so the body's own
            // error field is checked here. The text shown is always the generic fallback, because
            // resource.errorMessage is null on this path.
            if ((resource.data as StorageLeft?)?.error != null) {
                activity.showError(resource.errorMessage ?: "Failure get data Storage Left")
            } else {
                (resource.data as StorageLeft?)?.let {

                    // A missing left value counts as zero, so any non-empty compressed file is
                    // rejected below. The same number is also stored in activity.timestamp.
                    val storageLeft = it.left?.toLong() ?: 0L
                    activity.timestamp = storageLeft

                    // Compress once to check the result fits in the remaining storage
                    val DIR = "${activity.cacheDir.path}${File.separator}images"

                    // The copy keeps the source file's name but lives in the cache's images
                    // folder. For example, a source named sign.png is written to images/sign.png,
                    // and FileOutputStream replaces any earlier copy there.
                    val file2 = File(activity.invoiceNote2)

                    val image = "$DIR${File.separator}${file2.name}"

                    val photoDirectory = File(image).parentFile

                    if (!photoDirectory.exists()) photoDirectory.mkdirs()

                    var fileOutputStream: FileOutputStream? = null
                    try {
                        fileOutputStream = FileOutputStream(image)
                        // The image is re-encoded as JPEG at quality 80. The finally block flushes
                        // and closes the stream even if decoding or compressing throws, and the
                        // exception still leaves onChanged.
                        file2.decodeSampledBitmap(612, 816).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    } finally {
                        fileOutputStream?.flush()
                        fileOutputStream?.close()
                    }
                    // The limit is compared with the compressed file's length in bytes, not the
                    // original's. For example, with 200000 left and a 250000-byte result, the
                    // error is shown and nothing is uploaded.
                    if (storageLeft < File(image).length()) {
                        activity.showError(activity.getString(R.string.storage_notenough))
                        return
                    }

                    val bitmapPath = activity.invoiceNote2

                    // From here the same source is compressed again, with the same size and
                    // quality, to the same cache path.
                    activity.showLoading()
                    val DIR2 = "${activity.cacheDir.path}${File.separator}images"

                    val file3 = File(bitmapPath)

                    val image2 = "$DIR2${File.separator}${file3.name}"

                    val photoDirectory2 = File(image2).parentFile

                    if (!photoDirectory2.exists()) photoDirectory2.mkdirs()

                    var fileOutputStream2: FileOutputStream? = null
                    try {
                        fileOutputStream2 = FileOutputStream(image2)
                        file3.decodeSampledBitmap(612, 816).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream2)
                    } finally {
                        fileOutputStream2?.flush()
                        fileOutputStream2?.close()
                    }

                    // asRequestBody streams the file when the request is written. The bytes sent
                    // are whatever sits at this path at that moment, and the next block rewrites
                    // that path in place.
                    val resizedFile = File(image2).asRequestBody("multipart/form-data".toMediaTypeOrNull())

                    val DIR3 = "${activity.cacheDir.path}${File.separator}images"

                    val file = File(bitmapPath)

                    val image3 = "$DIR3${File.separator}${file.name}"

                    val photoDirectory3 = File(image3).parentFile

                    if (!photoDirectory3.exists()) photoDirectory3.mkdirs()

                    var fileOutputStream3: FileOutputStream? = null
                    try {
                        fileOutputStream3 = FileOutputStream(image3)
                        file.decodeSampledBitmap(612, 816).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream3)
                    } finally {
                        fileOutputStream3?.flush()
                        fileOutputStream3?.close()
                    }

                    // The part name is "userfile", and the filename comes from the third copy,
                    // which is the same path the body reads.
                    val part = MultipartBody.Part.createFormData(
                        "userfile",
                        File(image3).name,
                        resizedFile
                    )
                    // This only starts the request; its result is not read in this method.
                    activity.getController().repository.uploadSignature(part)
                }
            }
        }
    }
}
