/*
 * Callback contract for reporting a piece of text the user picked.
 */
package app.crm.callbacks

interface TextListener {
    fun onTextSelected(text: String)
}
