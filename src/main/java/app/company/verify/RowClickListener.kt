/*
 * Opens the editor for whichever profile row was tapped, passing the tag that selects the dialog's
 * field setup. The position row instead opens a list chooser of position names, handled by
 * PositionPickListener.
 */
package app.company.verify

import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity

internal class RowClickListener(private val activity: CompanyProfileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Views whose ids are not listed here are ignored.
        when (v.id) {
            R.id.companyNameRl -> {
                CompanyProfileActivity.showEditDialog(activity, "companyName")
            }
            R.id.positonNameRl -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.choose_position)
                // Names are taken from positions in order, so the chosen index maps back to the
                // same entry; an empty list gives an empty chooser.
                builder.setItems(activity.positions.map { it.positionName }.toTypedArray(), PositionPickListener(activity)).show()
            }
            R.id.addressRl -> {
                CompanyProfileActivity.showEditDialog(activity, "address")
            }
            R.id.picNameRl -> {
                CompanyProfileActivity.showEditDialog(activity, "")
            }
            R.id.phoneRL -> {
                CompanyProfileActivity.showEditDialog(activity, "phoneNumber")
            }
            R.id.faxRl -> {
                CompanyProfileActivity.showEditDialog(activity, "")
            }
            R.id.telephoneRl -> {
                CompanyProfileActivity.showEditDialog(activity, "telephone")
            }
            R.id.emailRl -> {
                CompanyProfileActivity.showEditDialog(activity, "email")
            }
            R.id.currencyRl -> {
                CompanyProfileActivity.showEditDialog(activity, "currency")
            }
        }
    }
}
