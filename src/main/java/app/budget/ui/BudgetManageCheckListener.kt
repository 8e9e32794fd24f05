/*
 * Toggles the expiry date field from a checkbox. Checked shows the never-expired text and makes
 * the field unclickable; unchecked clears the text and makes the field clickable again.
 */
package app.budget.ui

import android.widget.CompoundButton
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetManageActivity

class BudgetManageCheckListener(private val activity: BudgetManageActivity) : CompoundButton.OnCheckedChangeListener  {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (isChecked) {
            true -> {
                activity.findViewById<TextView>(R.id.expiredDateTv).text = activity.getString(R.string.never_expired)
                activity.findViewById<TextView>(R.id.expiredDateTv).isClickable = false
            }
            else -> {
                // Clearing the text means no never-expired label remains once the option is turned
                // off.
                activity.findViewById<TextView>(R.id.expiredDateTv).text = ""
                activity.findViewById<TextView>(R.id.expiredDateTv).isClickable = true
            }
        }
    }
}
