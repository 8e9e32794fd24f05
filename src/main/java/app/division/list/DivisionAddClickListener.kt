/*
 * Opens the activity's division input dialog with null, so no existing division is passed in.
 */
package app.division.list

import android.view.View
import co.evnero.bosscompany.module.division.DivisionActivity

class DivisionAddClickListener constructor(
    val activity: DivisionActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showInputDialog(
            null
        )
    }
}
