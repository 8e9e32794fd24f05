package co.evnero.bosscompany

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** A small JPEG image, as a camera or gallery holds one; images of other widths differ. */
fun photoBytes(width: Int = 40): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
}.toByteArray()

/**
 * Answers the image picker that [screen] has just opened: the camera or gallery it asks answers with
 * the content address of [image], and the picker hands the screen its own answer. Returns the image.
 */
fun answerPicker(screen: Activity, image: ByteArray = photoBytes()): ByteArray {
    val request = shadowOf(screen).nextStartedActivityForResult.intent
    val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request).setup().get()
    val address = Uri.parse("content://gallery.test/images/1")
    shadowOf(picker.contentResolver).registerInputStream(address, image.inputStream())
    shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(address))
    shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    return image
}
