/*
 * Opens one KPI screen from the KPI menu dialog, chosen by the index given at construction, and
 * then dismisses the dialog.
 */
package app.kpi.menu

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthActivity
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import co.evnero.bosscompany.module.kpi.reports.KpiReportsActivity

class KpiMenuClickListener (private val index: Int, private val dialog: KpiMenuDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Indexes other than 0 to 2 do nothing and leave the dialog open.
        when(index) {
            0 -> {
                // Only the master screen is started for a result, with request code 1, through the
                // dialog fragment.
                dialog.startActivityForResult(Intent(dialog.requireContext(), KpiMasterActivity::class.java), 1)
                dialog.dismiss()
            }

            1 -> {
                dialog.startActivity(Intent(dialog.requireContext(), KpiGrowthActivity::class.java))
                dialog.dismiss()
            }

            2 -> {
                dialog.startActivity(Intent(dialog.requireContext(), KpiReportsActivity::class.java))
                dialog.dismiss()
            }
        }
    }
}
