/*
 * Publishes a company selection when invoked, and saves it only when it is non-null; a null
 * selection is published but storage is not touched.
 */
package app.viewmodel

import co.evnero.bosscompany.data.response.Company

class CompanySelectAction(
        private val outer: CompanyViewModel,
        private val company: Company?
) : () -> Unit {
        override fun invoke() {
                outer.selectedCompany.setValue(company)
                if (company != null) {
                        outer.storage.saveCompany(company)
                }
        }
}
