/*
 * Single callback that asks its implementer to refresh.
 */
package app.crm.listener

interface DealsPresenter{
    fun refresh()
}
