/*
 * Applies a position picked from the chooser: stores it, shows its name and saves it under
 * "PositionName".
 */
package app.company.verify

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity

internal class PositionPickListener(private val activity: CompanyProfileActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is an index into positions, the same list the chooser's names were built from.
        activity.position = activity.positions[which]
        activity.findViewById<TextView>(R.id.positonNameTV).text = activity.position?.positionName

        activity.updateField(activity.position?.positionName ?: "", "PositionName")
    }
}
