/*
 * Forwards a row click to the adapter's select listener, passing the department that was bound
 * when this listener was made.
 */
package app.department.view

import android.view.View
import co.evnero.bosscompany.data.response.Department

class DepartmentItemClickListener(private val adapter: DepartmentAdapter, private val department: Department) : View.OnClickListener {

    override fun onClick(view: View) { adapter.listener.select(department) }

}
