package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The company's budgets, valid and void. */
class BudgetRequestResponse(
    @SerializedName("ValidBudget") val validBudget: List<BudgetList>? = null,
    @SerializedName("VoidBudget") val voidBudget: List<BudgetList>? = null
)
