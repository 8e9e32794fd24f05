/*
 * Declares a single no-argument callback invoked once work completes.
 */
package app.kpi.callback

interface CompletionCallback {
    fun onCompleted()
}
