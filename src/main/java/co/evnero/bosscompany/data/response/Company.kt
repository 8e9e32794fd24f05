/*
 * Carries a company profile and its settings as Gson reads them from JSON, using the alias b for
 * SerializedName so each property binds to the quoted key rather than its Kotlin name.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

class Company(
    @field:b("UserName") var userName: String?,
    @field:b("ParentUserName") var parentUserName: String?,
    @field:b("CompanyID") var companyID: String?,
    @field:b("CompanyName") var companyName: String?,
    @field:b("Email") var email: String?,
    @field:b("PhoneNumber") var phoneNumber: String?,
    @field:b("PhoneNumber2") var phoneNumber2: String?,
    @field:b("Fax") var fax: String?,
    @field:b("Address") var address: String?,
    @field:b("IsAllowMultiClock") var isAllowMultiClock: String?,
    @field:b("IsSameBranch") var isSameBranch: String?,
    @field:b("IsShowPhone") var isShowPhone: String?,
    @field:b("TimeZone") var timeZone: String?,
    @field:b("IsPhoneNumberVerified") var isPhoneNumberVerified: String?,
    @field:b("IsEmailVerified") var isEmailVerified: String?,
    @field:b("PhoneNumberVerifiedOn") var phoneNumberVerifiedOn: String?,
    @field:b("EmailVerifiedOn") var emailVerifiedOn: String?,
    @field:b("IsAllowViewSystemFolder") var isAllowViewSystemFolder: String?,
    @field:b("AutoApproveBudget") var autoApproveBudget: String?,
    @field:b("CurrencyID") var currencyID: String?,
    @field:b("error") var error: String?,
    @field:b("OutsideBranchDeviceID") val outsideBranchDeviceID: String?,
    @field:b("PICName") var picName: String?,
    @field:b("PositionName") var positionName: String?
)
