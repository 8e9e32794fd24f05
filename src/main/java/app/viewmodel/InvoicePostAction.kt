/*
 * When invoked, publishes its stored Resource on the KPI view model's invoiceResult.
 */
package app.viewmodel

import app.network.api.Resource

class InvoicePostAction(
        private val outer: KpiViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.invoiceResult.setValue(this.result)
        }
}
