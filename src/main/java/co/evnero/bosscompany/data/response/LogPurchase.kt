/*
 * Plain holder that pairs a logged action text with its time string.
 */
package co.evnero.bosscompany.data.response

class LogPurchase(
    val logAction: String,
    val logTime: String
)
