/*
 * On each click, opens the activity's position dialog without a position.
 */
package app.position.list

import android.view.View
import co.evnero.bosscompany.module.position.PositionActivity

class AddPositionClickListener(val activity: PositionActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.showPositionDialog(null)
}
