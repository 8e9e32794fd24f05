/*
 * Names four KPI report kinds, two per employee and two spanning all.
 */
package co.evnero.bosscompany.helper.enums

enum class KpiReports { EMPLOYEE_PERIOD, EMPLOYEE_EVALUATOR, ALL_PERIOD, ALL_GROWTH }
