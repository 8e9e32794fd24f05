/*
 * Opens a currency picker dialog when clicked and hosts it in the edit dialog's child fragment
 * manager, titled with the select-currency string.
 */
package app.company.verify

import android.os.Bundle
import android.view.View
import android.widget.TextView
import co.evnero.bosscompany.R
import com.mynameismidori.currencypicker.CurrencyPicker

internal class CurrencyPickClickListener(private val dialogFragment: EditCompanyProfileDialog) : View.OnClickListener {

    override fun onClick(v: View) {

        val title = dialogFragment.requireContext().getString(R.string.select_currency)
        // show currency picker dialog
        val picker = CurrencyPicker()
        val bundle = Bundle()
        bundle.putString("dialogTitle", title)
        picker.arguments = bundle
        // Only the picked code is kept. Name, symbol and flag are ignored, and the code replaces
        // the text of the edit dialog's currencyTv before the picker closes.
        picker.setListener { name, code, symbol, flag ->
            dialogFragment.requireView().findViewById<TextView>(R.id.currencyTv).text = code
            picker.dismiss()
        }
        picker.show(dialogFragment.childFragmentManager, "CURRENCY_PICKER")
    }
}
