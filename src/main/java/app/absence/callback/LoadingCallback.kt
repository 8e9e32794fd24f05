/*
 * Lets a loading task report its start, its finish and an error message.
 */
package app.absence.callback

interface LoadingCallback {
    fun onStart()
    fun onFinish()
    fun onError(message : String)
}
