/*
 * Callback told when a screen's loading state turns on or off.
 */
package app.absence.listener

interface RefreshListener {
    fun onLoadingChanged(isLoading:Boolean)

}
