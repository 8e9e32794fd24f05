/*
 * Names seven kinds of history record, from clocking and trips to claims and budgets.
 */
package co.evnero.bosscompany.helper.enums

enum class HistoryType {
  CLOCKING,
  TRIP,
  WORKING,
  TASK,
  ABSENCE,
  CLAIM,
  BUDGET
}
