package app.company.verify

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import com.hbb20.CountryCodePicker
import com.xw.repo.XEditText

/**
 * Once the edit dialog shows, its save button hands the edited value (a phone number with its
 * country code, the picked currency, or the text typed) to the dialog's listener under the dialog's
 * tag; an empty value is refused on the field.
 */
class EditDialogShowListener(
    private val dialog: AlertDialog,
    private val fragment: EditCompanyProfileDialog,
    private val title: String
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val view = fragment.requireView()
            val input = view.findViewById<XEditText>(R.id.inputXEt)
            val value = when (fragment.tag) {
                "currency" -> view.findViewById<TextView>(R.id.currencyTv).text.toString()
                "telephone", "fax", "phoneNumber" ->
                    if (input.textTrimmed.isEmpty()) "" else view.findViewById<CountryCodePicker>(R.id.countryCcp).selectedCountryCode + " " + input.textTrimmed
                else -> input.textTrimmed
            }
            if (value.isBlank()) {
                input.error = title
            } else {
                fragment.listener.onValueSaved(value, fragment.tag ?: "")
                fragment.dismiss()
            }
        }
    }
}
