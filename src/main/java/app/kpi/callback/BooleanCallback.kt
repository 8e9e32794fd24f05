/*
 * Declares a single callback reporting whether loading is in progress.
 */
package app.kpi.callback

interface BooleanCallback {
    fun onLoadingChanged(loading: Boolean)
}
