package app.employee.observers

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Section
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class DepartmentListObserver(val activity: EmployeeAddActivity) : Observer<Resource<MutableList<Section?>?>?> {
    override fun onChanged(response: Resource<MutableList<Section?>?>?) {
        activity.hideLoading()

        if (response != null)
            if (response.data != null || response.message != null)
                if (response.errorMessage == null) {
                    activity.positions.apply {
                        this.clear()
                        this.addAll(response.data ?: listOf())
                    }
                }
                else {
                    val languagemsg = response.errorMessage!!
                    i4.b.c.j.a(activity).apply {
                        a.e = activity.getString(R.string.request_error)
                        a.g = languagemsg
                        a.n = true
                    }.also {
                        it.j(activity.getString(R.string.close), null)
                        it.a().show()
                    }
                }
    }
}
