package app.crm.leadlist.filter

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterSourceActivity

class SourceDoneClickListener(private val activity: MultiSelectFilterSourceActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Returns the current lead source numbers under "selectedList" with RESULT_OK, then closes the
        // screen.
        val result = Intent().apply {
            putExtra("selectedList", activity.selectedList)
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
