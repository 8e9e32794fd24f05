package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class BudgetList(
    @SerializedName("BudgetName") var budgetName: String? = null
)
