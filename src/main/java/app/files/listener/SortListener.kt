/*
 * Reports the sort method the user has just picked.
 */
package app.files.listener

import co.evnero.bosscompany.helper.enums.SortFileMethod

interface SortListener {
    fun onSortChanged(sortFileMethod: SortFileMethod)
}
