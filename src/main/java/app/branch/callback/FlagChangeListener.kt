/*
 * Callback contract for reporting a single boolean flag change.
 */
package app.branch.callback

interface FlagChangeListener {
    fun onFlagChanged(flag: Boolean)
}
