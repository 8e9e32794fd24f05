package unnamed

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.checkApiResponse
import app.network.api.setGone
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.filesharing.MoveFileActivity

/**
 * The move screen's paste results, [index] 0 for the company's files and 1 for the modules' files:
 * an error is shown and the screen stays; a done paste reloads the files and closes the screen.
 */
class IndexedValueObserver<T>(val index: Int, val activity: MoveFileActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val resource = value as Resource<*>? ?: return
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (!checkApiResponse(resource, activity)) return
        val error = (resource.data as StatusResponse).error
        if (!error.isNullOrEmpty() && error != "0") {
            showContextButtonDialog(activity, error)
            return
        }
        activity.viewModel.fileRepository.refresh()
        activity.finish()
    }
}
