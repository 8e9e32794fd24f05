// Stand-in for the image-picker library the photo forms were written for (not served here): only
// what the app uses. ImagePickerActivity asks the camera or the gallery, copies the picked image
// into a file of the app's cache and answers the calling screen with RESULT_OK, the file's path in
// "extra.file_path" and its address as data; with RESULT_ERROR and "extra.error" when it can't.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

object ImagePicker {
    const val EXTRA_FILE_PATH = "extra.file_path"
    const val EXTRA_ERROR = "extra.error"
    const val RESULT_ERROR = 64
    internal const val EXTRA_CAMERA = "extra.camera"

    /** Opens the picker from [activity]; its answer comes back in the activity's onActivityResult. */
    fun start(activity: Activity, camera: Boolean, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, ImagePickerActivity::class.java).putExtra(EXTRA_CAMERA, camera), requestCode)
}

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) startActivityForResult(
            if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0)
    }

    /** The camera answers with the photo's address (or, without one, a small bitmap), the gallery with the image's address. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) try {
            val picked = data?.data
            val extension = picked?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(it)) } ?: "jpg"
            val file = File.createTempFile("IMG_", ".$extension", File(cacheDir, "image_picker").apply { mkdirs() })
            file.outputStream().use { out ->
                if (picked != null) contentResolver.openInputStream(picked)!!.use { it.copyTo(out) }
                else (data?.extras?.get("data") as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra(ImagePicker.EXTRA_FILE_PATH, file.path))
        } catch (e: Exception) {
            setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.toString()))
        }
        finish()
    }
}
