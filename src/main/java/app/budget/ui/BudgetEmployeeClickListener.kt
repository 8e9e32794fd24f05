/*
 * Handles a pick in the employee chooser. It shows the chosen name, stores that employee's number
 * and budgets on the activity, and clears any earlier budget choice.
 */
package app.budget.ui

import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity

class BudgetEmployeeClickListener(private val activity: BudgeCreateRequestActivity, private val employeeNos : ArrayList<String>) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.employeeNameTv).text = activity.arrayAdapter.getItem(which)
        activity.employeeNo = employeeNos[which]
        // The picked number must match an entry in employees, or the non-null assertion throws.
        activity.budgetList = ArrayList(activity.employees.filter { it.employeeNo == activity.employeeNo }.firstOrNull()?.budgetList!!)
        // An earlier budget came from the previous list, so its number, name and detail panel are
        // cleared.
        activity.budgetNo = null
        activity.findViewById<TextView>(R.id.budgetNameTv).text = ""
        activity.findViewById<LinearLayout>(R.id.budgetDetailLl).setGone()
        di?.dismiss()
    }
}
