/*
 * Fills the prefix and number fields of a new invoice from the last-id response. It hides the
 * loading indicator on every update, and when the response carries an error it shows that error
 * instead of filling the fields.
 */
package app.invoice.ui

import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceLastIdResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import com.xw.repo.XEditText

class InvoiceLastIdObserver<T>(private val activity: InvoiceManageActivity) : Observer<Any?> {
    override fun onChanged(dataT: Any?) {
        val data = dataT as Resource<T>
        activity.hideLoading()
        // an invoice opened for editing keeps its own number and template
        if (activity.editMode) return
        if (data.errorMessage != null) {
            activity.showError(data.errorMessage ?: "Failure get Last Id Invoice")
        } else {
            // A null payload leaves both fields unchanged.
            val result = data.data as InvoiceLastIdResponse?
            result?.let {
                // A blank or missing prefix shows INV instead.
                activity.findViewById<TextView>(R.id.prefixTv).text =
                    if (!result.prefix.isNullOrBlank()) result.prefix else "INV"
                activity.findViewById<XEditText>(R.id.invoiceIdEt).setTextEx(result.lastNumber)
            }
        }
    }

}
