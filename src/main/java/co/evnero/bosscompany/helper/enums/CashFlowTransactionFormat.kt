package co.evnero.bosscompany.helper.enums

/**
 * The period a cash-flow list or statistic is grouped by; [value] is what the server is sent. The
 * reports label periods by this order (ordinal).
 */
enum class CashFlowTransactionFormat(val value: String) {
    ANNUALLY("annually"),
    MONTHLY("monthly"),
    WEEKLY("weekly"),
    DAILY("daily")
}
