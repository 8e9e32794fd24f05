/*
 * Opens PackageDetailsDialog for a clicked package by serialising the whole HistoryPackageList to
 * JSON under the key packageDetails, the same key the dialog reads back in onCreateDialog.
 */
package app.landanix.ui

import android.os.Bundle
import co.evnero.bosscompany.data.response.HistoryPackageList
import co.evnero.bosscompany.module.history.landanix.LandaNixActivity
import com.google.gson.Gson

class PackageDetailsClickHandler(private val  activity: LandaNixActivity) :
    (HistoryPackageList) -> Unit {
    override fun invoke(p1: HistoryPackageList) {
        val packageDetailsDialog = PackageDetailsDialog()
        val bundle = Bundle()
        bundle.putString("packageDetails", Gson().toJson(p1))
        packageDetailsDialog.arguments = bundle
        packageDetailsDialog.show(activity.supportFragmentManager, null)
    }
}
