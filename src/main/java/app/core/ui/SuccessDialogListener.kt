package app.core.ui

import android.content.Context
import android.content.DialogInterface

/**forwards the success dialog button click to the listener**/
class SuccessDialogListener(context: Context, titleResId:Int, title:String, private val listener:DialogListener):DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onConfirmed()
    }
}
