/*
 * Describes a set of cash-flow filter choices, such as a date range, a category, an account or
 * wallet, and flags for the kinds of entry.
 */
package app.ui.model

import co.evnero.bosscompany.helper.enums.CashFlowTransactionType

/**
 * Every field has a default: strings default to null and flags to false, so CashFlowFilter() with
 * no arguments is valid and callers pass only what they need by name; all are val, so a changed
 * filter needs a new instance.
 */
class CashFlowFilter(
    val fromDate: String? = null,
    val toDate: String? = null,
    val categoryName: String? = null,
    val transactionType: CashFlowTransactionType? = null,
    val accountName: String? = null,
    val accountNo: String? = null,
    val description: String? = null,
    val isIncome: Boolean = false,
    val isExpense: Boolean = false,
    val periodName: String? = null,
    val isTransfer: Boolean = false,
    val isClosed: Boolean = false,
    val isUnassigned: Boolean = false,
    val reference: String? = null,
    val note: String? = null,
    val isImportant: Boolean = false,
    val isDateSection: Boolean = false,
    val dateSectionTitle: String? = null,
    val isCurrentDate: Boolean = false,
    val isEmpty: Boolean = false,
    val isWallet: Boolean = false,
    val walletName: String? = null,
    val walletNo: String? = null
)
