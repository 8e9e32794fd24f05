/*
 * Handles the export button on the line chart details screen by asking for confirmation first.
 * Only confirming calls downloadReport on the activity, and dismissing does nothing.
 */
package app.crm.statistic.linechart

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity
import app.core.ui.DialogCallback
import app.network.api.showConfirmDialog

class ExportClickListener(
    private val listener: LineChartDetailsActivity
): View.OnClickListener {

    override fun onClick(mView: View) {

        val dialogCallback = object : DialogCallback {

            override fun onConfirmed() {
                listener.downloadReport()
            }

            override fun onDismissed() {}

        }

        // The activity also serves as the dialog's context, so the dialog belongs to that screen.
        showConfirmDialog(
            context = listener,
            callback = dialogCallback,
            title = R.string.export_statistic,
            message = R.string.are_you_sure_you_want_to_export_this_statistic
        )
    }

}
