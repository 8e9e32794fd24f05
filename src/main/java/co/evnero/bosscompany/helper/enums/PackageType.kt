/*
 * Pairs five package kinds, from employee to invoice, with integer codes 1 to 5.
 */
package co.evnero.bosscompany.helper.enums

enum class PackageType(val value: Int) {
  EMPLOYEE(1),
  STORAGE(2),
  CRM(3),
  KPI(4),
  INVOICE(5)
}
