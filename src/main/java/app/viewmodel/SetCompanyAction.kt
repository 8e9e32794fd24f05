/*
 * Applies a company response. It always stores the resource in companyInfo, and on success it also
 * saves the company to preferences, passes it to the authentication model and patches the current
 * home data in place.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Company

internal class SetCompanyAction(
    private val owner: SessionRepositoryImpl,
    private val company: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.companyInfo.value = company as Resource<Company>
        if(company.getErrorMessage() == null){
            owner.localStorage.company = company.data as Company?
            owner.authenticationModel.setCompany(company.data as Company)
            val data = owner.homeModel.homeLiveData().value
            // The company cast throws when data is null. Verification fields are copied only when
            // the company's value is "", so this step can only write "".
            if((company.data as Company).isEmailVerified == "" && data != null){
                data.verificationData?.emailVerified = (company.data as Company).isEmailVerified
            }
            if((company.data as Company).isPhoneNumberVerified == "" && data != null){
                data.verificationData?.phoneNumberVerified = (company.data as Company).isPhoneNumberVerified
            }
            // Home data is republished only when both flags are ""; the name edits below change
            // the same object afterwards without republishing it.
            if((company.data as Company).isEmailVerified == "" && (company.data as Company).isPhoneNumberVerified == ""){
                owner.homeModel.setHomeData(data)
            }

            // True whenever picName is not "", because contains("") is true for any non-null
            // string, so the left side covers only null. Example: "abc" or null is copied, while
            // "" keeps the old name.
            if(((company.data as Company).picName?.contains("") != true || (company.data as Company).picName != "") && data != null){
                data.company?.picName = (company.data as Company).picName
            }

            if(((company.data as Company).positionName?.contains("") != true || (company.data as Company).positionName != "") && data != null){
                data.company?.positionName = (company.data as Company).positionName
            }
        }
    }
}
