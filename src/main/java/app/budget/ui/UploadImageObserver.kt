/*
 * Continues the create-request flow after an image upload result arrives. It logs the raw data,
 * hides the loading overlay, and on an error message shows a dialog and stops. A returned image
 * without a media id also ends in a dialog; otherwise the overlay is shown again and the budget is
 * saved through the view model with the form's fields and the media id.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity
import com.xw.repo.XEditText

class UploadImageObserver(private val activity: BudgeCreateRequestActivity) :
    Observer<Resource<*>> {

    override fun onChanged(it: Resource<*>) {
        com.orhanobut.logger.Logger.e("${activity.tag} uploadImage() ${activity.gson.toJson(it.data)}")
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        // Returning here leaves the overlay hidden and nothing saved.
        it.errorMessage?.also { message ->
            AlertDialog.Builder(this@UploadImageObserver.activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(it.errorMessage ?: "")
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .show()

            return
        }
        // A null image means no dialog and no save.
        val image = it.data as UploadImage?

        image?.also { uploadImage ->
            if (uploadImage.mediaID == null) {
                AlertDialog.Builder(this@UploadImageObserver.activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.dialog_noconnection)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()

                return
            }
            // Shows the overlay again so the save that follows runs with the loading indicator
            // visible.
            loadingRl.makeVisible()
            activity.viewModel.saveBudget(
                activity.categoryNo,
                activity.findViewById<XEditText>(R.id.amountXet).textTrimmed,
                activity.date,
                activity.budgetNo.orEmpty(),
                activity.employeeNo,
                activity.findViewById<XEditText>(R.id.descriptionXEt).textTrimmed,
                uploadImage.mediaID!!.toString()
            )
        }
    }

}
