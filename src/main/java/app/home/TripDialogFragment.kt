/*
 * Shows the trip menu as a full-width dialog and fills it from fragment arguments: a count badge
 * from "tripContent", lock state from "tripRolePermission" and "roleUser", and a JSON
 * "MaintenanceList" parsed into maintenanceModules. Both menu items are locked first and then
 * unlocked together when a role check passes, so they always share one state. Clicks go to
 * TripClickListener, which reads maintenanceModules and may request location permission. The grant
 * comes back to onRequestPermissionsResult here, which opens GlobalTripActivity when
 * globalTripEnabled is set.
 */
package app.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.module.globaltrip.GlobalTripActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_trip.view.*

class TripDialogFragment : DialogFragment() {

    // Filled in onCreateDialog and read by TripClickListener. The init block gives it an empty
    // list, so it can be read before then.
    lateinit var maintenanceModules: MutableList<MaintenanceModule>
    // Read by onRequestPermissionsResult to decide whether a granted permission opens
    // GlobalTripActivity.
    var globalTripEnabled = true

    // Pairs a menu row's views with its unlocked and locked icons so one item can be switched
    // either way.
    class TripMenuItem(
        val menuLayout: LinearLayout,
        val menuIcon: ImageView,
        @DrawableRes val unlockedIconRes: Int,
        val menuLabel: TextView,
        @DrawableRes val lockedIconRes: Int
    )

    init {
        maintenanceModules = ArrayList()
    }

    private fun lockMenuItem(menuItem: TripMenuItem) {
        with(menuItem) {
            // A disabled row does not fire its click listener, so a locked item cannot be opened.
            menuLayout.isEnabled = false
            menuIcon.setImageDrawable(requireActivity().getDrawable(lockedIconRes))
            Glide.with(this@TripDialogFragment)
                .load(lockedIconRes)
                .into(menuIcon)
            menuLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGray))
        }
    }

    private fun unlockMenuItem(menuItem: TripMenuItem) {
        with(menuItem) {
            menuLayout.isEnabled = true
            // Attaches a fresh listener, replacing the one set in onCreateDialog.
            menuLayout.setOnClickListener(TripClickListener(this@TripDialogFragment))
            Glide.with(this@TripDialogFragment)
                .load(unlockedIconRes)
                .into(menuIcon)
            menuLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorBlack))
        }
    }

    // The layout is inflated without a parent, so the window size is set explicitly after the
    // dialog is shown.
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val inflater = requireActivity().layoutInflater
        var globalTripTxt: String?
        val view = inflater.inflate(R.layout.dialog_trip, null)
        view.run {
            globalTripIv.setImageResource(R.drawable.ic_main_globaltrip)
            mibeRenIv.setImageResource(R.drawable.ic_main_miberen)
            mibeRenLl.setOnClickListener(TripClickListener(this@TripDialogFragment))
            globalTripLl.setOnClickListener(TripClickListener(this@TripDialogFragment))
            btnCloseCv.setOnClickListener(TripClickListener(this@TripDialogFragment))

            globalTripTxt = arguments?.getString("tripContent")
            // The badge is hidden only for exactly "0". A missing argument is null, which is not
            // "0", so the badge then shows with empty text.
            if (!globalTripTxt.equals("0")) {
                mibeRenCountTv.visibility = View.VISIBLE
                mibeRenCountTv.text = globalTripTxt
            } else {
                mibeRenCountTv.visibility = View.GONE
            }

            val permission = arguments?.getString("tripRolePermission")
            val roleUser = arguments?.getString("roleUser")

            //List of menu items-----------------------------
            val mibeRen = TripMenuItem(
                mibeRenLl,
                mibeRenIv,
                R.drawable.ic_main_miberen,
                mibeRenTv,
                R.drawable.ic_main_miberen_lock
            )
            val globalTripItem = TripMenuItem(
                globalTripLl,
                globalTripIv,
                R.drawable.ic_main_globaltrip,
                globalTripTv,
                R.drawable.ic_main_globaltrip_lock
            )
            //Lock all
            lockMenuItem(globalTripItem)
            // Both items start locked, so failing both role checks leaves them disabled.
            lockMenuItem(mibeRen)

            // If roleUser equals the empty string, both items unlock. Otherwise the permission
            // argument is compared the same way, and a missing or different value keeps them
            // locked.
            if (roleUser == "") {
                unlockMenuItem(mibeRen)
                unlockMenuItem(globalTripItem)
            } else if (permission != null && permission == "") {
                unlockMenuItem(mibeRen)
                unlockMenuItem(globalTripItem)
            }
        }

        // Cleared before adding so a recreated dialog does not pile up duplicate entries. A
        // missing argument parses as an empty JSON array.
        maintenanceModules.clear()
        maintenanceModules.addAll(
            Gson().fromJson<List<MaintenanceModule>>(
                arguments?.getString("MaintenanceList") ?: "[]",
                MaintenanceListType().type
            )
        )
        dialog.setContentView(view)
        dialog.setCancelable(false)
        with(dialog) {
            show()
            // The transparent background lets the layout's own shape show; the width matches the
            // parent while the height wraps the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 100) {
            // Empty results, as when the request is interrupted, count as a denial and show the
            // location-required dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (globalTripEnabled)
                    startActivity(Intent(context, GlobalTripActivity::class.java))
            } else {
                requireActivity().run {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.access_denied)
                        .setMessage(R.string.device_location_required_map)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.close), null)
                        .show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
