package app.core.ui

import android.content.Context
import android.content.DialogInterface

/**forwards the click of a dialog built from app resources to the listener**/
class ResourceDialogListener(context: Context, titleResId:Int, messageResId:Int, private val listener:DialogListener):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onConfirmed()
    }
}
