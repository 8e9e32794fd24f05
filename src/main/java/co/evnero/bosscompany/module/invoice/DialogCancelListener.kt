/*
 * Dismisses the held AlertDialog when the view it is attached to is clicked.
 */
package co.evnero.bosscompany.module.invoice

import android.view.View
import androidx.appcompat.app.AlertDialog as j

class DialogCancelListener(private val dialog: j) :
    View.OnClickListener {

    override fun onClick(view:View){
        dialog.dismiss()
    }

}
