/*
 * Runnable that, each time it runs, looks up the activity's crmSv view by id and calls
 * fullScroll(View.FOCUS_UP) on it.
 */
package app.crm.ui

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.crm.CrmActivity

class ScrollToTopRunnable(val activity: CrmActivity):Runnable {
    override fun run() {
        activity.findViewById<CustomScrollView>(R.id.crmSv).fullScroll(View.FOCUS_UP)

    }
}
