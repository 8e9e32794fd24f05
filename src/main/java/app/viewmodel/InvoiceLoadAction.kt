/*
 * Publishes an invoice result on the settings view model and reloads packages and summary. It then
 * calls handleEmptyInvoice if the result data or its inner data is null.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseInvoice

class InvoiceLoadAction(
        private val outer: SettingsViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.invoiceResult.setValue(this.result)
                outer.refreshPackages()
                outer.refreshSummary()
                if ((this.result.data as StatusResponseInvoice?)?.data == null) {
                        outer.handleEmptyInvoice()
                }
        }
}
