/*
 * Declares paired callbacks marking the start and the finish of work.
 */
package app.kpi.callback

interface LoadingCallback {
    fun onStarted()
    fun onFinished()
}
