/*
 * Reads a tax value from a given view in one of two modes. Kind 0 returns the trimmed tax input
 * when the tax checkbox is ticked, and "0" when it is not. Any other kind returns the applied-tax
 * label's text.
 */
package co.evnero.bosscompany.module.invoice

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import co.evnero.bosscompany.R
import com.google.android.material.textfield.TextInputEditText

class TaxFieldReader(private val kind: Int) : Function1<View, String?> {

    override fun invoke(p1: View): String? {
        return if (kind == 0) {
            if (p1.findViewById<CheckBox>(R.id.taxNameCb).isChecked) {
                val etNoTax: TextInputEditText = p1.findViewById(R.id.additionalTaxEt)
                 etNoTax.text.toString().trim()
            } else {
                "0"
            }

        } else {
            return p1.findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()
        }
    }

    companion object {

        /**
         * Shared instances for the two modes, so callers can reuse them instead of building new
         * readers.
         */
        val taxValueReader: TaxFieldReader = TaxFieldReader(0)
        val appliedTaxReader: TaxFieldReader = TaxFieldReader(1)

    }

}
