/*
 * Names three lead broadcast filters: all, lead contacts or company contacts.
 */
package co.evnero.bosscompany.helper.enums

enum class LeadBroadcastFilter { ALL, LEAD_CONTACT, COMPANY_CONTACT }
