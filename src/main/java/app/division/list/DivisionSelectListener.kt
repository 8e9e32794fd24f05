/*
 * Opens the input dialog for a tapped division only when the role allows updates; otherwise the
 * tap does nothing.
 */
package app.division.list

import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.module.division.DivisionActivity

class DivisionSelectListener constructor(
    val activity: DivisionActivity
) : DivisionSelectListener2 {
    override fun onDivisionSelected(division: Division) {
        if (activity.rolePermission.canUpdate) {
            activity.showInputDialog(
                division
            )
        }
    }
}
