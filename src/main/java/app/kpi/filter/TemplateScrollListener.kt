/*
 * Hides the save floating button on the multi-select template screen while the list scrolls down
 * and shows it for any other scroll, fetching the button by id on every callback.
 */
package app.kpi.filter

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectTemplateActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TemplateScrollListener(val activity: KpiFilterMultiSelectTemplateActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.kpiFilterSaveFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.kpiFilterSaveFab).show()
        }
    }
}
