/*
 * Single-method callback through which a caller passes a message string.
 */
package bulletin.listener

interface MessageListener {
    fun onMessage(message: String)
}
