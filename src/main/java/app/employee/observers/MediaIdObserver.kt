package app.employee.observers

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class MediaIdObserver(val activity: EmployeeAddActivity) : Observer<Resource<UploadImage?>> {
    override fun onChanged(response: Resource<UploadImage?>?) {
        activity.hideLoading()

        var successfulProcess = false
        if (response != null && (response.data != null || response.message != null)) {
            if (response.errorMessage != null) {
                val languagemsg = response.errorMessage!!
                i4.b.c.j.a(activity).apply {
                    a.e = activity.getString(R.string.request_error)
                    a.g = languagemsg
                    a.n = true
                }.also {
                    it.j(activity.getString(R.string.close), null)
                    it.a().show()
                }
            } else {
                successfulProcess = true
            }
        }

        if (successfulProcess) {
            response!!.data.apply {
                if (this == null) return@apply
                if (this.mediaID == null) {
                    i4.b.c.j.a(activity).apply {
                        a.e = activity.getString(R.string.request_error)
                        a.g = a.a.getText(R.string.dialog_something_wrong)
                        a.n = true
                    }.also {
                        it.j(activity.getString(R.string.close), null)
                        it.a().show()
                    }
                } else {
                    activity.iconId = this.mediaID.toString()
                    activity.saveEmployee()
                }
            }
        }
    }
}
