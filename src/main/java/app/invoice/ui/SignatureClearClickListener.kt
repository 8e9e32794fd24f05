/*
 * Click listener that wipes every stroke from the signature pad in the given dialog view and
 * leaves the dialog open.
 */
package app.invoice.ui

import android.view.View
import com.github.gcacace.signaturepad.views.SignaturePad
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

class SignatureClearClickListener(
    activity: InvoiceSettingActivity,
    private val dialogView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogView.findViewById<SignaturePad>(R.id.signature_pad).clear()
    }
}
