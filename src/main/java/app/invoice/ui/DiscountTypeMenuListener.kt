/*
 * Reacts to a choice in the discount type popup menu. The chosen title becomes the discount symbol
 * and the discount type ID is set from it. The discount input is then cleared and the totals are
 * recalculated.
 */
package app.invoice.ui

import android.content.Context
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class DiscountTypeMenuListener(
    private val activity: InvoiceManageActivity
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = activity
        activity.findViewById<TextView>(R.id.discountAllSymbolTv).text = item.title
        val menuItemTitle = item.title
        val dataCompany = Gson().fromJson(
            activity.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                .getString("dataCompany", null),
            Company::class.java
        )
        // The currency ID comes from the company saved as JSON in shared preferences. A title
        // equal to it sets the ID to "2"; any other title sets "1". A missing currency ID is
        // compared as an empty string.
        val currentValue = if (dataCompany.currencyID.isNullOrEmpty()) "" else dataCompany.currencyID.toString()
        activity.discountValueId = if (menuItemTitle == currentValue) "2" else "1"
        activity.findViewById<TextInputEditText>(R.id.discountAllEt).setText("")
        activity.updateTotals()
        return true
    }
}
