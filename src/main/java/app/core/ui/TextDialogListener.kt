package app.core.ui

import android.content.Context
import android.content.DialogInterface

/**forwards the dialog button click to the listener**/
class TextDialogListener(title:String, message:String, context: Context, private val listener: DialogListener):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onConfirmed()
    }
}
