package co.evnero.bosscompany.data.response

/** A usage request of a budget: the same record as the history's [Budget]. */
typealias BudgetUsage = Budget
