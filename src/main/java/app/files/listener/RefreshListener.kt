/*
 * A single callback to ask for content to be reloaded.
 */
package app.files.listener

interface RefreshListener {
    fun onRefresh()
}
