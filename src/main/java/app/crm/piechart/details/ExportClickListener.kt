/*
 * Asks for confirmation before PieChartDetailsActivity exports its report; only the Yes button
 * calls exportReport, and No does nothing beyond closing the dialog.
 */
package app.crm.piechart.details

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class ExportClickListener(private val activity: PieChartDetailsActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val context: Context = activity
        // Both buttons route through this DialogCallback, so the confirm and dismiss actions live
        // in one object.
        val dialogOptionListener = object : DialogCallback {
            override fun onConfirmed() {
                activity.exportReport()
            }

            override fun onDismissed() {}
        }
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.export_statistic))
            setMessage(context.getString(R.string.are_you_sure_you_want_to_export_this_statistic))
            // Not cancelable, so back presses and outside taps cannot close it; the user must pick
            // Yes or No.
            setCancelable(false)
            setPositiveButton(context.getString(R.string.yes)) { _, _ -> dialogOptionListener.onConfirmed() }
            setNegativeButton(context.getString(R.string.no)) { _, _ -> dialogOptionListener.onDismissed() }
        }.create().show()
    }
}
