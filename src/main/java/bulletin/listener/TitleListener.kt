/*
 * Single-method callback through which a caller passes a title string.
 */
package bulletin.listener

interface TitleListener {
    fun onTitle(title: String)
}
