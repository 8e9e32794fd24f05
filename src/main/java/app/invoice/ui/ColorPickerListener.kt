/*
 * When the picker callback's flag is true, stores the color as uppercase hex without alpha, so
 * 0xFF336699 becomes "#336699".
 */
package app.invoice.ui

import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

class ColorPickerListener(private val activity: InvoiceSettingActivity) : j4.w.a.b.c {
    override fun a(isPositive: Boolean, color: Int) {
        if (isPositive) {
            activity.selectedColorHex = String.format("#%06X", color and 0xffffff)
        }
    }
}
