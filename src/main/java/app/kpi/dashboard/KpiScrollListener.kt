/*
 * Hides the add-KPI button while the scroll offset grows and shows it when the offset shrinks or
 * stays the same.
 */
package app.kpi.dashboard

import androidx.core.widget.NestedScrollView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class KpiScrollListener(private val activity: KpiActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // For example, a move from Y 100 to 140 hides the button, while a move from 140 to 120 or
        // an unchanged offset shows it.
        if (oldScrollY < scrollY) {
            activity.findViewById<FloatingActionButton>(R.id.addNewKpi)!!.hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addNewKpi)!!.show()
        }
    }
}
