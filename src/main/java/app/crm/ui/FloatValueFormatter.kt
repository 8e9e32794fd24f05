/*
 * Chart ValueFormatter that overrides how float values become label text.
 */
package app.crm.ui

import com.github.mikephil.charting.formatter.ValueFormatter

class FloatValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float) = "".format(value)


}
