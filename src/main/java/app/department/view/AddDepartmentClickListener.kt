/*
 * Forwards a click to the activity's input dialog, passing null because no existing department is
 * chosen.
 */
package app.department.view

import android.view.View
import co.evnero.bosscompany.module.department.DepartmentActivity

class AddDepartmentClickListener(private val activity: DepartmentActivity) : View.OnClickListener {

    override fun onClick(view: View) { activity.showInputDialog(null) }

}
