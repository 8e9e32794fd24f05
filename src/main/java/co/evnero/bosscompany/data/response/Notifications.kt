/*
 * Groups the Absence, Claim, Budget and Clocking notification lists. Each list stays null when its
 * key is absent from the JSON.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class Notifications
    (
    @SerializedName("Absence") var absenceList : List<Absence>?,
    @SerializedName("Claim") var claimList : List<Claim>?,
    @SerializedName("Budget") var budgetList : List<Budget>?,
    @SerializedName("Clocking") var clockingList : List<RaldaRia>?
)
