/*
 * Declares one no-argument callback, onAction, for implementers to respond to.
 */
package app.packages.listener

interface ActionListener {
    fun onAction()
}
