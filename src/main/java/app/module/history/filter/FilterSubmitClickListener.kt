/*
 * On tap, packs the activity's selected numbers and names, plus the loaded list count, into a
 * result intent. It then finishes the activity, using its position as the result code so the
 * caller can tell which filter answered.
 */
package app.module.history.filter

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity

class FilterSubmitClickListener(val activity: ClockingFilterComponentActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val returnIntent = Intent()
        returnIntent.putStringArrayListExtra("DATA_NO", activity.selectedNos)
        returnIntent.putStringArrayListExtra("DATA_NAME", activity.selectedNames)
        returnIntent.putExtra("SIZE_LIST", activity.count)

        // The result code is the position converted to an Int, not a fixed success code.
        activity.setResult(activity.position.toInt(), returnIntent)
        activity.finish()
    }
}
