/*
 * Callback that receives the trimmed username and email when a reset is requested.
 */
package app.auth.ui

interface ForgotPasswordListener {
    fun onResetRequested(username: String, email: String)
}
