/*
 * Forwards a click to the callback with the item fixed at construction; the clicked view is
 * ignored.
 */
package app.landanix.ui.adapter

import android.view.View
import co.evnero.bosscompany.data.response.HistoryPackageList

class PackageClickListener(
    private val  callback: (HistoryPackageList) -> Unit,
    private val  item: HistoryPackageList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(item)
    }
}
