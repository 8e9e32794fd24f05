/*
 * Handles a choice from the category dialog: it shows the chosen label, records the matching
 * category number, then closes the dialog.
 */
package app.budget.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetManageActivity

class CategoryPickListener(private val activity: BudgetManageActivity, val list: ArrayList<*>) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.apply {
            findViewById<TextView>(R.id.categoryTv).text = arrayAdapter.getItem(which)

            // list must share indexes with arrayAdapter and hold Strings.
            categoryNo = list[which] as String

            dialog.dismiss()
        }
    }

}
