package co.evnero.bosscompany.signup

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The message of the alert dialog shown last. */
fun latestDialogMessage(): String =
    (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Taps the positive button of the alert dialog shown last. */
fun closeLatestDialog() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Closes the alert dialog shown last and returns its message. */
fun closeDialog(): String = latestDialogMessage().also { closeLatestDialog() }

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
