/*
 * Names eight CRM lead statistics, such as growth, source, owner and status changes.
 */
package co.evnero.bosscompany.helper.enums

enum class CrmStatistic {
  LEADS_CREATED,
  LEADS_GROWTH,
  LEAD_SOURCE,
  LEAD_STATUS,
  LEAD_INDUSTRY,
  LEAD_OWNER,
  LEADS_YEARLY_CREATED,
  LEADS_STATUS_CHANGE
}
