/*
 * Whether the account's email and phone number are verified, each sent as a string.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class VerificationData(
    @SerializedName("EmailVerified") var emailVerified: String?,
    @SerializedName("PhoneNumberVerified") var phoneNumberVerified: String?
)
