package app.viewmodel

import co.evnero.bosscompany.data.response.Company

/**
 * A lambda class to set live data state of [ProfileRepository.company] live data with
 * the received parameter. Will also set a non-null value to the local storage.
 *
 * @param result the received [Company].
 */
class PostCompanyAndSave(
    val outer: ProfileRepository.CompanyObserver,
    val result: Company?
) : () -> Unit {
    override fun invoke() {
        outer.outer.company.k(result)
        result?.let {
            outer.outer.localStorage.setCompany(it)
        }
    }
}
