/*
 * Ties the invoice form's fields to the activity's recalculation. Each watcher calls its bound
 * activity method after every change to its field's text, whether typed or set by code.
 */
package app.core.shared.feature.invoice

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

/** The invoice form's field watchers: an amount field recomputes the totals, a required one re-checks the form. */
abstract class InvoiceFieldWatcher(private val onChange: () -> Unit) : TextWatcher {
    /**
     * The before and during hooks do nothing, so the callback runs once per change and sees the
     * finished text.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = onChange()
}

/**
 * The bound method reference keeps this activity instance, so the watcher acts on that screen for
 * as long as it stays attached.
 */
class DiscountAllWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::updateTotals)
class TaxAllWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::updateTotals)
class ShippingFeeWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::updateTotals)
class AdjustmentWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::updateTotals)
/**
 * The id, date and client name fields re-check the form instead of recomputing totals.
 */
class InvoiceIdWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::validateRequiredFields)
class InvoiceDateWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::validateRequiredFields)
class ClientNameWatcher(activity: InvoiceManageActivity) : InvoiceFieldWatcher(activity::validateRequiredFields)
