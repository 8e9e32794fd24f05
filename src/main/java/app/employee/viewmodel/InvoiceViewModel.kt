/*
 * Forwards all OrgRepository members by delegation and caches three repository calls, each made
 * once on first read.
 */
package app.employee.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.OrgRepository

class InvoiceViewModel(private val employeeRepository: OrgRepository): ViewModel(), OrgRepository by employeeRepository {
    internal val invoiceList by lazy(employeeRepository::getRemoveStatus)
    internal val invoiceSummary by lazy(employeeRepository::getUpdateStatus)
    internal val invoiceTotals by lazy(employeeRepository::getSaveStatus)
}
