/*
 * Writes the fixed string given at construction into the applied-tax TextView inside whichever
 * view it is invoked with.
 */
package co.evnero.bosscompany.module.invoice

import android.view.View
import android.widget.TextView
import co.evnero.bosscompany.R

class AppliedTaxTextSetter(private val text: String) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.additionalTaxAppliedTv).text = text
    }
}
