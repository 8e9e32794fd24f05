package app.core.ui

import android.content.Context
import android.content.DialogInterface

/**forwards the click of a dialog with a resource title and custom message to the listener**/
class TitledDialogListener(titleResId:Int, title:String, context: Context?, private val listener:DialogListener):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onConfirmed()
    }
}
