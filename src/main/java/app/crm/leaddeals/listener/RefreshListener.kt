/*
 * Callback contract with a single argument-free hook for reloading displayed data.
 */
package app.crm.leaddeals.listener

interface RefreshListener {

    fun onRefresh()

}
