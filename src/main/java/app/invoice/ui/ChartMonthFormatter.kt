/*
 * Labels chart axis positions with month names from a list, using the truncated axis value as the
 * index.
 */
package app.invoice.ui

import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class ChartMonthFormatter(activity: InvoiceDashboardActivity, private val months: ArrayList<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return value.toString()
    }

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val index = value.toInt()
        // Positions outside the list, such as -1 or months.size, get an empty label, and a value
        // of 2.7 reads index 2.
        return if(index >= 0 && index <= months.size-1){
            months[index] as String
        }else{
            ""
        }
    }
}
