/*
 * Routes a click to the sheet's listener: index 0 calls onSaveClick, 1 calls onShareClick, others
 * nothing.
 */
package app.kpi.reports.ui

import android.view.View

class BottomSheetClickListener(private val i:Int,private val sheet:KpiReportsBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> sheet.listener.onSaveClick()
            1 -> sheet.listener.onShareClick()
        }
    }
}
