package app.core.common.module.cashflow.category

import co.evnero.bosscompany.data.response.CashFlowCategory

/** What a row of the category list asks of its screen. */
interface CashFlowCategoryActionListener {
    fun onHiddenListChanged(hiddenList: ArrayList<String>)
    fun onDeleteClicked(cashFlowCategory: CashFlowCategory)
    fun onCategoryClicked(cashFlowCategory: CashFlowCategory)
}
