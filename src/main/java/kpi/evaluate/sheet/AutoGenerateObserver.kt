/*
 * Reacts to each result of the auto-generate request started from the evaluation sheet. It hides
 * the sheet's loading overlay, then shows a toast for an error inside the response, writes the
 * formatted value into the value field, or shows an alert for a failed request.
 */
package kpi.evaluate.sheet

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.formatDecimal
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAutoGenerateValue

internal class AutoGenerateObserver(val fragment: EvaluateKpiSheet) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val data = t as Resource<*>?
        val loadingLayout = fragment.dialogView.findViewById<FrameLayout>(R.id.evaluateKpiLoadingLayout)
        // Hidden before any check, so the overlay is cleared even when the result is null or
        // empty.
        setGone(loadingLayout)

        val context = fragment.requireContext()
        // A result with only a message and no error reaches the cast below as null, so nothing is
        // shown.
        if (data != null && (data.data != null || data.message != null)) {
            if (data.error == null) {
                val autoGenerateValue = data.data as KpiAutoGenerateValue?
                if (autoGenerateValue?.error != null && autoGenerateValue?.error != "") {
                    Toast.makeText(fragment.requireContext(), autoGenerateValue?.error, Toast.LENGTH_SHORT).show()
                } else {
                    if (autoGenerateValue?.data != null) {
                        val kpiAutoGenerateValue = data.data as KpiAutoGenerateValue?

                        val indicatorValueEt =
                            fragment.dialogView.findViewById<EditText>(R.id.indicatorValueEt)
                        indicatorValueEt.setText(formatDecimal(kpiAutoGenerateValue!!.data))
                    }
                }
            } else {
                val message = data.error.toString()
                // The request-level error gets a cancelable dialog whose close button only
                // dismisses it.
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.show()
            }
        }
    }
}
