/*
 * Records the gender picked in a dialog: index 0 stores "1" in isMale, any other index stores "0",
 * and genders[which] is shown in genderTv.
 */
package co.evnero.bosscompany.module.employee

import android.content.DialogInterface
import android.widget.TextView

import co.evnero.bosscompany.R

class GenderClickListener(private val genders: List<CharSequence>, private val activity: EmployeeAddActivity, mode: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.isMale = if (which == 0) "1" else "0"
        activity.findViewById<TextView>(R.id.genderTv).text = genders[which]
    }
}
