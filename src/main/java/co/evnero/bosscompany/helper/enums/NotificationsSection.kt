/*
 * Names notification sections: all, or absence, claim, budget and clocking requests.
 */
package co.evnero.bosscompany.helper.enums

enum class NotificationsSection { ALL, ABSENCE_REQUEST, CLAIM_REQUEST, BUDGET_REQUEST, CLOCKING_REQUEST }
