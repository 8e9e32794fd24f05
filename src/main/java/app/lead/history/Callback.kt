/*
 * Declares a single onUpdate hook that an implementer runs when told that an update happened.
 */
package app.lead.history

interface Callback {
    fun onUpdate()
}
