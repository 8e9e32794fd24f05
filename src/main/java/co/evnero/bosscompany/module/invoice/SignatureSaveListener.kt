/*
 * Handles saving from a signature dialog. An empty pad just closes the dialog. Otherwise the drawn
 * bitmap is inserted into the MediaStore image collection, titled with the current timestamp. Its
 * resolved file path goes into the activity's invoiceNote2, and the activity's signature views
 * switch to show the image before the dialog closes.
 */
package co.evnero.bosscompany.module.invoice

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import com.github.gcacace.signaturepad.views.SignaturePad
import androidx.appcompat.app.AlertDialog as j
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignatureSaveListener(
    private val dialog: j,
    private val activity: InvoiceManageActivity,
    private val dialogView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (dialogView.findViewById<SignaturePad>(R.id.signature_pad).isEmpty) {
            dialog.dismiss()
            return
        }

        val bytes = ByteArrayOutputStream()
        val bitmap = dialogView.findViewById<SignaturePad>(R.id.signature_pad).signatureBitmap
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        val resolver = activity.contentResolver
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = Calendar.getInstance()
        val timeStamp = format.format(now.time)
        val path = MediaStore.Images.Media.insertImage(resolver, bitmap, timeStamp, null)
        // A content: URI is resolved to a file path through the _data column of the inserted row.
        // A file: URI gives its path directly, and any other form yields "".
        val invoiceNote2 = if (path.startsWith("content:")) {
            val imageUri = Uri.parse(path)
            val c = activity.contentResolver.query(imageUri, null, null, null, null)
            // If the query returns no cursor, the URI's own path component is used instead.
            val filePath = if (c != null) c.use {
                c.moveToFirst()
                val idx: Int = c.getColumnIndex("_data")
                c.getString(idx)
            } else imageUri.path
            filePath ?: ""
        } else if (path.startsWith("file:")) {
            val imageUri = Uri.parse(path)
            imageUri.path ?: ""
        } else ""
        // Stores the resolved path on the activity; it is empty when no path could be derived.
        activity.invoiceNote2 = invoiceNote2
        // Shows the signature preview and its edit controls and hides the add-signature button.
        activity.findViewById<ConstraintLayout>(R.id.signatureInvoiceCl).makeVisible()
        activity.findViewById<LinearLayout>(R.id.signatureEditLl).makeVisible()
        activity.findViewById<FrameLayout>(R.id.signatureBt).setGone()
        activity.findViewById<ImageView>(R.id.signatureInvoiceIv).setImageBitmap(bitmap)
        dialog.dismiss()
    }

}
