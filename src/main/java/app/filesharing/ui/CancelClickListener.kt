/*
 * Closes the hosting move or copy activity when the bound view is clicked, whichever view it is.
 */
package app.filesharing.ui

import android.view.View
import co.evnero.bosscompany.module.filesharing.MoveFileActivity

class CancelClickListener(private val activity: MoveFileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
