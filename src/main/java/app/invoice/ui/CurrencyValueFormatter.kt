/*
 * Formats a chart value as a currency amount. It rounds the value to a whole number, passes it
 * through formatDecimal and turns that result back into a BigDecimal. It then formats the amount
 * with a locale DecimalFormat that carries the company's currency, which is read from shared
 * preferences on every call.
 */
package app.invoice.ui

import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import android.content.Context
import app.network.api.plainDecimal as formatDecimal
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency

class CurrencyValueFormatter(private val activity: InvoiceDashboardActivity) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Rounds to zero decimals first, so 1234.6 becomes 1235 before any further formatting.
        val amountString = String.format("%.0f", value)
        val amountKoma = BigDecimal(amountString)
        val amountFormatted = formatDecimal(amountKoma)

        val gson = Gson()
        val pref = activity.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE);
        val company = gson.fromJson(pref.getString("dataCompany", null), Company::class.java)
        val money = BigDecimal(amountFormatted)
        // Uses the default locale's grouping, and at most two fraction digits are kept.
        val formatterRupiah = NumberFormat.getInstance() as DecimalFormat
        formatterRupiah.maximumFractionDigits = 2
        // Falls back to IDR when the company has no currency set
        formatterRupiah.currency = Currency.getInstance(if(company.currencyID.isNullOrEmpty()) "IDR" else company.currencyID)
        return formatterRupiah.format(money)
    }
}
