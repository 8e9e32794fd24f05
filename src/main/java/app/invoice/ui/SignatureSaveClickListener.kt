/*
 * Saves a drawn signature from the signature dialog, and an empty pad just closes the dialog.
 * Otherwise the bitmap is inserted into the device image store under a timestamp title. The
 * returned URI string becomes a file path for the settings activity, and the preview views show
 * the bitmap. The signature is then marked as changed and the dialog closes.
 */
package app.invoice.ui

import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.gcacace.signaturepad.views.SignaturePad
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import app.network.api.makeVisible
import app.network.api.setGone
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.appcompat.app.AlertDialog as AlertDialogBuilder

class SignatureSaveClickListener(
    private val dialog: AlertDialogBuilder,
    private val activity: InvoiceSettingActivity,
    private val dialogView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialogView.findViewById<SignaturePad>(R.id.signature_pad).isEmpty) {
            dialog.dismiss()
            return
        }

        val byteArrayOutputStream = ByteArrayOutputStream()
        val signatureBitmap = dialogView.findViewById<SignaturePad>(R.id.signature_pad).signatureBitmap
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val path = MediaStore.Images.Media.insertImage(
            activity.contentResolver,
            signatureBitmap,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time),
            null
        )

        // A content URI is resolved by querying its DATA column, falling back to the URI's own
        // path when the query returns no cursor. A file URI yields its path, and any other string
        // gives an empty path.
        val finalPath: String = when {
            path.startsWith("content:") -> {
                val contentUri = android.net.Uri.parse(path)
                val cursor = activity.contentResolver.query(contentUri, null, null, null, null)
                if (cursor != null) cursor.use {
                    // use closes the cursor once the first row's value has been read.
                    cursor.moveToFirst()
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) ?: ""
                } else {
                    contentUri.path ?: ""
                }
            }
            path.startsWith("file:") -> {
                val fileUri = android.net.Uri.parse(path)
                fileUri.path ?: ""
            }
            else -> ""
        }
        activity.signatureImagePath = finalPath
        // The settings screen swaps the signature button for the preview and edit controls that
        // show the saved signature.
        activity.findViewById<ConstraintLayout>(R.id.signatureSettingCl).makeVisible()
        activity.findViewById<LinearLayout>(R.id.signatureEditLl).makeVisible()
        activity.findViewById<Button>(R.id.signatureBt).setGone()
        activity.findViewById<ImageView>(R.id.signatureSettingIv).setImageBitmap(signatureBitmap)
        activity.signatureChanged = true
        dialog.dismiss()
    }
}
