/*
 * Pairs the income and expense cash-flow transaction kinds with integer codes 1 and 2.
 */
package co.evnero.bosscompany.helper.enums

enum class CashFlowTransactionType(val value: Int) {
  INCOME(1),
  EXPENSE(2)
}
