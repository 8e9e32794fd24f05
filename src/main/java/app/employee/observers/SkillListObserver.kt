package app.employee.observers

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class SkillListObserver(val activity: EmployeeAddActivity) : Observer<Resource<MutableList<Role?>?>?> {
    override fun onChanged(response: Resource<MutableList<Role?>?>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null)
            if (response.data != null || response.message != null)
                if (response.errorMessage == null) {
                    activity.roles.apply {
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
