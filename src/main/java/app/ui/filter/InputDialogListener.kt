/*
 * Receives the trimmed, changed text that InputDialog saves.
 */
package app.ui.filter

interface InputDialogListener {
    fun onInput(input: String)
}
