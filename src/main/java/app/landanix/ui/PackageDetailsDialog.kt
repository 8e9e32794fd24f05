/*
 * Shows one package in an AlertDialog built from dialog_packages_details. The package arrives as
 * JSON in the fragment arguments under packageDetails, written by PackageDetailsClickHandler, and
 * is parsed with Gson each time onCreateDialog runs.
 */
package app.landanix.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.convertDateTimeFormat
import app.network.api.formatCurrency
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HistoryPackageList
import com.google.gson.Gson

class PackageDetailsDialog : DialogFragment() {
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        // Inflated with a null parent because the AlertDialog supplies the container; the matching
        // lint warning is suppressed above.
        val dialogView = inflater.inflate(R.layout.dialog_packages_details, null)
        val title = requireContext().getString(R.string.package_details)

        builder.apply {
            setTitle(title)
            setView(dialogView)
            setPositiveButton(R.string.close, null)
        }

        val gson = Gson()
        // Gson returns null for a null argument, so the arguments must carry a valid package or
        // the reads below fail.
        val packageDetails = gson.fromJson(
            arguments?.getString("packageDetails"), HistoryPackageList::class.java
        )

        dialogView.findViewById<TextView>(R.id.packageNameTv).text = packageDetails.packageName
        // Falls back from employee quota to storage quota to expiredDay; for example, a blank
        // employee quota and a storage quota of 10 shows 10.
        dialogView.findViewById<TextView>(R.id.packageQuotaTv).text =
            if (packageDetails.employeeQuota.isNullOrBlank().not()) {
                packageDetails.employeeQuota
            } else {
                if (packageDetails.storageQuota.isNullOrBlank().not()) {
                    packageDetails.storageQuota
                } else {
                    packageDetails.expiredDay
                }
            }
        // A null price or date leaves the text null without calling the formatter.
        dialogView.findViewById<TextView>(R.id.packagePriceTv).text =
            packageDetails.packagePrice?.formatCurrency(requireContext())
        dialogView.findViewById<TextView>(R.id.packagePurchaseDateTv).text =
            packageDetails.packageActivatedDate?.convertDateTimeFormat()
        dialogView.findViewById<TextView>(R.id.packageExpiredDateTv).text =
            packageDetails.packageExpiredDate?.convertDateTimeFormat()
        dialogView.findViewById<Button>(R.id.packageRenewBt).setGone()

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
