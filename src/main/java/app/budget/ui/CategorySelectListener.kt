/*
 * Handles a pick in the category dialog by showing the adapter's item and storing the matching
 * categories entry as categoryNo, so both lists must share order.
 */
package app.budget.ui

import android.content.DialogInterface
import android.widget.TextView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity

class CategorySelectListener(private val activity: BudgeCreateRequestActivity, private val categories: ArrayList<String>) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.categoryTv).text = activity.arrayAdapter.getItem(which)
        activity.categoryNo=categories[which]
        dialog!!.dismiss()
    }
}
