/*
 * Names five KPI filter criteria: period, KPI, template, employee and evaluator.
 */
package co.evnero.bosscompany.helper.enums

enum class KpiFilterItem { PERIOD, KPI, TEMPLATE, EMPLOYEE, EVALUATOR }
