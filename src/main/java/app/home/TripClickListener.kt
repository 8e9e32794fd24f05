/*
 * Dispatches clicks in the trip dialog by view id. The close button dismisses the dialog. Each of
 * the two menu rows opens its activity only when checkMaintenance returns false for the fragment's
 * maintenance list. Global Trip also needs fine location permission; when it is missing, the
 * fragment requests it and finishes the launch in its own result handler.
 */
package app.home

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import app.network.api.checkMaintenance
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity
import co.evnero.bosscompany.module.livetrip.MibeRenActivity

class TripClickListener(val fragment: TripDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Views with other ids are ignored.
        when (view.id) {
            R.id.btnCloseCv -> {
                fragment.dismiss()
            }
            R.id.mibeRenLl -> {
                if (!fragment.requireActivity().checkMaintenance(fragment.maintenanceModules, "29")) {
                    fragment.run {
                        startActivity(Intent(requireActivity(), MibeRenActivity::class.java))
                    }
                }
            }
            R.id.globalTripLl -> {
                if (!fragment.requireActivity().checkMaintenance(fragment.maintenanceModules, "28")) {
                    fragment.run {
                        // Set before the permission check so that, if permission has to be
                        // requested with code 100, the fragment's onRequestPermissionsResult still
                        // launches GlobalTripActivity once it is granted.
                        globalTripEnabled = true
                        // Require permission
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            == PackageManager.PERMISSION_GRANTED
                        ) {
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    GlobalTripActivity::class.java
                                )
                            )
                        } else requestPermissions(
                            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                            100
                        )
                    }
                }
            }
        }
    }
}
