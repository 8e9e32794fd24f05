/*
 * Routes a tapped position to the activity's position dialog.
 */
package app.position.list

import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.position.PositionActivity

class PositionActivityListener(private val activity: PositionActivity) : PositionSelectListener {
    override fun onPositionSelected(position: Position) {
        // Without edit permission the tap is silently ignored and no message is shown.
        if (activity.rolePermission.canEdit)
            activity.showPositionDialog(position)
    }
}
